/*
 * Maps each incoming profile to its draft flag and forwards it, so a null profile emits false.
 */
package com.ut.eld.view.tab.profile.view

import com.ut.eld.view.tab.profile.data.model.Profile

import kotlinx.coroutines.flow.FlowCollector

class ModifyProfileDraftMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Profile?> {
    override suspend fun emit(value: Profile?) {
        collector.emit(value?.isDraft ?: false)
    }
}
