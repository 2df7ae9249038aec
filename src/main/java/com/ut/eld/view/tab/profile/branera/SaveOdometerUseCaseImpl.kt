/*
 * Records an automatic odometer entry for a day and then refreshes that day's stored data. The
 * entry is created only when the selected vehicle matches the vehicle of the last event. On
 * success it recomputes the driver's distance for the day, writes it to the profile, deletes the
 * day's local signature and regenerates highlights. A vehicle mismatch or a failed creation only
 * logs.
 */
package com.ut.eld.view.tab.profile.branera

import app.profile.highlights.HighlightsManager
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.view.ProfileRepository
import com.ut.eld.view.tab.signredesign.SignatureRepository
import branera.OdometerType

class SaveOdometerUseCaseImpl(
    private val braneraRepository: BraneraRepository,
    private val profileRepository: ProfileRepository,
    private val signatureRepository: SignatureRepository,
    private val highlightsManager: HighlightsManager
) : SaveOdometerUseCase, Loggable {

    override fun saveOdometer(dateKey: String, lastVehicleId: Long, start: Double, end: Double) {
        // A non-numeric stored id becomes null and falls to the mismatch branch.
        val currentVehicleId = Pref.getSelectedVehicleId().toLongOrNull()

        if (currentVehicleId != null && lastVehicleId == currentVehicleId) {
            log("saveOdometer: start... $dateKey, start $start, end $end")

            val created = braneraRepository.createOdometer(
                dateKey, currentVehicleId, start, end, false, type = OdometerType.Automatic, false
            )

            if (created) {
                // Distance for the whole day per the repository, after the new entry was created.
                val totalDistance =
                    braneraRepository.getDistanceByDay(Pref.getDriverIdL().toLong(), dateKey)
                logToFile("saveOdometer: done -> $totalDistance")

                profileRepository.deleteSync(dateKey, true)
                profileRepository.updateDistance(dateKey, totalDistance, true)

                signatureRepository.deleteLocally(dateKey)

                // Highlights are rebuilt last, after the distance and signature changes above.
                highlightsManager.generateHighlightForDate(dateKey)
            } else {
                logToFile("saveOdometer: failed to create!")
            }
        } else {
            logToFile("saveOdometer: incorrect or mismatched vehicle ids! LAST: $lastVehicleId... CURRENT: $currentVehicleId")
        }
    }
}
