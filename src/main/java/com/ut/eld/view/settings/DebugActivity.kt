/*
 * Runs a debug settings screen that ties switches, buttons and radio groups to stored preferences
 * and test actions. Most controls are first set from the current stored value and only then given
 * a listener, so restoring the state does not write it back. The stats switches exclude each
 * other: turning cycle stats on clears device and telematics stats, and turning either of those on
 * clears cycle stats, with each change also passed to debugView. Buttons open other screens, start
 * the HOS recalculation service, record an engine power-off event on an IO coroutine, or send
 * fixed diagnostic reports through a DtcReporter.
 */
package com.ut.eld.view.settings

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.binding.DebugActivityBinding
import app.bluetooth.vehicle.DtcReporter
import app.eld4.EventType
import app.state2.AppState
import com.ut.eld.R
import com.ut.eld.R.id.rb_idle_1
import com.ut.eld.R.id.rb_idle_2
import com.ut.eld.R.id.rb_idle_3
import com.ut.eld.R.id.rb_idle_none
import com.ut.eld.R.id.rb_intermediate_10
import com.ut.eld.R.id.rb_intermediate_3
import com.ut.eld.R.id.rb_intermediate_5
import com.ut.eld.R.id.rb_intermediate_none
import com.ut.eld.R.id.rb_storage_capacity_1000
import com.ut.eld.R.id.rb_storage_capacity_10000
import com.ut.eld.R.id.rb_storage_capacity_3000
import com.ut.eld.R.id.rb_storage_capacity_5000
import com.ut.eld.R.id.rb_storage_capacity_def
import com.ut.eld.SinglePaneActivity
import com.ut.eld.data.UserData
import com.ut.eld.hos.HosCalculatorService
import com.ut.eld.shared.Pref
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.dialog.SatellitesCountDialog
import eld.events.EventWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.StorageMonitor

class DebugActivity :
    AbsEldActivity<DebugActivityBinding>(DebugActivityBinding::inflate) {

    companion object {
        /**
         * Builds an explicit intent for this activity and starts it from the given context.
         */
        fun launch(context: Context) {
            val intent = Intent(context, DebugActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Guards the power-off button so that taps made while an event is being recorded start no
     * second write. It is set on the main thread before the coroutine starts and cleared on the
     * main thread after the toast is shown.
     */
    private var isLoggingPowerOff = false

    override fun onInit() {
        super.onInit()
        // Inside this apply block, unqualified calls such as isTimeValidationEnabled and
        // setPowerUpsRecordingDisabled resolve against the debug settings use case.
        app.debugSettingsUseCase.apply {
            binding.logPowerOff.setOnClickListener {
                if (!isLoggingPowerOff) {
                    isLoggingPowerOff = true
                    // The event is built from the current UTC time, the last known location and
                    // the odometer and engine hours held in AppState. Any result other than
                    // Result2.Ok is reported as an error.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val res = app.logEldEventUseCase.recordEvent(
                            type = EventType.EnginePowerOff,
                            time = app.timeUseCase.utcNow,
                            location = UserData.lastLocation,
                            odometer = AppState.odometer,
                            engineHours = AppState.engineHours
                        )

                        // Moves back to Main because the toast and the flag reset belong to the UI
                        // side, so a new tap is accepted only after the result has been shown.
                        lifecycleScope.launch(Dispatchers.Main) {
                            Toast.makeText(this@DebugActivity,
                                "${if (res is EventWriter.Result2.Ok) "Logged" else "Error!"} ",
                                Toast.LENGTH_SHORT).show()
                            isLoggingPowerOff = false
                        }
                    }
                }
            }

            binding.switchAndroidLocationOff.isChecked = Pref.isAndroidLocationOff()
            binding.switchAndroidLocationOff.setOnCheckedChangeListener { _, isChecked ->
                Pref.setAndroidLocationOff(isChecked)
            }

            binding.switchEldAdapterLocationOff.isChecked = Pref.isEldAdapterLocationOff()
            binding.switchEldAdapterLocationOff.setOnCheckedChangeListener { _, isChecked ->
                Pref.setEldAdapterLocationOff(isChecked)
            }

            binding.apply {
                // Shows the stored satellite count, or the "none" string when nothing is stored.
                // The dialog callbacks below keep this label in step.
                satellitesCountValue.text = Pref.getSatellitesCount()?: getString(R.string.none)

                satellitesCount.setOnClickListener {
                    showSatellitesCountDialog()
                }
            }

            // These switches are worded as "off", so each shows the inverse of the enabled check,
            // and checked is written back as disabled.
            binding.switchTimeValidationOff.isChecked = !isTimeValidationEnabled()
            binding.switchTimeValidationOff.setOnCheckedChangeListener { _, isChecked ->
                setTimeValidationDisabled(isChecked)
            }
            binding.switchPowerUpOff.isChecked = !isPowerUpsEnabled()
            binding.switchPowerUpOff.setOnCheckedChangeListener { _, isChecked ->
                setPowerUpsRecordingDisabled(isChecked)
            }
            binding.switchPowerDownOff.isChecked = !isPowerDownsEnabled()
            binding.switchPowerDownOff.setOnCheckedChangeListener { _, isChecked ->
                setPowerDownsRecordingDisabled(isChecked)
            }
        }

        binding.toolbarDebug.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.switchServerClick.setOnClickListener {
            SwitchServerActivity.start(this)
        }

        binding.recalculate.setOnClickListener {
            HosCalculatorService.start(this@DebugActivity)
        }

        // All three are restored before their listeners are attached below, so setting them here
        // does not trigger the exclusion logic or touch debugView.
        binding.switchDeviceStats.isChecked = Pref.isDeviceStatsDebugOn()
        binding.switchTelematicsStats.isChecked = Pref.isTelematicStatsDebugOn()
        binding.switchCycleCalculations.isChecked = Pref.isCycleCalculationsDebugOn()

        binding.clearTimeSettings.setOnClickListener {
            // launchWhenResumed holds the work until the activity is resumed, and the inner launch
            // moves the actual time reset onto IO.
            lifecycleScope.launchWhenResumed {
                launch(Dispatchers.IO) {
                    app.timeUseCase.reset()
                }
            }
        }
        // Setting the other switches' isChecked fires their own listeners, which store false and
        // update debugView. Their switchOffCycle call then receives false and does nothing, so the
        // switches do not bounce back and forth.
        binding.switchCycleCalculations.setOnCheckedChangeListener { _, b ->
            Pref.setCycleCalculationsDebugOn(b)
            debugView?.setIsCycleStats()

            if(b){
                if(binding.switchDeviceStats.isChecked){
                    binding.switchDeviceStats.isChecked = false
                }
                if(binding.switchTelematicsStats.isChecked){
                    binding.switchTelematicsStats.isChecked = false
                }
            }
        }

        binding.switchDeviceStats.setOnCheckedChangeListener { _, b ->
            Pref.setDeviceStatsDebugOn(b)
            debugView?.setIsDeviceStats()

            switchOffCycle(b)

        }
        binding.switchTelematicsStats.setOnCheckedChangeListener { _, b ->
            Pref.setTelematicStatsDebugOn(b)
            debugView?.setIsTelemticsStats()

            switchOffCycle(b)
        }

        binding.createUnidentified.setOnClickListener {
            SinglePaneActivity.startCreateRalvoLin(this)
        }
        binding.createUnidentifiedDeviceRecord.setOnClickListener {
            SinglePaneActivity.startCreateUnidentifiedDeviceRecord(this)
        }

        // One reporter is shared by all five buttons. Each button sends its own fixed diagnostic
        // string with the same second argument.
        val dtcHandler = DtcReporter()
        binding.dtc1.setOnClickListener {
            dtcHandler.reportDtc("Diagnostic: 3AKJHHDR0KSKC2259,1,10,01,0001,01011544,01,0021,26FFF005," +
                    "01,003D,780A0C90,01,00ED,7F000000,01,0001,01011544,01,0013,7F000000," +
                    "01,0019,7F000000,01,002A,01EDFAFD,01,003A,7F000000,01,0045,7F000000", "30AEA4826D5A")
        }

        binding.dtc2.setOnClickListener {
            dtcHandler.reportDtc("Diagnostic: 3AKJHHDR0KSKC2259,0,10,01,0013,7F000000," +
                    "01,0019,7F000000,01,002A,7F000000,01,003A,7F000000,01,0045,7F000000," +
                    "01,004A,7F000000,01,007F,7F000000,01,0085,7F000000,01,00EC,7F000000," +
                    "01,00ED,7F000000", "30AEA4826D5A")
        }

        binding.dtc3.setOnClickListener {
            dtcHandler.reportDtc("Diagnostic: 3AKJHHDR0KSKC2259,1,10,01,0013,7F000000," +
                    "01,0019,7F000000,01,003A,7F000000,01,0045,7F000000,01,004A,7F000000," +
                    "01,007F,7F000000,01,0085,7F000000,01,00EC,7F000000,01,00ED,7F000000," +
                    "01,0001,01011544", "30AEA4826D5A")
        }

        binding.dtc4.setOnClickListener {
            dtcHandler.reportDtc("Diagnostic: 3AKJHHDR0KSKC2259,0,10,01,0013,7F000000," +
                    "01,0019,7F000000,01,003A,7F000000,01,0045,7F000000,01,004A,7F000000," +
                    "01,007F,7F000000,01,0085,7F000000,01,00EC,7F000000,01,00ED,7F000000," +
                    "01,0021,26FFF005", "30AEA4826D5A")
        }

        binding.dtc5.setOnClickListener {
            dtcHandler.reportDtc("Diagnostic: 3AKJHHDR0KSKC2259,1,10,01,00EC,7F000000," +
                    "01,00ED,7F000000,01,0013,7F000000,01,0019,7F000000,01,003D,780A0C90," +
                    "01,0001,11140C90,01,003A,7F000000,01,0045,7F000000,01,004A,7F000000," +
                    "01,007F,7F000000", "30AEA4826D5A")
        }

        //region Intermediate step
        binding.rgIntermediateStep.check(when (Pref.intermediateStepMinutes()) {
            // Stored minutes of 3, 5 or 10 select the matching button. Any other value, including
            // the 60 written by the none button, selects none.
            3 -> rb_intermediate_3
            5 -> rb_intermediate_5
            10 -> rb_intermediate_10
            else -> rb_intermediate_none
        })
        // Maps the chosen button back to minutes, so picking 5 stores 5 and picking none stores
        // 60. An unknown id returns early and stores nothing.
        binding.rgIntermediateStep.setOnCheckedChangeListener { _, id ->
            val intermediateStepMinutes = when (id) {
                rb_intermediate_3 -> 3
                rb_intermediate_5 -> 5
                rb_intermediate_10 -> 10
                rb_intermediate_none -> 60
                else -> return@setOnCheckedChangeListener
            }
            Pref.setIntermediateStepMinutes(intermediateStepMinutes)
        }
        //endregion

        //region StorageCapacity
        binding.rgStorageCapacity.check(when (StorageMonitor.threshold) {
            // The threshold values do not match the numbers in the button names. For example,
            // 30_000 selects rb_storage_capacity_3000 and 100 selects the default button.
            100 -> rb_storage_capacity_def
            10_000 -> rb_storage_capacity_1000
            30_000 -> rb_storage_capacity_3000
            50_000 -> rb_storage_capacity_5000
            100_000 -> rb_storage_capacity_10000
            else -> rb_intermediate_none
        })
        // Writes the chosen value straight to StorageMonitor.threshold. For example,
        // rb_storage_capacity_10000 sets 100_000, and an unknown id leaves the threshold
        // unchanged.
        binding.rgStorageCapacity.setOnCheckedChangeListener { _, id ->
            val capacity = when (id) {
                rb_storage_capacity_1000 -> 10_000
                rb_storage_capacity_10000 -> 100_000
                rb_storage_capacity_3000 -> 30_000
                rb_storage_capacity_5000 -> 50_000
                rb_storage_capacity_def -> 100
                else -> return@setOnCheckedChangeListener
            }
            StorageMonitor.threshold = capacity
        }

        //region Idle step
        binding.rgIdleStep.check(when (Pref.idleMinutes()) {
            // Idle minutes are stored as Long. Values 1 to 3 select their buttons, and anything
            // else, including the 5 written by the none button, selects none.
            3L -> rb_idle_3
            2L -> rb_idle_2
            1L -> rb_idle_1
            else -> rb_idle_none
        })
        // The none button stores 5 minutes and the numbered buttons store their own value. An
        // unknown id writes nothing.
        binding.rgIdleStep.setOnCheckedChangeListener { _, id ->
            val minutes = when (id) {
                rb_idle_3 -> 3L
                rb_idle_2 -> 2L
                rb_idle_1 -> 1L
                rb_idle_none -> 5L
                else -> return@setOnCheckedChangeListener
            }
            Pref.setIdleMinutes(minutes)
        }
        //endregion
    }

    private fun showSatellitesCountDialog() {
        // Creates and shows the dialog on the UI thread. Its callbacks update both the stored
        // preference and the label shown on this screen.
        runOnUiThread {
            val dialog = SatellitesCountDialog()
            dialog.newInstance(object : SatellitesCountDialog.SatellitesCountCallBack{
                override fun resetToDefaults() {
                    // Clearing to null makes onInit fall back to the "none" string on the next
                    // open, which matches the text set here.
                    Pref.setSatellitesCount(null)
                    binding.satellitesCountValue.text = getString(R.string.none)
                }

                override fun satellitesCountUpdate(count: Int) {
                    // The count is stored as text, which is the same form onInit later reads
                    // straight into the label.
                    Pref.setSatellitesCount(count.toString())
                    binding.satellitesCountValue.text = count.toString()
                }
            })
            dialog.show(supportFragmentManager, "SatellitesCountDialog")
        }
    }

    // Turns cycle stats off when another stats switch is turned on
    private fun switchOffCycle(newVal:Boolean){
        // Acts only on true, so turning a stats switch off leaves cycle stats alone. Clearing
        // cycle stats fires its listener with false, which clears nothing further.
        if(newVal){
            if(binding.switchCycleCalculations.isChecked){
                binding.switchCycleCalculations.isChecked = false
            }
        }
    }
}
