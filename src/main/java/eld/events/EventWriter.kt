/*
 * Declares the operations that record ELD events and notes and query status. Most suspend and
 * report their outcome as a Result2 value, while insertEventAsync reports completion through a
 * callback. Result2 is either Ok with an id or Failure with one of three error codes, and both
 * compare by value.
 */
package eld.events

import com.ut.eld.api.model.ELDLocation
import app.eld4.EventType
import org.joda.time.DateTime
import app.pref.EngineEntity

interface EventWriter {
    fun logEvent(type: EventType)
    fun saveLog(entity: EngineEntity)
    fun insertEventAsync(type: EventType, time: DateTime, notes: String?, location: ELDLocation?, onCompleted: () -> Unit)
    suspend fun insertEvent(type: EventType, time: DateTime, isInstantSync: Boolean): Result2

    suspend fun recordEvent(type: EventType, time: DateTime, location: ELDLocation?, odometer: Double, engineHours: Double): Result2
    suspend fun getStatusAt(time: DateTime): Result2
    suspend fun addNote(notes: String): Result2

    /**
     * Ok and Failure define their own equality, so results compare by id or by error code instead
     * of by reference.
     */
    sealed class Result2 {
        /**
         * The id defaults to -1 when no row id is supplied.
         */
        class Ok(val id: Long = -1) : Result2() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Ok) return false

                return id == other.id
            }

            override fun hashCode(): Int {
                return id.hashCode()
            }

            override fun toString(): String {
                return "Ok(id=$id)"
            }
        }

        /**
         * Two failures are equal when they carry the same ErrorCode object; the text form reads
         * "Error(code=...)".
         */
        class Failure(val code: ErrorCode) : Result2() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Failure) return false

                if (code != other.code) return false

                return true
            }

            override fun hashCode(): Int {
                return code.hashCode()
            }

            override fun toString(): String {
                return "Error(code=$code)"
            }
        }
    }

    /**
     * Each error code is a singleton object, so codes can be compared by identity or matched with
     * when.
     */
    sealed class ErrorCode {
        object Rejected:ErrorCode()
        object Unknown:ErrorCode()
        object Timeout:ErrorCode()
    }
}
