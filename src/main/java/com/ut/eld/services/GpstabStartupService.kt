/*
 * Activates the device for a stored phone number and then starts tracking and chat, all on the
 * IntentService worker thread. The companion start reads the number from Pref and passes it as an
 * extra. onHandleIntent does nothing when the number is empty or TrackerService already reports
 * running. Otherwise it sends an activation request through Retrofit and, only on success, starts
 * the tracker and ChatService with the uncleaned number.
 */
package com.ut.eld.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ut.eld.api.MD5
import com.ut.eld.api.Resource
import com.ut.eld.data.UserData
import com.ut.eld.gpstab.service.TrackerService
import tracker.TrackerStarter
import app.xml.PhoneNumbers
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.view.chat.core.ChatService
import com.ut.eld.view.chat.core.network.RetrofitModule

class GpstabStartupService : IntentService("GpstabStartupService") {

    /**
     * Set while an intent is being handled and cleared afterwards; an intent that finds it set is
     * only logged and dropped.
     */
    private var working = false

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        if (!working) {
            working = true
            val phoneNo = intent?.getStringExtra(ARG_PHONE) ?: ""
            log("onHandleIntent : $phoneNo, is tracker started ${TrackerService.running}")
            if (phoneNo.isNotEmpty() && !TrackerService.running) {
                val cleanedPhone = PhoneNumbers.cleanPhoneNumber(phoneNo, true)
                // Fall back to the driver's own number when the stored one cleans down to nothing
                val pNo = if (cleanedPhone.isEmpty()) {
                    UserData.driver.phoneNumber
                } else {
                    cleanedPhone
                }
                log("onHandleIntent : activate phone number! $pNo")
                // The activation key is the MD5 hash of a fixed string, not of the phone number.
                val hashKey = MD5.hash("ACTIVATION_KEY_PLACEHOLDER")
                val result = Resource.fromCall(
                    RetrofitModule.eldApiClient.activationRequest(hashKey)
                )
                log(result.inspect())
                // A failed call leaves tracker and chat unstarted, and nothing here retries, so
                // activation waits for the next start call.
                if (result.isSuccessfull) {
                    log("onHandleIntent : starting tracker and chat")
                    TrackerStarter.start(this)
                    ChatService.start(this, phoneNo)
                }
            }
            working = false
        } else {
            log("already working!!!")
        }
    }

    companion object {
        private val TAG = GpstabStartupService::class.java.simpleName
        private const val ARG_PHONE = "arg_phone_no"

        @JvmStatic
        fun start(context: Context) {
            val phone = Pref.getPhoneNo()
            if (!TextUtils.isEmpty(phone)) {
                val i = Intent(context, GpstabStartupService::class.java)
                i.putExtra(ARG_PHONE, phone)
                context.startService(i)
            } else {
                log("start :: failure - no phone number")
            }
        }

        private fun log(msg: String) {
            Logger.d(TAG, msg)
        }
    }
}
