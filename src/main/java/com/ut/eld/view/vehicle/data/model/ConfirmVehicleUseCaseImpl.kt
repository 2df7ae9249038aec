/*
 * Confirms a vehicle selection and drives a ConfirmVehicleState flow that observers read.
 * confirmVehicle first checks the device clock, then writes a SessionLogin event with instant
 * sync, then ties the vehicle to today's driver profile. It then either reuses local duty history
 * or downloads history before saving the session values and recomputing the calculator. The
 * session's vehicle id is set before the login event and set back to -1 when the login event fails
 * or the history load fails. The state moves from Idle to Loading, and possibly
 * VerifyingDeviceTime, before ending in Success or Error.
 */
package com.ut.eld.view.vehicle.data.model

import app.driver.isSignatureRequired

import app.state.AppStateStore
import com.ut.eld.NetworkStateObserver
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.start.time.VerifyTimeUseCase
import com.ut.eld.view.tab.profile.data.model.toDb
import com.ut.eld.view.tab.profile.data.model.toDomain
import com.ut.eld.view.tab.profile.view.ProfileRepository
import com.ut.eld.view.tab.signredesign.SignatureRepository
import app.eld.event.DutyEventTypes
import app.eld2.ConnectionStateStore
import app.eld2.VehicleSensorData
import eld.events.EventWriter
import app.events2.EventDao
import app.eld4.EventType
import history.EldRepository
import app.driving.calc.AdverseDrivingCalculator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.events.MalfunctionSyncer
import app.events.SyncTask
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.session.SessionStore
import app.time.TimeSource
import app.time.isOk
import eld.vehicle.Vehicle
import eld.vehicle.VehicleLabelFormatter

class ConfirmVehicleUseCaseImpl(
    private val eldDataUseCase: VehicleSensorData,
    private val signatureRepository: SignatureRepository,
    private val profileRepository: ProfileRepository,
    private val sessionUseCase: SessionStore,
    private val logEldEventUseCase: EventWriter,
    private val hosCalculatorManager: AdverseDrivingCalculator,
    private val eldEventsRepository: EventDao,
    private val historyRepository: EldRepository,
    private val applicationStatePreferences: AppStateStore,
    private val timeNowUseCase: TimeSource,
    private val eldConnectionStateRepository: ConnectionStateStore,
    private val verifyTimeUseCase: VerifyTimeUseCase,
    private val networkStateObserver: NetworkStateObserver
) : ConfirmVehicleUseCase, Loggable {

    /**
     * Starts as Idle and is only written by this class; confirmVehicle sets Loading first on every
     * call.
     */
    private val _confirmVehicleFlow =
        MutableStateFlow<ConfirmVehicleState>(ConfirmVehicleState.Idle)
    override val confirmVehicleFlow: StateFlow<ConfirmVehicleState> = _confirmVehicleFlow

    /**
     * Built on first use, which only happens in the branch where local history already exists.
     */
    private val mdEventsRemoteDataSource: SyncTask by lazy {
        MalfunctionSyncer(eldEventsRepository, sessionUseCase)
    }

    /**
     * Only a Reliable state is checked; a diffReal of 60_000 ms or more (one minute) counts as
     * future time. Any other state yields false here, since isTimeReliable has already filtered
     * it.
     */
    private fun isTimeInTheFuture(): Boolean {
        (timeNowUseCase.getState() as? TimeSource.TimeState.Reliable)?.apply {
            return diffReal >= 60_000L
        }
        return false
    }

    /**
     * A Reliable state passes at once. Otherwise observers see VerifyingDeviceTime, verify runs,
     * and the freshly read state decides the result through isOk.
     */
    private suspend fun isTimeReliable(): Boolean {
        if (timeNowUseCase.getState() is TimeSource.TimeState.Reliable) {
            return true
        }
        _confirmVehicleFlow.value = ConfirmVehicleState.VerifyingDeviceTime
        verifyTimeUseCase.verify()
        return timeNowUseCase.getState().isOk()
    }

    /**
     * Writes the chosen vehicle into the app state, Pref, the session and UserData. It is only
     * called once history is known to be usable.
     */
    private fun saveSessionValues(vehicle: Vehicle) {
        applicationStatePreferences.lastUsedVehicleId = vehicle.id
        Pref.setIsTelematicsEnabled(vehicle.isTelematicEnabled)
        Pref.saveSelectedVehicleId(vehicle.id.toString())
        sessionUseCase.setVehicleId(vehicle.id)
        Pref.saveVehicleName(vehicle.displayId)
        Pref.saveSelectedVin(vehicle.vin)
        UserData.currentVin = vehicle.vin
    }

    /**
     * The vin is set on the loaded profile in every case, but the profile is only saved locally,
     * without sync, when the date is not read-only.
     */
    private suspend fun updateProfileVehicle(currentDate: String, vehicle: Vehicle) {
        val driverId = Pref.getDriverIdL()
        val profile = profileRepository.getExistentOrNewByDriverIdAndDateKey(
            driverId.toLong(),
            currentDate
        )
        log("updateProfileVehicle: start")
        profile.vin = vehicle.vin
        if (!UserData.isProfileReadOnly(currentDate)) {
            // The elvis operator adds the vehicle only when no entry with the same id exists, so
            // repeated confirmations never create duplicates.
            profile.vehicles.firstOrNull { it.id == vehicle.id }
                ?: profile.vehicles.add(VehicleLabelFormatter.toProfileVehicle(vehicle).toDb.toDomain)
            profileRepository.updateLocally(
                profile = profile,
                needSync = false,
                needOdometerSync = false
            )
            log("updateProfileVehicle: done")
        }
    }

    override suspend fun confirmVehicle(vehicle: Vehicle) {
        _confirmVehicleFlow.value = ConfirmVehicleState.Loading
        if (!isTimeReliable()) {
            logToFile("confirmVehicle: Unreliable time!")
            // With no network the message becomes "Failed to verify device time! Turn the Internet
            // on and try again"; otherwise it is just "Failed to verify device time!".
            val networkState =
                if (networkStateObserver.isNetworkUnavailable()) " Turn the Internet on and try again" else ""
            _confirmVehicleFlow.value =
                ConfirmVehicleState.Error("Failed to verify device time!$networkState")
            return
        }
        // A clock that is reliable but at least one minute ahead still blocks the login event.
        if (isTimeInTheFuture()) {
            logToFile("confirmVehicle: looks like time is in the future")
            _confirmVehicleFlow.value = ConfirmVehicleState.Error("Device Time Is Incorrect!")
            return
        }
        log(vehicle.toString())
        val time = System.currentTimeMillis()
        // Any stored duty event means the driver already has local history
        val hasHistory = eldEventsRepository.pickType(
            *DutyEventTypes.dutyEvents
        ) != EventType.Undefined
        sessionUseCase.setHasHistory(hasHistory)
        // The id is set here so that the login event is written for this vehicle.
        sessionUseCase.setVehicleId(vehicle.id)

        val now = DateTime.now(DateTimeZone.UTC)
        val loginEventResult =
            logEldEventUseCase.insertEvent(EventType.SessionLogin, now, isInstantSync = true)
        logToFile(loginEventResult.toString())

        // Only a Failure clears the vehicle id and emits an error. Timeout maps to "Device Time Is
        // Incorrect!", Rejected to "No Vehicle Assigned!", and any other code to an empty message.
        if (loginEventResult !is EventWriter.Result2.Ok) {
            if (loginEventResult is EventWriter.Result2.Failure) {
                sessionUseCase.setVehicleId(-1)
                _confirmVehicleFlow.value = ConfirmVehicleState.Error(
                    when (loginEventResult.code) {
                        is EventWriter.ErrorCode.Timeout -> "Device Time Is Incorrect!"
                        is EventWriter.ErrorCode.Rejected -> "No Vehicle Assigned!"
                        else -> ""
                    }
                )
            }
            return
        }

        // This home-time date key is shared by the profile lookup and the signature deletion.
        val currentDate = DateTimeUtil.homeTimeNowAsStringKey()
        updateProfileVehicle(currentDate, vehicle)
        // When a signature is required, today's local signature is removed so the driver signs
        // again.
        if (UserData.driver.isSignatureRequired()) {
            signatureRepository.deleteLocally(currentDate)
        }
        log("confirmed ${vehicle}.. ${Pref.getDriverIdL().toLong()}... ${vehicle.id}")
        // Clears sensor data left from any previous vehicle before the new one becomes current.
        eldDataUseCase.clear()
        UserData.currentVehicle = vehicle
        log("exit thread, done in ${(System.currentTimeMillis() - time)} ms")
        logToFile("hasHistory $hasHistory")
        // Local duty events mean no download is needed. Without them, history must load before the
        // session values are saved.
        if (hasHistory) {
            historyRepository.start()
            mdEventsRemoteDataSource.syncMalfunctions()
            saveSessionValues(vehicle)
            logToFile("having local data. Recalculate")
            hosCalculatorManager.recompute()
            _confirmVehicleFlow.value = ConfirmVehicleState.Success
            // This runs after Success is already emitted, so observers may react before the open
            // connection-state record is removed.
            eldConnectionStateRepository.deleteLastWithoutEndTime()
        } else {
            val loadHistoryResult = historyRepository.loadHistory()
            logToFile("$loadHistoryResult")
            // Any result other than Success fails. A Result2.Error provides its own message, and
            // anything else falls back to "Failed to get history!".
            if (loadHistoryResult is EldRepository.Result2.Success) {
                saveSessionValues(vehicle)
                hosCalculatorManager.recompute()
                logToFile("SUCCESS")
                _confirmVehicleFlow.value = ConfirmVehicleState.Success
            } else {
                sessionUseCase.setVehicleId(-1)
                logToFile("ERROR! -> Get history failure")
                _confirmVehicleFlow.value = ConfirmVehicleState.Error(
                    message = (loadHistoryResult as? EldRepository.Result2.Error)?.message
                        ?: "Failed to get history!"
                )
            }
            // In this branch the open connection-state record is removed whether the history load
            // succeeded or failed.
            eldConnectionStateRepository.deleteLastWithoutEndTime()
        }
    }

    /**
     * Both log overrides add the same session tag so that these entries can be grouped.
     */
    override fun log(msg: String) {
        super.log("[SESSION]: [ASSIGN_VEHICLE]: $msg")
    }

    override fun logToFile(msg: String) {
        super.logToFile("[SESSION]: [ASSIGN_VEHICLE]: $msg")
    }
}
