/*
 * Adapts EldConnectionStateEntityDao to the EldEventStore interface, passing each call through to
 * the DAO unchanged. Only two calls reshape data: updateEndTime hands the DAO the DateTime as
 * epoch milliseconds, and findAfter maps each returned row through toEntity into ConnectionState2.
 */
package app.events

import app.eld2.ConnectionState
import app.eld2.ConnectionState2
import app.eld2.ConnectionStateEntity
import app.eld2.toEntity
import com.ut.eld.view.chat.core.room.EldConnectionStateEntityDao
import kotlin.ranges.LongRange
import org.joda.time.DateTime

internal class DaoEldEventStore(private val dao: EldConnectionStateEntityDao) : EldEventStore {

    override fun updateEndTime(id: Long, endTime: DateTime) {
        dao.updateEndTime(id, endTime.millis)
    }

    override fun insert(vararg entity: ConnectionStateEntity) {
        dao.insert(*entity)
    }

    override fun findAllBetween(
        vehicleId: Long,
        range: LongRange,
        vararg states: ConnectionState
    ): List<ConnectionStateEntity> {
        // The range is split into range.first and range.last, which is the inclusive end of a
        // Kotlin range: 100..200 passes 100 and 200, while an empty range such as 200..100 passes
        // them reversed.
        return dao.findAllBetween(vehicleId, range.first, range.last, *states)
    }

    override fun update(vararg entity: ConnectionStateEntity) {
        dao.update(*entity)
    }

    override fun deleteOlderThanTimeStamp(vehicleId: Long, timeStamp: Long) {
        dao.deleteOlderThanTimeStamp(vehicleId, timeStamp)
    }

    override fun delete(entity: ConnectionStateEntity) {
        dao.delete(entity)
    }

    override fun findAfter(vehicleId: Long, after: Long, limit: Int): List<ConnectionState2> {
        val dbList = dao.findAfter(vehicleId, after, limit)
        return dbList.map { it.toEntity() }
    }

    override fun findLast(): ConnectionStateEntity? {
        return dao.findLast()
    }

    override fun findLast(vehicleId: Long): ConnectionStateEntity? {
        return dao.findLast(vehicleId)
    }
}
