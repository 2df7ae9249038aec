/*
 * Builds the engine state sync by passing the given providers into an EngineEventHandler. The
 * handler's coroutines run on the IO dispatcher in the process lifecycle scope, so they are tied
 * to the app process rather than to any one screen.
 */
package app.galmeren

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.GetLocationUseCase
import eld.events.EventWriter
import kotlinx.coroutines.Dispatchers

object TrackingServiceFactory {
  fun createTrackingService(
    timeNowUseCase: TimeSource,
    truckInfoProvider: TruckInfoProvider,
    locationUseCase: GetLocationUseCase,
    engineStateRepository: EngineStateStore,
    sessionDataUseCase: SessionStore,
    logEldEventUseCase: EventWriter,
  ): EngineStateSync {
    // The factory's engineStateRepository is passed to the handler as its repository argument.
    return EngineEventHandler(
      scope = ProcessLifecycleOwner.get().lifecycleScope,
      dispatcher = Dispatchers.IO,
      timeNowUseCase = timeNowUseCase,
      truckInfoProvider = truckInfoProvider,
      locationUseCase = locationUseCase,
      sessionDataUseCase = sessionDataUseCase,
      repository = engineStateRepository,
      logEldEventUseCase = logEldEventUseCase,
    )
  }
}
