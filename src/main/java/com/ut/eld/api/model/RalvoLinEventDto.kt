/*
 * Holds one driving event, Proposed or Unidentified, that can be parceled and bound to XML.
 * isValid checks the event's own values first, then its overlap with the driver's current Driving
 * status, and logs any rejection reason.
 */
package com.ut.eld.api.model

import android.os.Parcelable
import app.eld.event.DutyEventTypes
import com.ut.eld.EldEventTypeOld
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import kotlinx.parcelize.Parcelize
import org.simpleframework.xml.Element
import java.util.concurrent.TimeUnit

@Parcelize
data class RalvoLinEventDto(

    var driverId: Long = UserData.driverId,

    @field:Element(name = "uniqueid")
    var id: String = "",

    @field:Element(name = "time1")
    var startTime: Long = -1L,

    @field:Element(name = "time2")
    var endTime: Long = -1L,

    @field:Element(name = "vehicleid")
    var vehicleDisplayId: String = "",

    @field:Element(name = "vehicleinternalid")
    var vehicleInternalId: Long = -1,

    @field:Element(required = false, name = "location1")
    var locationFrom: String? = null,

    @field:Element(required = false, name = "location2")
    var locationTo: String? = null,

    @field:Element(name = "distance")
    var distance: Float = 0f,

    @field:Element(required = false, name = "comment")
    var comment: String? = "",

    @field:Element(required = false, name = "dutystatus")
    var eldEventType: EldEventTypeOld? = null,

    var coordinatesStart: String = "",
    var coordinatesEnd: String = "",
    var odometerStart: Double = 0.0,
    var odometerEnd: Double = 0.0,
    var engineHoursStart: Double = 0.0,
    var engineHoursEnd: Double = 0.0,
    var type: Type = Type.Proposed,
    var needSync: Boolean = false

) : Parcelable {

    private fun log(msg: String) = Logger.logToFileNew("DrivingEvent", msg)

    enum class Type {
        Proposed, Unidentified
    }

    // Logs the reason and returns false when the event must not be used.
    fun isValid(): Boolean {
        // Checks run in order and the first failing one supplies the message. A distance of 0 is
        // therefore reported before bad times.
        val message = when {

            distance <= 0 -> "isValid: distance is 0 or less than 0 "

            // Branera above Int.MAX_VALUE are rejected even though the fields are Double.
            odometerStart > Int.MAX_VALUE || odometerEnd > Int.MAX_VALUE ->
                "isValid: odometerStart[$odometerStart] or odometerEnd[$odometerEnd]  is grater then Int.MAX_VALUE"

            startTime == -1L || endTime == -1L -> "isValid: start or end time is null"

            // Example: start 0 and end 59000 gives 59000 < 60000, so the event is rejected.
            endTime - startTime < TimeUnit.MINUTES.toMillis(1) ->
                "isValid: event duration is less than 1 minute!"

            // When the current status is not Driving, the event is accepted without the overlap
            // check.
            !DutyEventTypes.isDriving(UserData.currentDutyEventType) -> return true

            else -> {
                val currentDutyLogTime: Long = UserData.currentDutyEvent?.time?.millis ?: -1
                // With no known start time for the current status, there is nothing to compare, so
                // the event is accepted.
                if (currentDutyLogTime <= 0) return true

                val nowInMillis = DateTimeUtil.utcNow().millis

                when {
                    // Example: Driving began at 1000 and now is 10000. An event from 2000 to 5000
                    // is rejected, but one from 2000 to 12000 is accepted.
                    currentDutyLogTime <= startTime && startTime < nowInMillis ->
                        if (endTime <= currentDutyLogTime || endTime > nowInMillis)
                            return true // OK
                        else
                            "isValid: current driving event is within the last Driving status!!!"

                    else -> return true // OK
                }
            }
        }
        // Reached only after a branch produced a message and did not return.
        log(message)
        return false
    }
}
