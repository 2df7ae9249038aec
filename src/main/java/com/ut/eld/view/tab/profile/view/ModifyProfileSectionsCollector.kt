/*
 * Loads the profile's sections on the IO dispatcher and emits the finished list once to the given
 * collector, which keeps the loading work off the collector's own dispatcher.
 */
package com.ut.eld.view.tab.profile.view

import com.ut.eld.view.tab.profile.data.model.Profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class ModifyProfileSectionsCollector(
    private val profile: Profile?,
    private val useCase: ModifyProfileUseCaseImpl
) {
    suspend operator fun invoke(collector: FlowCollector<List<ProfileSections>>) {
        val loadedSections = withContext(Dispatchers.IO) {
            ModifyProfileSectionsLoader(profile, useCase).invoke()
        }

        collector.emit(loadedSections)
    }
}
