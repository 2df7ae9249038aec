/*
 * Listens for Bluetooth adapter state broadcasts, keeps a coarse ON/OFF copy of the state and
 * forwards changes to one registered callback. It registers itself with the given context on
 * construction, and selfDestroy unregisters it. The enable and disable helpers post their work
 * through Handlers. The isWaitOnPost flag keeps more than one enable-or-check cycle from being
 * queued at a time. After an enable, a check five seconds later retries the enable until the
 * adapter reports enabled or Bluetooth permissions are missing.
 */
package com.ut.eld.view

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import com.ut.eld.hasBluetoothPermissions
import com.ut.eld.shared.Logger
import eld.bluetooth.BluetoothPolicy

class BluetoothStatesReceiver(private val context: Context) : BroadcastReceiver(){

    private var bluetoothAdapter: BluetoothAdapter? = null
    private var callback: StateCallback? = null
    /**
     * True while an enable or state-check Runnable is queued; cleared inside each Runnable before
     * it schedules the next step.
     */
    private var isWaitOnPost: Boolean = false
    private var currentState = BluetoothState.NONE

    init {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        this.currentState = BluetoothState.NONE

        try {
            context.registerReceiver(this, provideIntentFilter())
        }catch (ex:Exception){
            log("BluetoothStatesReceiver  :Exception: [REGISTER TIME RECEIVER]:: ${ex.message}  \n ${ex.stackTraceToString()}")
        }

    }

    fun selfDestroy(){
        try {
            log("unregisterReceiver")
            context.unregisterReceiver(this)
        }catch (ex:Exception){
            log("selfDestroy :: ex $ex")
        }
    }

    private fun provideIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
    }

    private fun log(msg: String){
        Logger.logToFilDevice("[ELD_SCANNER] BluetoothStatesReceiver", "[BLUETOOTH] :: $msg")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED == intent?.action) {

            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {

                BluetoothAdapter.STATE_OFF -> {
                    log("STATE_OFF")
                    // The callback fires here only when the stored state was already OFF, for
                    // example after STATE_TURNING_OFF set it, so one off sequence gives one OFF
                    // report early plus a second one on completion.
                    if(currentState == BluetoothState.OFF){
                        callback?.onStateChanged(BluetoothState.OFF)
                    }
                    currentState = BluetoothState.OFF
                    isWaitOnPost = false
                }

                BluetoothAdapter.STATE_ON -> {
                    log( "STATE_ON")
                    currentState = BluetoothState.ON
                    callback?.onStateChanged(BluetoothState.ON)
                }

                BluetoothAdapter.STATE_TURNING_OFF -> {
                    callback?.onStateChanged(BluetoothState.OFF)
                    currentState = BluetoothState.OFF
                    log( "STATE_TURNING_OFF")
                }

                BluetoothAdapter.STATE_TURNING_ON -> {
                    // Stays OFF until STATE_ON arrives, so the turning-on phase counts as off.
                    currentState = BluetoothState.OFF
                    log( "STATE_TURNING_ON")
                }

                // no state extra in the intent
                -1 -> {
                    log( "-1 def")
                    // A broadcast with no state extra starts an enable attempt, subject to
                    // permissions.
                    turnONifHasBtPermissions()
                }

                else -> {
                }
            }
        }
    }


    private fun checkStateBTisOn(){
        if(isWaitOnPost) return
        isWaitOnPost = true
        // The no-argument Handler posts to the looper of the calling thread.
        Handler().postDelayed({
            isWaitOnPost = false
            when{
                bluetoothAdapter?.isEnabled?: false -> {
                    currentState = BluetoothState.ON
                }
                // Adapter present but still disabled: start another enable attempt, which
                // schedules this check again.
                bluetoothAdapter != null -> turnONifHasBtPermissions()
            }
        }, 5000)
    }

    /**
     * Reports the adapter's live enabled flag right away; nothing is sent if there is no adapter
     * or no callback.
     */
    fun checkState(){
        bluetoothAdapter?.let {
            val isEnabled = it.isEnabled
            callback?.onStateChanged(when{
                isEnabled -> BluetoothState.ON
                else -> BluetoothState.OFF
            })
        }
    }

    fun registerCallback(callback: StateCallback){
        this.callback = callback
    }

    fun turnONifHasBtPermissions() : Boolean{

        // Without permissions, the state is recorded as OFF and no enable is queued.
        if(!context.hasBluetoothPermissions){
            currentState = BluetoothState.OFF
            return false
        }

        if(!isWaitOnPost){
            isWaitOnPost = true
            // Enable runs after one second, then hands off to the five-second check, giving a
            // retry loop of about six seconds per round.
            Handler().postDelayed({
                log("BT.enable ${bluetoothAdapter?.enable()}")
                isWaitOnPost = false
                checkStateBTisOn()
            }, 1000)
        }
        return true
    }

    fun turnOFFifHasBtPermissions() : Boolean{

        when{
            !context.hasBluetoothPermissions -> return false
            !BluetoothPolicy.isAbleToAutoToggleBluetooth() -> return false
        }

        // This path does not consult isWaitOnPost. It disables after 200 ms, then runs the same
        // delayed state check as enabling.
        Handler().postDelayed({
            log("BT.disable ${bluetoothAdapter?.disable()}")
            isWaitOnPost = false
            checkStateBTisOn()
        }, 200)

        return true
    }

}
