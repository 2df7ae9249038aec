/*
 * Builds one RalvoLinEventDto from picked dates, picked times and typed locations, then sends it
 * through app.ralvoLinUseCase.sync on a background executor. A date pick stores a UTC date and
 * enables the matching time field. A time pick comes back through onTimeSet, which stores the UTC
 * time and shows it in the home terminal zone. pickerDialogFragment is shared, so only one picker
 * is open at a time, and onDestroy dismisses it. Save checks that both dates are set, then
 * validates the times, then disables the form while the sync runs and shows the outcome on the
 * main thread.
 */
package com.ut.eld.view.settings

import android.annotation.SuppressLint
import android.view.MotionEvent
import app.binding.FragmentCreateRalvoLinBinding
import app.bribeto.EventsSyncUseCase
import com.google.android.material.datepicker.MaterialDatePicker
import com.ut.eld.AbsFragment
import com.ut.eld.api.model.RalvoLinEventDto
import com.ut.eld.data.UserData
import com.ut.eld.setIsVisible
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.view.EldTimePickerDialogFragment
import executor.AppExecutors
import androidx.fragment.app.DialogFragment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class CreateRalvoLinFragment :
    AbsFragment<FragmentCreateRalvoLinBinding>(
        FragmentCreateRalvoLinBinding::inflate
    ), EldTimePickerDialogFragment.OnTimeSetListener {

    /**
     * Holds the last picker shown. isShowingPicker reads it, so a second touch while a picker is
     * visible opens nothing.
     */
    private var pickerDialogFragment: DialogFragment? = null
    /**
     * Set only by onTimeSet. These two times, not the selected dates, supply the event's start and
     * end millis.
     */
    private var starTimeUtc: DateTime? = null
    private var endTimeUtc: DateTime? = null

    /**
     * Checked by save for presence, and passed to the time picker as its starting value.
     */
    internal var selectedEndDate: DateTime? = null
    internal var selectedStartDate: DateTime? = null
    private fun isShowingPicker() = pickerDialogFragment?.isVisible == true
    private val progress get() = binding.progress
    private val container get() = binding.container
    private val dateStart get() = binding.dateStart
    private val dateEnd get() = binding.dateEnd
    private val startTime get() = binding.startTime
    private val tilStartTime get() = binding.tilStartTime
    private val endTime get() = binding.endTime
    private val tilEndTime get() = binding.tilEndTime
    private val locationFrom get() = binding.locationFrom
    private val locationTo get() = binding.locationTo
    private val saveTestEvent get() = binding.saveTestEvent

    override fun onDestroy() {
        super.onDestroy()
        // dismissAllowingStateLoss closes a picker left open even if the fragment's state was
        // already saved.
        pickerDialogFragment?.dismissAllowingStateLoss()
    }

    private fun chooseDate(isStart: Boolean) {
        if (!isShowingPicker()) {
            val dialogFragment = MaterialDatePicker.Builder
                .datePicker()
                .build()
            dialogFragment.addOnPositiveButtonClickListener {
                val textInputLayout = if (isStart) {
                    // MaterialDatePicker returns UTC midnight of the chosen day, so plusHours(14)
                    // stores 14:00 UTC that day. For example, a pick of Jan 5 becomes Jan 5 14:00
                    // UTC.
                    selectedStartDate = DateTime(it, DateTimeZone.UTC).plusHours(14)
                    log("selectedStartDate : $selectedStartDate")
                    dateStart.setText(selectedStartDate?.toString("MMM dd, yyyy") ?: "")
                    tilStartTime
                } else {
                    selectedEndDate = DateTime(it, DateTimeZone.UTC).plusHours(14)
                    log("selectedEndDate : $selectedEndDate")
                    dateEnd.setText(selectedEndDate?.toString("MMM dd, yyyy") ?: "")
                    tilEndTime
                }

                // The matching time field is enabled as soon as its date is picked.
                textInputLayout.isEnabled = true
            }
            pickerDialogFragment = dialogFragment
            dialogFragment.show(childFragmentManager, CreateRalvoLinFragment::class.java.simpleName)
        }
    }

    /**
     * Clears all four errors, then sets at most one, checked in order, where -1 means missing. For
     * example, start=1000 and end=1000 give "Duration is 0", while start=2000 and end=1000 give
     * the "less than start" error.
     */
    private fun isValidEventParams(start: Long, end: Long): Boolean {
        tilEndTime.error = ""
        binding.tilDateStart.error = ""
        binding.tilDateEnd.error = ""
        tilStartTime.error = ""
        when {
            start == -1L -> tilStartTime.error = "Required Field"
            end == -1L -> tilEndTime.error = "Required Field"
            start > end -> tilEndTime.error = "Incorrect selection! End cannot be less than start."
            start == end -> tilEndTime.error = "Incorrect selection! Duration is 0"
            else -> return true
        }
        return false
    }

    private fun setIsLoading(isLoading: Boolean) {
        progress.progressBar.setIsVisible(isLoading)
        dateStart.isEnabled = !isLoading
        dateEnd.isEnabled = !isLoading
        startTime.isEnabled = !isLoading
        endTime.isEnabled = !isLoading
        locationFrom.isEnabled = !isLoading
        locationTo.isEnabled = !isLoading
        saveTestEvent.isEnabled = !isLoading
        // The form is dimmed as well as disabled while a sync is running.
        container.alpha = if (isLoading) 0.35f else 1f
    }

    /**
     * callerId is the id of tilStartTime or tilEndTime. It travels through the picker and comes
     * back in onTimeSet to pick which field to fill. Any other id gets selectedEndDate as the
     * starting value.
     */
    private fun showTimePicker(callerId: Int) {
        if (!isShowingPicker()) {
            val timePickerFragment = EldTimePickerDialogFragment.showTimePicker(
                childFragmentManager,
                if (callerId == tilStartTime.id) selectedStartDate else selectedEndDate,
                callerId
            )
            timePickerFragment.listener = this
            pickerDialogFragment = timePickerFragment
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInflated() {
        super.onInflated()
        // Each picker opens on finger lift. Returning false leaves the touch to the view's own
        // handling.
        dateStart.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                chooseDate(true)
            }
            false
        }
        dateEnd.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                chooseDate(false)
            }
            false
        }
        startTime.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                showTimePicker(tilStartTime.id)
            }
            false
        }
        endTime.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                showTimePicker(tilEndTime.id)
            }
            false
        }

        saveTestEvent.setOnClickListener {
            //check date
            binding.tilDateStart.error = ""
            binding.tilDateEnd.error = ""
            // -1 stands for a date that has not been picked.
            val start = selectedStartDate?.millis ?: -1
            val end = selectedEndDate?.millis ?: -1
            if (start == -1L) {
                binding.tilDateStart.error = "Select start date of the event!"
                return@setOnClickListener
            } else if (end == -1L) {
                binding.tilDateEnd.error = "Select end date of the event!"
                return@setOnClickListener
            }

            val st = starTimeUtc
            val et = endTimeUtc
            log("start : $st")
            log("end : $et")
            // a missing time is passed as -1 so that it is reported as a required field
            if (isValidEventParams(st?.millis ?: -1L, et?.millis ?: -1L) && st != null && et != null) {

                // The second constructor argument is passed as an empty string.
                val event = RalvoLinEventDto(
                    driverId = UserData.driverId,
                    "",
                    startTime = st.millis,
                    endTime = et.millis,
                    vehicleDisplayId = UserData.currentVehicle.displayId,
                    vehicleInternalId = UserData.currentVehicle.id,
                    locationFrom = locationFrom.text.toString(),
                    locationTo = locationTo.text.toString()
                ).apply {
                    // Odometer, engine hours, distance and coordinates are constants on every
                    // event, not read from the form or the vehicle.
                    needSync = true
                    odometerStart = 1.1
                    odometerEnd = 5.2
                    engineHoursStart = 2.2
                    engineHoursEnd = 34.2
                    distance = 4.1f

                    coordinatesStart = "49.83826, 24.02324"
                    coordinatesEnd = "41.85003, -87.65005"
                }

                setIsLoading(true)
                // Sync runs off the main thread, and UI work is posted back. setIsLoading(false)
                // runs first, so the form is re-enabled whatever the outcome.
                AppExecutors.networkIO.execute {
                    val result = app.ralvoLinUseCase.sync(listOf(event))
                    AppExecutors.mainThread.execute {
                        setIsLoading(false)
                        val resultMsg = when (result) {
                            EventsSyncUseCase.SyncOutcome.Synced -> "Event Created!"
                            EventsSyncUseCase.SyncOutcome.NothingToSync -> "Event Not Created! $result"
                            else -> null
                        } ?: return@execute
                        showMessage(resultMsg)
                    }
                }
                // This is logged right after the sync is scheduled, before it finishes.
                log("save: $event")
            }
        }
    }

    /**
     * err is ignored, and a callerId matching neither field changes nothing. A null dateTime
     * clears both the stored time and the shown text.
     */
    override fun onTimeSet(dateTime: DateTime?, err: String?, callerId: Int) {
        if (callerId == tilStartTime.id) {
            starTimeUtc = dateTime
            log("starTimeUtc : $starTimeUtc")
            startTime.setText(
                dateTime?.withZone(DateTimeUtil.getHomeTerminalTimeZone())?.toString("hh:mm:ss aa") ?: ""
            )
        } else if (callerId == tilEndTime.id) {
            endTimeUtc = dateTime
            endTime.setText(
                dateTime?.withZone(DateTimeUtil.getHomeTerminalTimeZone())?.toString("hh:mm:ss aa") ?: ""
            )
            log("endTimeUtc : $endTimeUtc")
        }
    }
}
