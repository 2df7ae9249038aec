package com.ut.eld.view.tab.profile.view

import com.ut.eld.view.tab.profile.data.model.Profile

class ModifyProfileSaveAction(
    private val profile: Profile,
    private val useCase: ModifyProfileUseCaseImpl,
    private val draftProfile: Profile
) {
    suspend operator fun invoke() {
        // The flag is cleared on profile and on draftProfile, which is what gets written and uploaded.
        profile.isDraft = false
        draftProfile.isDraft = false
        useCase.profileRepository.updateLocallySync(draftProfile, needSync = true, needOdometerSync = false)

        // approve draft branera
        useCase.braneraRepository.approveDraft(profile.dateKey)

        // delete draft
        useCase.profileRepository.delete(profile.dateKey, isDraft = true)

        // reset signature
        useCase.signatureRepository.deleteLocally(profile.dateKey)
    }
}
