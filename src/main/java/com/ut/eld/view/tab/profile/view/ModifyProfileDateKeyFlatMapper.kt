/*
 * Turns each selected date key into the driver's profile stream for that date and forwards every
 * profile to the collector.
 */
package com.ut.eld.view.tab.profile.view

import com.ut.eld.view.tab.profile.data.model.Profile
import com.ut.eld.shared.Pref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ModifyProfileDateKeyFlatMapper(
    private val useCase: ModifyProfileUseCaseImpl
) {
    suspend operator fun invoke(
        collector: FlowCollector<Profile?>,
        value: String
    ) {
        useCase.log("selectedDateKeyObservable: $value triggered")

        // emitAll keeps collecting and returns only when the repository flow completes or this
        // call is cancelled.
        collector.emitAll(
            useCase.profileRepository.observeProfile(Pref.getDriverIdL(), value)
        )
    }
}
