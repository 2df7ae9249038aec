/*
 * Contract for loading the dates to certify: calling get moves stateObservable from Loading to
 * Success.
 */
package com.ut.eld.view.certification

import com.ut.eld.shared.Event
import kotlinx.coroutines.flow.StateFlow

interface CertificationListUseCase {
    sealed class State {
        object Loading : State()
        data class Success(val items: ArrayList<DateToBeCertified>) : State()
    }

    val stateObservable: StateFlow<Event<State>>
    fun get()
}
