/*
 * Logs each trigger, then emits a cold flow into the collector that loads the given profile's
 * sections and emits them.
 */
package com.ut.eld.view.tab.profile.view

import com.ut.eld.view.tab.profile.data.model.Profile

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ModifyProfileSectionsFlatMapper(
    private val useCase: ModifyProfileUseCaseImpl
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ProfileSections>>,
        profile: Profile?,
    ) {
        useCase.log("sectionsObservable: flatMapLatest!")
        // This returns after one list, because the inner flow completes after its single emission.
        collector.emitAll(
            flow {
                val loader = ModifyProfileSectionsCollector(profile, useCase)
                loader(this)
            }
        )
    }
}
