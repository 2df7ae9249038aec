package com.ut.eld.view.tab.profile.view

class ModifyProfileResetAction(
    private val useCase: ModifyProfileUseCaseImpl
) {
    suspend operator fun invoke() {
        useCase.log("internalReset.. start")

        // Reads the date key once so every reset step below acts on the same day.
        val dateKey = useCase.selectedDateUseCase.selectedDateKeyObservable
            .value

        // Draft branera are reset before the draft profile is deleted; both are keyed by the
        // same date.
        useCase.braneraRepository.resetDraft(dateKey)
        useCase.log("internalReset.. did reset draft branera")

        useCase.profileRepository.delete(dateKey, isDraft = true)
        useCase.log("internalReset.. did delete draft profile")

        // recalculate current highlights
        useCase.profileRepository.getProfileAlertInfo(dateKey, isDraft = false)
            ?.let { profileAlertInfo ->
                useCase.profileHighlightsUseCase.updateFromProfileAlert(
                    dateKey,
                    profileAlertInfo
                )
            }
    }
}
