/*
 * Models each kind of profile section as a subtype of one sealed class, so a when over
 * ProfileSections can cover every case and each section carries an id alongside its own data.
 */
package com.ut.eld.view.tab.profile.view

import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle

/**
 * Each subtype passes its own id up to this constructor. Because the subtypes are data classes,
 * they compare by all their fields, so two sections with equal ids but different values are
 * unequal.
 */
sealed class ProfileSections(open val id: Long) {

    data class Vin(override val id: Long, val vin: String) : ProfileSections(id)

    /**
     * isEditable defaults to true, so callers must pass isError but may omit isEditable.
     */
    data class HorizontalListItems(
        override val id: Long,
        val type: ProfileHorizontalListItemType,
        val items: List<ProfileHorizontalListItem>,
        val isEditable: Boolean = true,
        val isError: Boolean,
    ) : ProfileSections(id)

    data class Autocomplete(
        override val id: Long,
        val type: ProfileAutocompleteType,
        val value: String
    ) : ProfileSections(id)

    data class Remarks(
        override val id: Long,
        val remarks: String
    ) : ProfileSections(id)

    /**
     * Carries no data beyond its id.
     */
    data class BraneraHint(
        override val id: Long
    ) : ProfileSections(id)

    data class Vehicle(
        override val id: Long,
        val vehicle: ProfileVehicle,
        val isEditable: Boolean,
        val hasBranera: Boolean
    ) : ProfileSections(id)

    data class VehicleOdometer(
        override val id: Long,
        val vehicle: ProfileVehicle,
        val odometer: Odometer,
        val isEditable: Boolean,
        val showHint: Boolean
    ) : ProfileSections(id)

    /**
     * The distance is held as a String, so it is not parsed as a number here.
     */
    data class TotalDistance(
        override val id: Long,
        val totalDistance: String,
        val isEditable: Boolean,
        val isError: Boolean
    ) : ProfileSections(id)
}
