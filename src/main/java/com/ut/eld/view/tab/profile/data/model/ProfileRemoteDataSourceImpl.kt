package com.ut.eld.view.tab.profile.data.model

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.ProfileParams
import com.ut.eld.data.UserData
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

class ProfileRemoteDataSourceImpl : ProfileRemoteDataSource, Loggable {
    /**
     * Sends the profile for its date key with each vehicle's branera attached, using the
     * odometer endpoint only when the profile is flagged for it. The call result is wrapped in a
     * Resource and logged to file.
     */
    override fun sync(profile: DbProfile, branera: List<Odometer>): Resource<out BaseEldResponse> {
        // The read-only flag is looked up by the profile's date key and sent with the request.
        val readonly = UserData.isProfileReadOnly(dateKey = profile.dateKey)
        val eldApi = RetrofitModule.eldApi
        val toNetwork = profile.toNetwork
        // Attach to every vehicle the branera recorded for it
        toNetwork.vehicleList.forEach { vehicle ->
            vehicle.branera = branera
                .filter {
                    it.vehicleId == vehicle.id
                }
                .map {
                    it.toNetwork
                }
                .toCollection(ArrayList())
        }
        val params = ProfileParams(
            profile = toNetwork, dateKey = profile.dateKey, isReadOnly = readonly
        )
        // Both branches send the same body, profileAt and checksum and differ only in endpoint.
        val response = if (profile.needOdometerSync) {
            eldApi.updateProfileFormBranera(
                params.toRequestBody(),
                profile.dateKey,
                params.buildCheckSum()
            )
        } else {
            eldApi.updateProfileForm(
                params.toRequestBody(),
                profile.dateKey,
                params.buildCheckSum(),
            )
        }
        return Resource.fromCall(response).also {
            logToFile(msg = "sync: ${it.inspect()}")
        }
    }

}
