/*
 * Backs a screen that changes the driver's duty status. It exposes the selectable status controls
 * from a lazily built control manager and keeps remarks in LiveData. On save it records a new duty
 * event with its location and any yard-move or personal-conveyance mode. save posts loading, then
 * works on the IO dispatcher and posts success one second after queuing the event. The location
 * and isDisablePcInstantly fields are read by save, so callers set them before calling it.
 */
package com.ut.eld.view.dutystatus.create

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.dutystatus.DutyStatusControlItem
import app.dutystatus.DutyStatusControlViewModel
import app.eld.event.DutyEventTypes
import app.eld4.EventType
import com.ut.eld.api.Resource
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.data.UserData
import com.ut.eld.loading
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import beltetia.BelteTiaType

class ChangeDutyStatusViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : EldViewModel(application) {


    /**
     * Built on first access; statusControlsObservable reads it during construction.
     */
    private val dutyStatusControlsManager: DutyStatusControlViewModel by lazy {
        DutyStatusControlViewModel(
            app.eldEventsRepository,
            app.belteTiaUseCase
        )
    }

    /**
     * Falls back to DutyOn when the saved state holds no "event_type" entry.
     */
    private val initialType = savedStateHandle.get<EventType>("event_type") ?: EventType.DutyOn


    private fun log(msg : String) {
        Logger.logToFileNew(TAG, "[CHANGE_STATUS] :: $msg")
    }

    fun save( type: EventType,remarksString: String, locationString: String,isLocationAutomatic: Boolean,isYm: Boolean, isPc:Boolean) {
        _changeStatusLiveData.loading()
        viewModelScope.launch(Dispatchers.IO) {
            // An empty location text drops any stored location, so a fresh ELDLocation carrying
            // only the empty name is recorded.
            if (locationString.isEmpty()) {
                location = null
                this@ChangeDutyStatusViewModel.log("save :: invalidate location as input is blank")
            }
            // Each mode needs the flag, driver permission, the matching type and no instant
            // disable; e.g. isYm true with type DutyOff gives false.
            val isYardMoves = !isDisablePcInstantly && UserData.driver.isAllowedYardMoves && type == EventType.DutyOn && isYm
            val isPersonalConveyance = !isDisablePcInstantly && UserData.driver.isAllowedPersonalConveyance && type == EventType.DutyOff && isPc

            // The pending personal-conveyance confirmation flag is cleared before the new status
            // is recorded.
            Pref.setIsWaitingForPcConfirmation(false)

            this@ChangeDutyStatusViewModel.log("save :: dutyStatus -> $type remarks -> $remarksString, locationString -> $locationString, isYM -> $isYardMoves, isPc -> $isPersonalConveyance isDisablePcInstantly -> $isDisablePcInstantly")
            this@ChangeDutyStatusViewModel.log("save :: location -> $location")

            this@ChangeDutyStatusViewModel.log("save :: isYm -> $isYardMoves, isPc $isPersonalConveyance")

            // When location is set, that same object is changed in place here, not a copy.
            val eldLocation = location ?: ELDLocation()
            eldLocation.apply {
                this.isAutomatic = isLocationAutomatic
            }.setGeoCodedName(locationString)

            // At most one mode can be true, since yard moves need DutyOn and personal conveyance
            // needs DutyOff.
            val drivingType = when {
                isYardMoves -> BelteTiaType.YardMoves
                isPersonalConveyance -> BelteTiaType.PersonalConveyance
                else -> BelteTiaType.None
            }

            log("save: BEFORE SET $drivingType")
            // The special driving mode is set before the event is inserted.
            app.belteTiaUseCase.setBelteTia(drivingType, remarksString)
            // completion callback is a no-op
            app.logEldEventUseCase.insertEventAsync(type, app.timeUseCase.utcNow, remarksString, eldLocation) {}
            // Success is posted only after this pause, not when the insert completes.
            delay(1000L)
            _changeStatusLiveData.postValue(Resource.success(true))
        }
    }


    var isDisablePcInstantly :Boolean = false
    var location: ELDLocation? = null
    val _changeStatusLiveData = MutableLiveData<Resource<Boolean>>()
    /**
     * Consecutive values that compare equal are not delivered again.
     */
    val changeStatusLiveData: LiveData<Resource<Boolean>> = _changeStatusLiveData.distinctUntilChanged()

    private val _remarksObservable = MutableLiveData<String>()
    val remarksObservable: LiveData<String> = _remarksObservable


    val statusControlsObservable: LiveData<List<DutyStatusControlItem>> = dutyStatusControlsManager.items.asLiveData()
    val selectedDutyEventTypeObservable: LiveData<EventType> = dutyStatusControlsManager.eventTypeFlow.asLiveData()


    /**
     * First selected type that is a duty event, or Undefined when none is selected.
     */
    val selectedDutyEventType: EventType get() = getSelectedTypes().firstOrNull { DutyEventTypes.isDutyEvent(it) } ?: EventType.Undefined
    val selectedSpecialEventType: EventType get() = getSelectedTypes().firstOrNull { DutyEventTypes.isBelteTia(it) } ?: EventType.Undefined

    fun getSelectedTypes(): List<EventType> = dutyStatusControlsManager.getSelectedTypes()

    fun getSuggestedNotes(): String = app.belteTiaUseCase.notes
    /**
     * True for any state other than None.
     */
    val isBelteTiaOn: Boolean get() = app.belteTiaUseCase.stateFlow.value != BelteTiaType.None

    /**
     * Rebuilds the control items for the given type within viewModelScope.
     */
    fun setEventType(eldEventType: EventType) {
        dutyStatusControlsManager.loadItems(viewModelScope, eldEventType)
    }

    fun setRemarks(remarks: String) {
        _remarksObservable.value = remarks
    }


    companion object {
        private const val TAG = "ChangeDutyStatusViewModel"
    }
}
