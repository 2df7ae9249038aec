/*
 * Reassigns one driving event to the co-driver, reading the event and the co-driver from the
 * saved-state arguments "arg-driving-event" and "arg-co-driver". The event's id feeds a lazily
 * built ReassignControllerImpl that runs in viewModelScope on Dispatchers.IO. The controller's
 * stateFlow is exposed as LiveData for the screen to observe. The event argument must be present
 * before the controller or its state is first read.
 */
package com.ut.eld.view.reassign

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.codriver.NetworkMutualCoDriver
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import eld.events.DisplayEvent
import kotlinx.coroutines.Dispatchers
import reassign.ReassignController
import reassign.ReassignControllerImpl

class ReassignDrivingViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : EldViewModel(application), Loggable {

    /**
     * Read on first access only; if "arg-driving-event" is absent or null, the !! throws
     * NullPointerException at that moment.
     */
    val event by lazy { savedStateHandle.get<DisplayEvent>("arg-driving-event")!! }
    val coDriverObservable: LiveData<NetworkMutualCoDriver> = savedStateHandle.getLiveData("arg-co-driver")

    /**
     * Built on the first call to reassign() or the first read of reassignStateObservable, which is
     * also when event is first read. It is tied to viewModelScope, so its coroutines end when the
     * view model is cleared.
     */
    private val reassignDrivingUseCase: ReassignController by lazy {
        ReassignControllerImpl(
            eventId = event.id,
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            eldEventsRepository = app.eldEventsRepository,
            historyRepository = app.historyRepository,
            signatureRepository = app.signatureRepository,
        )
    }

    /**
     * Lazy so the flow is wrapped once; asLiveData collects only while the LiveData has active
     * observers.
     */
    val reassignStateObservable: LiveData<ReassignController.ReassignState> by lazy {
        reassignDrivingUseCase.stateFlow.asLiveData()
    }

    fun reassign() {
        // Does nothing while no co-driver has been set under "arg-co-driver"; the co-driver's
        // id is sent as a string driver id.
        val driver = coDriverObservable.value ?: return
        reassignDrivingUseCase.reassign(
            comment = "This driving belongs to my co-driver",
            coDriverId = driver.id?.toString().orEmpty()
        )
    }

}
