/*
 * Sends a new VIN to the server and, once it is accepted, writes it to the cached vehicle, today's
 * profile and the VIN status text. updateVin returns at once while a job is running or when the
 * vehicle's VIN is not automatic. Otherwise the work runs on a single background thread, where an
 * invalid VIN is only logged. The local writes follow a successful response in a fixed order:
 * vehicle, then profile, then status text.
 */
package com.ut.eld.data.repository

import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.VinParams
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.shared.VinValidator
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.view.ProfileRepository
import data.repository.VehicleRepository
import vinstatus.VinStatusHolder
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

class UpdateVinUseCaseImpl(
    private val profileRepository: ProfileRepository,
    private val vehicleRepository: VehicleRepository
) : UpdateVinUseCase, Loggable {

    /**
     * Set for the span of an executor job; updateVin drops new calls while it is true.
     */
    private var isWorking = false
    /**
     * A single thread, so VIN jobs run one after another.
     */
    private val vinExecutor = Executors.newSingleThreadExecutor()

    private fun updateProfileVin(vin: String) {
        // The lookup uses the driver id and today's home-time date key; if there is no profile for
        // today, only a log line is written.
        val profile = profileRepository.getByDriveIdAndKeyOrNull(
            Pref.getDriverIdL(), DateTimeUtil.homeTimeNowAsStringKey(),
            false
        )
        if (profile != null) {
            profile.vin = vin
            profileRepository.updateLocallySync(profile, true, false)
        } else {
            logToFile("updateProfileVin: null profile for current date in DB. VIN $vin")
        }
    }

    private fun updateVehicleVin(vin: String) {
        UserData.currentVin = vin
        UserData.currentVehicle = UserData.currentVehicle.copy(vin = vin)
        // runBlocking holds the executor thread until the vehicle is saved, so the profile update
        // comes after it.
        runBlocking {
            vehicleRepository.saveVehicle(UserData.currentVehicle)
        }
        Logger.d(
            "CheckVin",
            "updateVehicleVin: realm  updateVehicleVin: done!"
        )
        log("updateVehicleVin: done!")
    }

    override fun updateVin(vin: String) {
        logToFile("updateVin: $vin  isWorking:$isWorking")
        // A vehicle whose VIN is not automatic ignores every VIN update.
        val isVinLocked = !UserData.currentVehicle.isAutoVin
        if (isWorking || isVinLocked) return
        vinExecutor.execute {
            isWorking = true
            if (VinValidator.isVinValid(vin)) {
                val params = VinParams(vin)
                val response = Resource.fromCall(
                    RetrofitManager.getApi().saveVin(params.toRequestBody(), params.buildCheckSum())
                )
                logToFile(response.inspect())
                if (response.isSuccessfull) {
                    updateVehicleVin(vin)
                    updateProfileVin(vin)
                    VinStatusHolder.setStatusText(vin)
                }
            } else {
                logToFile("updateVin: isVinValid - false")
            }
            isWorking = false
        }
    }
}
