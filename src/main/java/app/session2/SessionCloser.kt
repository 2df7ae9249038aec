/*
 * Ends the current session only when a driver and vehicle are both stored and the current duty
 * event is not driving. In that case it clears stored session data, broadcasts a logout and then
 * invalidates the application, in that order.
 */
package app.session2

import app.eld.event.DutyEventTypes
import app.session.SessionStore
import com.ut.eld.App
import com.ut.eld.data.UserData
import com.ut.eld.services.ServiceBroadcasts
import com.ut.eld.view.Loggable

class SessionCloser(
    private val application: App,
    private val sessionDataUseCase: SessionStore,
) : SessionAction, Loggable {

    override fun invoke() {
        // check event

        logToFile("trying to close session. Current Event ${UserData.currentDutyEventType}")

        // While driving, or without a driver and vehicle, the call only logs. Callers cannot
        // assume the session is closed afterwards.
        if (sessionDataUseCase.hasDriverAndVehicle() &&
            !DutyEventTypes.isDriving(UserData.currentDutyEventType)
        ) {
            // proceed if driver is out of car

            sessionDataUseCase.clear()

            ServiceBroadcasts.sendLogout(application)

            application.invalidate()
        }
    }

}
