/*
 * Returns the use case's sections for the profile, or an empty list when the profile is null.
 */
package com.ut.eld.view.tab.profile.view

import com.ut.eld.view.tab.profile.data.model.Profile

class ModifyProfileSectionsLoader(
    private val profile: Profile?,
    private val useCase: ModifyProfileUseCaseImpl
) {
    suspend operator fun invoke(): List<ProfileSections> {
        return profile?.let {
            useCase.sections(profile)
        }.orEmpty()
    }
}
