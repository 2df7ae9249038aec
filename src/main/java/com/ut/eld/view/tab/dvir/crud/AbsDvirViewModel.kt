/*
 * Exposes a DVIR use case to the UI. Each use-case flow becomes LiveData lazily, on first access,
 * and each setter forwards directly to the matching use-case handler. Subclasses supply useCase.
 * Because the delegates are lazy, useCase does not have to be ready while this constructor runs,
 * only before an observable is first read.
 */
package com.ut.eld.view.tab.dvir.crud

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import app.signature.SignatureSaver
import eld.vehicle.Vehicle

import com.ut.eld.api.model.ELDLocation
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.tab.dvir.data.AbsBaseDvirUseCase

import org.joda.time.DateTime

abstract class AbsDvirViewModel(application: Application) : EldViewModel(application) {

    protected abstract val useCase: AbsBaseDvirUseCase

    /**
     * by lazy means every observer shares one LiveData instance, rather than getting a fresh
     * conversion on each read.
     */
    val vehicleObservable: LiveData<String> by lazy {
        useCase.vehicleObservable.asLiveData()
    }

    val timeObservable: LiveData<String> by lazy {
        useCase.timeObservable.asLiveData()
    }

    val locationObservable: LiveData<String> by lazy {
        useCase.locationObservable.asLiveData()
    }

    val descriptionObservable: LiveData<String> by lazy {
        useCase.descriptionObservable.asLiveData()
    }

    val locationFieldStatusObservable: LiveData<BaseDvirUseCase.LocationFieldStatus> by lazy {
        useCase.locationFieldStatusObservable.asLiveData()
    }

    val descriptionFieldStatusObservable: LiveData<BaseDvirUseCase.DescriptionFieldStatus> by lazy {
        useCase.descriptionFieldStatusObservable.asLiveData()
    }

    val selectedTime: DateTime? get() = useCase.selectedTime


    fun onButtonClicked(isLeft: Boolean) {
        useCase.onButtonClicked(isLeft)
    }


    /**
     * This does nothing here. Subclasses that react to the radio choice override it.
     */
    open fun setRadioCheck(check: AbsDvirFragment.RadioCheck) {
    }


    fun setDescription(description: String) {
        useCase.onDescriptionChanged(description)
    }


    /**
     * This takes a resolved ELDLocation, while setLocationString passes typed text to its own
     * handler.
     */
    fun setLocation(location: ELDLocation) {
        useCase.onLocationChanged(location)
    }


    fun setLocationString(locationString: String) {
        useCase.onLocationStringChanged(locationString)
    }


    fun setMechanicSignIsSkipped(isSkipped: Boolean) {
        useCase.setMechanicSignIsSkipped(isSkipped)
    }


    /**
     * isDriverSign tells the use case whether the result is the driver's signature or the other
     * signature.
     */
    fun setSignResult(isDriverSign: Boolean, signResult: SignatureSaver.SignatureResult) {
        useCase.onSignResult(isDriverSign, signResult)
    }


    fun setTime(time: DateTime) {
        useCase.onTimeChanged(time)
    }


    fun setVehicle(vehicle: Vehicle) {
        useCase.onVehicleChanged(vehicle)
    }
}
