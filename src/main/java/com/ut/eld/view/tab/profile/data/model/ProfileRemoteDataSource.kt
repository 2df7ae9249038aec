package com.ut.eld.view.tab.profile.data.model

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse

interface ProfileRemoteDataSource {
    /**
     * Sends the profile together with its branera in one call.
     */
    fun sync(
        profile: DbProfile,
        branera: List<Odometer>
    ): Resource<out BaseEldResponse>
}
