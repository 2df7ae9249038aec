/*
 * Implements the store by passing each call straight to the DAO, with no caching or conversion in
 * between.
 */
package telematics

import com.ut.eld.view.chat.core.room.TelematicDao

class TelematicStoreImpl(
    private val dao: TelematicDao
) : TelematicStore {

    override fun save(vararg items: TelematicRecord) {
        // The spread operator forwards the vararg array to the DAO's own vararg insert.
        dao.insert(*items)
    }

    override fun clear(driverId: Long, vehicleId: Long) {
        dao.clear(driverId, vehicleId)
    }

    override fun delete(items: List<TelematicRecord>) {
        dao.delete(items)
    }

    override fun findByDriverIdAndVehicleId(driverId: Long, vehicleId: Long): List<TelematicRecord> {
        return dao.findByDriverIdAndVehicleId(driverId, vehicleId)
    }
}
