/*
 * Persistence contract for telematic records; lookup and clearing work per driver and vehicle
 * pair.
 */
package telematics

interface TelematicStore {

    fun save(vararg items: TelematicRecord)
    fun clear(driverId: Long, vehicleId: Long)
    fun delete(items: List<TelematicRecord>)
    fun findByDriverIdAndVehicleId(driverId: Long, vehicleId: Long): List<TelematicRecord>
}
