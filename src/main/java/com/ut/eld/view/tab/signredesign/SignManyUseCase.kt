/*
 * Certifies several dates with one signature image on the network executor. It posts loading, then
 * stores an unsent Signature for each date and keeps the image as the template. It then attaches
 * the location to those dates, sends one multi-date request and posts success.
 */
package com.ut.eld.view.tab.signredesign

import androidx.lifecycle.MutableLiveData

import com.ut.eld.App
import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.api.model.signature.Signature
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.view.certification.DateToBeCertified

import executor.AppExecutors

object SignManyUseCase {

    private fun log(msg: String) = Logger.d("SignRepo", msg)

    fun signMany(
        app: App,
        location: ELDLocation?,
        base64: String,
        dates: List<DateToBeCertified>,
        repository: SignatureRepository,
        liveData: MutableLiveData<Resource<out BaseEldResponse>>)
    {
        // All work, including the synchronous database insert, runs off the calling thread, so
        // signMany returns at once and results reach callers only through liveData.postValue.
        AppExecutors.networkIO.execute {
            val begin = System.currentTimeMillis()

            log("[CERTIFICATION]: [ACTION]: begin")

            liveData.postValue(Resource.loading())

            // The timestamp is taken once, so the single send below uses the same time for every
            // date.
            val timestamp = DateTimeUtil.getUtcNowIsoString()
            // A null location gives empty coordinates for both the stored signatures and the
            // request.
            val coordinates = location?.getEldFormattedCoordinates() ?: ""
            val dateKeys = dates.map { it.key }

            log("[CERTIFICATION]: [ACTION]: begin db signs update")

            // Every date gets its own unsent Signature with the same base64 image, which is also
            // kept as the template, as when a single day is signed.
            repository.insertSync(signatures = dates.map {
                Signature(
                    dateKey = it.key,
                    driverId = Pref.getDriverIdL().toLong(),
                    base64 = base64,
                    coordinates = coordinates,
                    needSync = true,
                    createdAt = DateTimeUtil.utcNow().millis)
            }.toTypedArray(), saveTemplate = true)

            log("[CERTIFICATION]: [ACTION]: updated in db")

            // The keys are spread into varargs, and the time comes from the app's time use case
            // rather than DateTimeUtil.
            app.certificationRepository.addLocation(location, app.timeUseCase.utcNow, *dateKeys.toTypedArray())

            val multiCertificationRepository = app.multiCertificationRepository
            // One call covers all dates and runs only after the local insert has finished.
            multiCertificationRepository.send(timestamp, coordinates, base64, dateKeys)

            liveData.postValue(Resource.success())

            val end = System.currentTimeMillis()
            log("[CERTIFICATION]: [ACTION]: done in ${end - begin}")
        }
    }
}
