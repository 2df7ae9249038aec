/*
 * Drives the driving screen by turning repository and database flows into LiveData: connection
 * state, current event, truck motion, malfunction/diagnostic icons, today's HOS values and HOS
 * warnings. A per-minute date-key ticker drives the reload of HOS values from the database.
 * Warnings combine those values with the current event, so they are recomputed whenever either one
 * changes.
 */
package com.ut.eld.view.driving.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import app.eld2.ConnectionState
import app.eld4.EventType
import app.eld.event.EldEvent
import com.ut.eld.api.model.HosWarning
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.HosValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@OptIn(ExperimentalCoroutinesApi::class)
class DrivingViewModel(application: Application) : EldViewModel(application), Loggable {

  companion object {
    /**
     * Ticker period in milliseconds (one minute).
     */
    private const val TICK_INTERVAL = 60_000L
  }

  /**
   * Warnings come from the violations DAO; this use case alone decides which HosWarning items
   * appear.
   */
  private val warningsUseCase: WarningsUseCase = WarningsUseCaseImpl(app.database.violationsDao())

  // Re-emits the current date key every minute so the HOS values get reloaded
  private val dateKeyObservable = flow {
    while (true) {
      emit(app.timeUseCase.homeTerminalDateKey)
      delay(TICK_INTERVAL)
    }
  }.flowOn(Dispatchers.IO)

  val currentConnectionStateObservable: LiveData<ConnectionState> = app.eldConnectionStateRepository.connectionStateFlow
    .asLiveData()
    .distinctUntilChanged()

  private val currentEventFlow = app.eldEventsRepository.observeAll()
  val currentEventObservable = currentEventFlow.asLiveData()

  /**
   * A cold flow, so each collector (hosValuesObservable and warningsObservable) runs its own
   * ticker and its own loads.
   */
  private val hosValuesFlow = dateKeyObservable
    .flatMapLatest {
      flow {
        emit(app.database.hosDao().loadHosValuesByDateKeySync(it))
      }
    }.flowOn(Dispatchers.IO)

  val hosValuesObservable: LiveData<HosValues?> = hosValuesFlow.asLiveData()

  /**
   * combineTransform emits nothing until both flows have produced a value; after that, an emission
   * from either side recomputes the list with the latest value of the other.
   */
  val warningsObservable: LiveData<List<HosWarning>> = hosValuesFlow.combineTransform(currentEventFlow) { hosValues, currentEvent ->
    log("warningsObservable: ${hosValues?.day?.dateKey}, ${currentEvent?.type}")

    val warnings = if (currentEvent.hideWarnings()) {
      emptyList()
    } else {
      warningsUseCase.findWarnings(hosValues?.day)
    }

    emit(warnings)
  }.asLiveData(Dispatchers.IO).distinctUntilChanged()

  /**
   * A null event maps to Undefined and so keeps warnings visible; only personal conveyance and
   * yard moves hide them.
   */
  private fun EldEvent?.hideWarnings(): Boolean {
    val type = this?.type ?: EventType.Undefined
    return type in arrayOf(EventType.DutyOffPersonalConveyance, EventType.DutyOnYardMoves)
  }

  val truckStateObservable = app.truckMotionStateRepository.motionStateFlow.asLiveData()

  val mdIconObservable = app.mdIndicatorsUseCase.observeActiveEvents().asLiveData(Dispatchers.IO)


  override fun onCleared() {
    super.onCleared()
    log("onCleared")
  }
}
