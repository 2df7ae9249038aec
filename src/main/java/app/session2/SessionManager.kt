/*
 * Restores a missing server session when a navigation call arrives. If no session id is stored but
 * a driver and vehicle are, it takes a lock and runs refreshSession up to five times. A refresh
 * writes a SessionLogoff event, waits a second, logs in and stores the new session id in the
 * session store and in Pref. It then writes a SessionLogin event and syncs events. The lock's held
 * state is what isReady reports.
 */
package app.session2

import com.ut.eld.data.UserData
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import eld.events.EventWriter
import app.events2.EventDao
import app.eld4.EventType
import com.ut.eld.view.chat.core.model.ServerStatus
import app.session.SessionStore
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SessionManager(
    private val sessionRepository: SessionRepository,
    private val sessionDataUseCase: SessionStore,
    private val logEldEventUseCase: EventWriter,
    private val eldEventsRepository: EventDao,
    private val closeAppSessionUseCase: SessionAction,
) :
    NavigationListener, Loggable {
    /**
     * Held for the whole retry loop; isReady reads isLocked, which is true while any thread holds
     * it.
     */
    private val lock = ReentrantLock()

    /**
     * Blocks the caller until the suspending insert returns, so refreshSession can branch on the
     * Result2 synchronously.
     */
    private fun runLogEvent(eventType: EventType) = runBlocking {
        logEldEventUseCase.insertEvent(eventType, DateTime.now(DateTimeZone.UTC), false)
    }

    private fun logSessionLogin() = runLogEvent(EventType.SessionLogin)

    private fun logSessionLogoff() = runLogEvent(EventType.SessionLogoff)

    /**
     * Null arguments fall back to the UserData driver name and settings password; this login is
     * never forced.
     */
    private fun login(driverUsername: String?, driverPassword: String?) =
        sessionRepository.login(
            location = UserData.lastLocation,
            userName = driverUsername ?: UserData.driver.userName,
            password = driverPassword ?: UserData.settings.password,
            isForceLogin = false
        )

    /**
     * Returns Ok after a login plus SessionLogin event, Skip on wrong credentials, and Retry on
     * every other path, including a concurrent logon.
     */
    private fun refreshSession(isRetry: Boolean) : SessionOutcome {
        log("sessionId -> ${sessionDataUseCase.getSessionId()}... isSession -> ${sessionDataUseCase.hasDriverAndVehicle()}")
        sessionDataUseCase.apply {
            log("lock!")
            // On retries the logoff/login events are not written again
            val logoff = if (isRetry) EventWriter.Result2.Ok() else logSessionLogoff()
            if (logoff is EventWriter.Result2.Ok) {
                log("created SessionLogoff")
                // Waits one second between the logoff event and the login request; an interrupt is
                // swallowed by runCatching.
                runCatching { Thread.sleep(1000) }
                when (val response = login(Pref.getDriverUsername(), Pref.getDriverPassword())) {
                    is SessionRepository.LoginResult.Success -> {
                        sessionDataUseCase.setSessionId(response.sessionId)
                        Pref.saveSessionId(response.sessionId)
                        log("obtained new session: ${sessionDataUseCase.getSessionId()}")
                        val login = if (isRetry) EventWriter.Result2.Ok() else logSessionLogin()
                        if (login is EventWriter.Result2.Ok) {
                            log("created SessionLogin")
                            log("did sync ->  ${runBlocking { eldEventsRepository.sync() }}")
                            return SessionOutcome.Ok
                        } else {
                            log("ERROR -> $login")
                        }

                    }
                    is SessionRepository.LoginResult.Error -> {
                        when (response.responseStatus){
                            ServerStatus.Code.WrongCredentials -> {
                                // Removes the event behind logoff.id, then Skip ends the retry
                                // loop without further logins.
                                eldEventsRepository.deleteById(logoff.id)
                                logToFile("ERROR -> Wrong Credentials. Skipping next reties")
                                return SessionOutcome.Skip
                            }
                            ServerStatus.Code.ConcurrentLogon -> {
                                eldEventsRepository.deleteById(logoff.id)
                                // After closing the app session this path still reaches the final
                                // Retry, so the loop keeps attempting.
                                closeAppSessionUseCase()
                                logToFile("ERROR -> CONCURRENT LOGIN!!! DURING SESSION REFRESH")
                            }
                            else -> log("ERROR -> $response")
                        }
                    }
                }
            } else {
                log("ERROR -> $logoff")
            }
        }
        return SessionOutcome.Retry
    }


    /**
     * Callers are serialised on this instance's monitor; a reentrant call on the same thread while
     * the lock is held returns at the isReady check.
     */
    @Synchronized
    override fun handleCallUrl(callingUrl: String) {
        if (isReady()) {
            log("accessor $callingUrl faced LOCKED state. Wait!")
            return
        }
        if (sessionDataUseCase.getSessionId().isEmpty() && sessionDataUseCase.hasDriverAndVehicle()) {
            try {
                log("IS LOCKED ${lock.isLocked} $callingUrl")
                lock.lock()
                var attempt = 0
                // Attempt 0 writes logoff and login events, later attempts pass isRetry true; Ok
                // or Skip sets attempt to 5 to leave. Example: Retry, Retry, Ok runs three
                // refreshes.
                while (attempt < 5) {
                    val outcome = refreshSession(attempt > 0)
                    when (outcome) {
                        SessionOutcome.Ok, SessionOutcome.Skip -> attempt = 5
                        SessionOutcome.Retry -> attempt++
                    }
                    log("success? -> $outcome... ATTEMPT -> $attempt")
                }
            } finally {
                // Runs even if refreshSession throws, so isReady turns false again.
                lock.unlock()
                log("unlocked")
            }
        }
    }

    /**
     * True only while no session id is stored, a driver and vehicle are set, and the store reports
     * history.
     */
    override fun isBackAllowed() =
        sessionDataUseCase.getSessionId().isEmpty() && sessionDataUseCase.hasDriverAndVehicle() && sessionDataUseCase.hasHistory()

    override fun isReady(): Boolean = lock.isLocked

    override fun log(msg: String) = super<Loggable>.log("[SESSION_STATE]: $msg")

    /**
     * Result of one refresh attempt; it decides whether handleCallUrl loops again.
     */
    sealed class SessionOutcome {
        object Ok : SessionOutcome()
        object Retry : SessionOutcome()
        object Skip : SessionOutcome()

        override fun toString(): String = when (this) {
            is Ok -> "Ok"
            is Retry -> "Retry"
            is Skip -> "Skip"
        }
    }

    companion object
}
