/*
 * The contract the DVIR view model depends on. It declares a handler for signature results, plus
 * flows of display strings and validation states for the location and description fields.
 */
package com.ut.eld.view.tab.dvir.crud

import app.signature.SignatureSaver

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import org.joda.time.DateTime

interface BaseDvirUseCase {

    /**
     * These classes are sealed, so a when over them must cover every object or add an else branch.
     * Location has six cases.
     */
    sealed class LocationFieldStatus {
        object Na : LocationFieldStatus()
        object Empty : LocationFieldStatus()
        object TooShort : LocationFieldStatus()
        object TooLong : LocationFieldStatus()
        object WrongSymbol : LocationFieldStatus()
        object Ok : LocationFieldStatus()
    }

    sealed class DescriptionFieldStatus {
        object Na : DescriptionFieldStatus()
        object Empty : DescriptionFieldStatus()
        object Ok : DescriptionFieldStatus()
    }

    sealed class Button {
        object None : Button()
        object Cancel : Button()
        object AddDriverSign : Button()
        object WorkOnIt : Button()
        object Fixed : Button()
    }


    fun onSignResult(isDriverSign: Boolean, signResult: SignatureSaver.SignatureResult)


    // Getters

    val selectedTime: DateTime

    /**
     * Vehicle and time are plain Flows with no current value to read. The location and description
     * fields are StateFlows, which always hold one.
     */
    val vehicleObservable: Flow<String>

    val timeObservable: Flow<String>

    val locationObservable: StateFlow<String>

    val descriptionObservable: StateFlow<String>

    val locationFieldStatusObservable: StateFlow<LocationFieldStatus>

    val descriptionFieldStatusObservable: StateFlow<DescriptionFieldStatus>
}
