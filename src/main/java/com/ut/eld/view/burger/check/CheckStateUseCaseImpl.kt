/*
 * Records a driver's check-in or check-out through the status store and exposes a UI state that
 * moves from Idle to Loading to Success during the call. Callers reset that state with clear. A
 * separate flow turns the current driver's stored events into a check type.
 */
package com.ut.eld.view.burger.check

import app.checkstate.CheckType
import app.driver2.DriverStatusStore
import app.session.SessionStore
import com.ut.eld.gpstab.service.TrackerService
import com.ut.eld.view.Loggable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class CheckStateUseCaseImpl(
    private val sessionDataUseCase: SessionStore,
    private val checkStatesRepository: DriverStatusStore
) : CheckStateUseCase, Loggable {

    private val _stateFlow = MutableStateFlow<CheckUiState>(CheckUiState.Idle)
    override val checkInOutStateFlow: StateFlow<CheckUiState> = _stateFlow

    /**
     * A null event maps to Undefined, and the driver id is read again each time this getter runs.
     */
    override val checkStateFlow: Flow<CheckType>
        get() = checkStatesRepository.observeEvents(sessionDataUseCase.getDriverId())
            .map { it?.type ?: CheckType.Undefined }

    private suspend fun setCheckInOut(value: Boolean, description: String) {
        val newCheckState = if (value) CheckType.CheckIn else CheckType.CheckOut
        _stateFlow.value = CheckUiState.Loading
        checkStatesRepository.logStatusChange(newCheckState, description)
        TrackerService.setReaderEnabled(true)
        // Loading is held for one second after logging the change, and only then is Success
        // reported.
        delay(1000)
        _stateFlow.value = CheckUiState.Success
    }

    override suspend fun checkIn(status: String) = setCheckInOut(true, status)

    override suspend fun checkOut() = setCheckInOut(false, "")

    override fun clear() {
        _stateFlow.value = CheckUiState.Idle
    }
}
