/*
 * Declares the contract for editing a profile: plain setters and add/remove calls change the
 * route, distance, remarks, vehicles, trailers, shipping documents, co-drivers and odometers,
 * while Flow properties publish the sections, read-only state, city list and draft state to
 * observers.
 */
package com.ut.eld.view.tab.profile.view

import com.ut.eld.api.model.Trailer
import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.ProfileCoDriver
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle
import com.ut.eld.view.tab.profile.data.model.ShippingDocument
import kotlinx.coroutines.flow.Flow

interface ModifyProfileUseCase {

    fun saveTo(to: String)
    fun saveFrom(from: String)
    fun saveTotalDistance(distance: Int)
    fun saveRemarks(remarks: String)

    val sectionsObservable: Flow<List<ProfileSections>>

    val isProfileReadOnlyObservable: Flow<Boolean>
    val citiesObservable: Flow<List<String>>
    fun save()
    val isDraftFlow: Flow<Boolean>
    fun reset()
    fun refresh()

    fun addVehicle(vehicle: ProfileVehicle)
    fun removeVehicle(name: String)
    fun addTrailer(text: String)
    /**
     * Trailers, shipping documents and co-drivers can each be removed either by their model object
     * or by a String value, so both overloads are declared.
     */
    fun removeTrailer(trailer: Trailer)
    fun removeTrailer(value: String)
    fun addShippingDocument(text: String)
    fun removeShippingDocument(shippingDocument: ShippingDocument)
    fun removeShippingDocument(value: String)
    fun addCoDriver(coDriver: ProfileCoDriver)
    fun removeCoDriver(coDriver: ProfileCoDriver)
    fun removeCoDriver(value: String)
    fun removeOdometerFromVehicle(vehicle: ProfileVehicle, odometer: Odometer)
    /**
     * Adding takes raw start and end Ints, while removing takes an Odometer object.
     */
    fun addOdometerToVehicle(vehicle: ProfileVehicle, start: Int, end: Int)
}
