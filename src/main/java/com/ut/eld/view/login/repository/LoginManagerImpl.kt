/*
 * Runs a driver login in a fixed order: local HOS rows are cleared, the server session login runs,
 * then the driver-info login runs. Credentials, driver id and date state are stored only after
 * both logins succeed. Three server statuses stop the flow early with SessionState.Error, and a
 * later driver-info failure clears the saved session id in both Pref and the SessionStore. History
 * syncing starts on success but is stopped again when the server reports a different last-used
 * device. The call ends by recording whether personal-conveyance confirmation is pending and
 * returns SessionState.Idle.
 */
package com.ut.eld.view.login.repository

import com.ut.eld.App
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.data.AndroidDevice
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.EldDatabase
import app.session.SessionStore
import app.session2.SessionFactory
import app.session2.SessionRepository
import app.session2.SessionState
import com.ut.eld.view.chat.core.model.ServerStatus.Code as DatabaseStatus
import app.login.LoginResult
import beltetia.BelteTiaType

class LoginManagerImpl(
    private val app: App,
    private val database: EldDatabase,
    private val sessionUseCase: SessionStore
) : Loggable {

    override fun logToFile(msg: String) {
        super.logToFile("[SESSION]: $msg")
    }

    override fun log(msg: String) {
        super.log("[SESSION]: $msg")
    }

    suspend fun login(
        location: ELDLocation?,
        userName: String,
        password: String,
        isForceLogin: Boolean
    ): SessionState {
        logToFile("start")
        database.hosDao().clear()

        val result = SessionFactory
            .createSessionRepository(RetrofitManager.getApi())
            .loginSuspend(
                location = location,
                userName = userName,
                password = password,
                isForceLogin = isForceLogin
            )

        // Any Success maps to Ok. Error statuses other than the three checked below do not stop
        // the flow; it continues with an empty session id.
        val loginServerStatus =  if (result is SessionRepository.LoginResult.Error) result.responseStatus else DatabaseStatus.Ok
        val sessionId = (result as? SessionRepository.LoginResult.Success)?.sessionId ?: ""
        logToFile("loginServerStatus $loginServerStatus")

        if (loginServerStatus == DatabaseStatus.WrongCredentials || loginServerStatus == DatabaseStatus.ConcurrentLogon || loginServerStatus == DatabaseStatus.FeatureAccessDenied) {
            val errorMessage = (result as? SessionRepository.LoginResult.Error)?.message
            return SessionState.Error(loginServerStatus, errorMessage ?: "")
        }

        Pref.saveSessionId(sessionId)
        sessionUseCase.setSessionId(sessionId)

        val info = app.getDriverInfoUseCase.login(userName, password)

        if (info !is LoginResult.Success) {
            // Both stores are reset so that no half-finished session survives a failed driver-info
            // login.
            Pref.saveSessionId("")

            sessionUseCase.clear()

            val error = info as? LoginResult.Error

            return SessionState.Error(null, error?.message ?: "Failed to login")
        }

        Pref.setDriverCredentials(userName, password)
        sessionUseCase.setDriverId(info.info.id)

        app.selectedDateUseCase.initialize()

        // On a forced login the server's last-used device id is ignored, and the fixed value "1"
        // is compared with this device's UID instead.
        val lastUsedDeviceId = if (isForceLogin) "1" else (result as? SessionRepository.LoginResult.Success)?.lastUsedDeviceId

        val loginDeviceUid = lastUsedDeviceId

        app.historyRepository.start()

        if (!loginDeviceUid.isNullOrEmpty() && loginDeviceUid != AndroidDevice.UID) {
            // Device is not matching with sequence id stored on server
            app.historyRepository.stop()
        }

        Pref.setIsWaitingForPcConfirmation(app.belteTiaUseCase.stateFlow.value == BelteTiaType.PersonalConveyance)

        return SessionState.Idle
    }
}
