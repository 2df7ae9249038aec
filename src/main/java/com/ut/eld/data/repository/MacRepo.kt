/*
 * Sends the new mac on the network executor. On success it copies the mac into the vehicle
 * captured at call time and persists that vehicle through the App's vehicle repository. Calls that
 * arrive while a save runs are dropped.
 */
package com.ut.eld.data.repository

import android.content.Context
import com.ut.eld.App
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.MacParams
import com.ut.eld.data.UserData
import executor.AppExecutors
import com.ut.eld.shared.Logger
import kotlinx.coroutines.runBlocking

/**
 * Saves the new mac on the server and, on success, stores it in the current vehicle.
 */
object MacRepo {

    private var isWorking = false

    private fun log(msg: String) {
        Logger.logToFileNew(TAG, "[LOG_MAC] : $msg")
    }

    fun saveMac(context: Context?, mac: String?) {
        // Holds the vehicle, not a mac; on success only its mac is replaced.
        val previousMac = UserData.currentVehicle

        if (isWorking) {
            return
        }

        // A null mac is stored as empty, and this is set before the request, so it stays even when
        // the server rejects it.
        UserData.currentMac = mac ?: ""

        AppExecutors.networkIO.execute {
            isWorking = true
            val params = MacParams(UserData.currentMac)
            log(params.logXmlString())
            val result =
                Resource.fromCall(RetrofitManager.getApi().saveMac(params.toRequestBody(), params.buildCheckSum()))
            log(result.inspect())

            if (result.isSuccessfull()) {
                UserData.currentVehicle = previousMac.copy(mac = UserData.currentMac)
                runBlocking {
                    // Without an App context the vehicle is updated only in memory.
                    val app = (context as? App) ?: return@runBlocking
                    app.vehicleRepository?.saveVehicle(UserData.currentVehicle)
                }
            }

            isWorking = false
        }
    }

    private const val TAG = "MacRepo"
}
