/*
 * Declares the storage operations for connection-state records, keyed by vehicle id and
 * epoch-millisecond times, which DaoEldEventStore carries out over a database DAO.
 */
package app.events

import app.eld2.ConnectionState
import app.eld2.ConnectionState2
import app.eld2.ConnectionStateEntity
import kotlin.ranges.LongRange
import org.joda.time.DateTime

interface EldEventStore {
    fun updateEndTime(id: Long, endTime: DateTime)
    fun insert(vararg entity: ConnectionStateEntity)
    fun findAllBetween(
        vehicleId: Long,
        range: LongRange,
        vararg states: ConnectionState
    ): List<ConnectionStateEntity>

    fun update(vararg entity: ConnectionStateEntity)
    fun deleteOlderThanTimeStamp(vehicleId: Long, timeStamp: Long)
    fun delete(entity: ConnectionStateEntity)
    /**
     * Unlike the other queries, this one returns ConnectionState2 values rather than
     * ConnectionStateEntity rows.
     */
    fun findAfter(vehicleId: Long, after: Long, limit: Int): List<ConnectionState2>
    fun findLast(): ConnectionStateEntity?
    fun findLast(vehicleId: Long): ConnectionStateEntity?
}
