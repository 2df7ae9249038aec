/*
 * Sits between the profile screen and a ModifyProfileUseCase, which it builds once from app-wide
 * repositories and its own viewModelScope. The use case's flows are exposed as LiveData, and each
 * edit method forwards to the matching use case call. Typed text is kept in fromText, toText and
 * remarksText. saveFrom, saveTo and saveRemarks send whatever those fields hold at call time, so
 * the fields must be set first.
 */
package com.ut.eld.view.tab.profile.view

import android.app.Application

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import codriver.CoDriver

import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.co_driver.data.toProfile
import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle
import com.ut.eld.view.tab.profile.data.model.UsCitiesRepository
import com.ut.eld.view.tab.profile.data.model.UsCitiesRepositoryImpl
import com.ut.eld.view.tab.profile.view.dialogs.DeleteFromProfileDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import eld.vehicle.Vehicle
import eld.vehicle.toProfile

class ProfileFragmentViewModel(application: Application) : EldViewModel(application), Loggable {

    private val citiesRepository: UsCitiesRepository = UsCitiesRepositoryImpl(app)
    private val repository: ProfileRepository = app.profileRepository
    /**
     * Passing viewModelScope ties any coroutines the use case launches there to this ViewModel;
     * they are cancelled when it is cleared.
     */
    private val useCase: ModifyProfileUseCase = ModifyProfileUseCaseImpl(
        db = app.database,
        selectedDateUseCase = app.selectedDateUseCase,
        profileRepository = repository,
        citiesRepository = citiesRepository,
        braneraRepository = app.braneraRepository,
        profileHighlightsUseCase = app.profileHighlightsUseCase(),
        signatureRepository = app.signatureRepository,
        scope = viewModelScope,
    )

    /**
     * Lazy, so the cities LiveData is only built on first access, while sections and draft state
     * are converted at construction.
     */
    val citiesObservable by lazy { useCase.citiesObservable.asLiveData() }
    val sectionsObservable = useCase.sectionsObservable.asLiveData()
    val isDraftObservable = useCase.isDraftFlow.asLiveData()

    /**
     * Buffers for field input that save methods read later; they start empty, so saving before
     * typing sends empty strings.
     */
    var fromText = ""
    var toText = ""
    var remarksText = ""

    /**
     * A null co-driver is ignored; otherwise it is converted with toProfile before being added.
     */
    fun addCoDriver(coDriver: CoDriver?) {
        coDriver?.let { useCase.addCoDriver(it.toProfile)  }
    }

    fun addOdometerToVehicle(vehicle: ProfileVehicle, start: Int, end: Int) {
        useCase.addOdometerToVehicle(vehicle, start, end)
    }

    fun addShippingDocument(text: String) {
        useCase.addShippingDocument(text)
    }

    fun addTrailer(text: String) {
        useCase.addTrailer(text)
    }

    fun addVehicle(vehicle: Vehicle?) {
        vehicle?.let { useCase.addVehicle(it.toProfile()) }
    }

    /**
     * repository.all() is a blocking call, so it runs on Dispatchers.IO and logs each stored
     * profile.
     */
    fun debug() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.all().forEach { log("$it") }
        }
    }

    fun refresh() {
        useCase.refresh()
    }

    /**
     * Each of the four list types maps to its own removal call, keyed by the item's string value.
     */
    fun removeHorizontalListItem(item: DeleteFromProfileDialogFragment.DeleteFromProfileItem) {
        when (item.type) {
            ProfileHorizontalListItemType.Vehicle -> useCase.removeVehicle(item.value)
            ProfileHorizontalListItemType.Trailer -> useCase.removeTrailer(item.value)
            ProfileHorizontalListItemType.ShippingDocument -> useCase.removeShippingDocument(item.value)
            ProfileHorizontalListItemType.CoDriver -> useCase.removeCoDriver(item.value)
            else -> Unit
        }
    }

    fun removeOdometerFromVehicle(vehicle: ProfileVehicle, odometer: Odometer) {
        useCase.removeOdometerFromVehicle(vehicle, odometer)
    }

    fun reset() {
        useCase.reset()
    }

    fun save() {
        useCase.save()
    }

    fun saveFrom() {
        useCase.saveFrom(fromText)
    }

    fun saveRemarks() {
        useCase.saveRemarks(remarksText)
    }

    fun saveTo() {
        useCase.saveTo(toText)
    }

    fun saveTotalDistance(distance: Int) {
        useCase.saveTotalDistance(distance)
    }
}
