/*
 * Counts down once per second and, on reaching zero, logs a duty-on event and dismisses the ELD
 * view. startTimer runs the count in the caller's scope, and each tick publishes the seconds
 * remaining to one state flow, which the other methods also write to.
 */
package com.ut.eld.view.driving.view

import com.ut.eld.App
import com.ut.eld.view.Loggable
import app.eld4.EventType
import app.state3.EldUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ConfirmDrivingUseCaseImpl(
    private val app: App,
    private val eld: EldUiController
) : ConfirmDrivingUseCase, Loggable {
    private var timerJob: Job? = null
    private var waitSeconds: Long = 0

    private val _stateObservable = MutableStateFlow<ConfirmDrivingState>(ConfirmDrivingState.Na)
    override val stateObservable: StateFlow<ConfirmDrivingState> = _stateObservable

    init {
        log("CheckIsDriving: USECASE CREATED!")
    }

    private fun finishDriving() {
        app.logEldEventUseCase.logEvent(EventType.DutyOn)
        log("finishDriving")
        clear()
        eld.dismissEld()
        _stateObservable.value = ConfirmDrivingState.FinishAll
    }

    // Emits 0..waitSeconds, one value per second
    private fun getTimer(): Flow<Long> {
        // The range includes both ends, so it emits waitSeconds+1 values, and the delay runs
        // before each emission; with 3 the values 0..3 arrive at roughly 1s..4s.
        return (0..waitSeconds)
            .asFlow()
            .onEach { delay(1000) }
    }

    override fun startTimer(scope: CoroutineScope, waitSeconds: Long) {
        // If a timer is still running, it is kept, so a second call neither restarts it nor
        // changes waitSeconds.
        if (timerJob?.isActive == true) return
        this.waitSeconds = waitSeconds

        timerJob = scope.launch {
            getTimer().collectLatest {
                log("TIMER: collect $it.... TIME LEFT ${waitSeconds - it}")
                // The last remaining count is saved for changeStatus; for example, waitSeconds 30
                // and it 12 give 18.
                left = waitSeconds - it
                _stateObservable.value = ConfirmDrivingState.Tick((waitSeconds - it).toInt())

                // The final value equals waitSeconds, so Tick(0) is published before finishing
                // starts in a separate IO coroutine.
                if (it >= waitSeconds) {
                    scope.launch(Dispatchers.IO) {
                        finishDriving()
                    }
                }
            }
        }.also { job ->
            job.invokeOnCompletion {
                log("COMPLETED $it")
            }
        }
    }

    private var left: Long = 0

    override fun continueDriving() {
        log("continueDriving")
        // The countdown is cancelled first, so no later Tick or finish replaces CloseDialog.
        clear()
        eld.hideEld()
        _stateObservable.value = ConfirmDrivingState.CloseDialog
    }

    override fun changeStatus() {
        log("changeStatus")
        eld.hideEld()
        // This passes the remaining seconds saved by the most recent tick.
        _stateObservable.value = ConfirmDrivingState.CloseAndSaveState(left)
    }

    override fun clear() {
        timerJob?.cancel()
    }
}
