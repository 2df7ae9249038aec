/*
 * Shows a dialog where the user picks a time of day on 12-hour hour, minute, second and AM/PM
 * wheels, starting from a passed or current instant in the home terminal time zone. showTimePicker
 * puts the instant and a caller id into the arguments, and onCreate reads them back. onCreateView
 * then fills the wheels and wires their change listeners and the buttons. Each wheel change
 * refreshes the result text, and minute and second wrap-arounds carry into the next larger wheel.
 * OK rebuilds the instant in the home zone, converts it to UTC and passes it with the caller id to
 * OnTimeSetListener, which is taken from the host in onAttach or set directly.
 */
package com.ut.eld.shared.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.NumberPicker
import app.binding.DialogTimePickerBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.IllegalFieldValueException

class EldTimePickerDialogFragment : DialogFragment() {
    private lateinit var binding: DialogTimePickerBinding
    private lateinit var dateTime: DateTime
    private var callerId = -1
    private lateinit var timeZone: DateTimeZone
    /**
     * The hour wheel holds 0–11, so under PM the value 0 is drawn as 12: 0 with PM shows "12", and
     * 0 with AM shows "0". It reads the AM/PM wheel, so binding must already be inflated when it
     * runs.
     */
    private val hourFormatter = NumberPicker.Formatter { value ->
        val str = if (value == 0 && isPmSelected()) {
            "12"
        } else {
            "$value"
        }
        log("FORMATTER RUN: $str")
        str
    }

    /**
     * Receives the result, and is cleared in onDetach so a detached host is not kept.
     */
    var listener: OnTimeSetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that implements the interface becomes the listener; otherwise the caller must set
        // listener, for example on the instance returned by showTimePicker.
        if (context is OnTimeSetListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        callerId = args.getInt(ARG_CALLER_ID)
        timeZone = DateTimeUtil.getHomeTerminalTimeZone()
        // Without ARG_DATE_TIME (showTimePicker got null), the dialog starts at the current time;
        // either way the instant is moved into the home terminal zone so its fields match what the
        // wheels show.
        dateTime = if (args.containsKey(ARG_DATE_TIME)) {
            (args.getSerializable(ARG_DATE_TIME) as DateTime).withZone(timeZone)
        } else {
            DateTimeUtil.utcNow().withZone(timeZone)
        }

        log("onCreate :: $dateTime")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTimePickerBinding.inflate(inflater, container, false)
        // hour
        binding.apply {
            hourPicker.minValue = 0
            hourPicker.maxValue = 11

            // minute
            minutePicker.minValue = 0
            minutePicker.maxValue = 59

            // second
            secondPicker.minValue = 0
            secondPicker.maxValue = 59

            // AM - PM
            amPmPicker.minValue = 0
            amPmPicker.maxValue = 1
            amPmPicker.displayedValues = arrayOf(AM, PM)

            // Block focus on the pickers' input fields
            hourPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            minutePicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            secondPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            amPmPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

            // Hide the first child of the hour picker
            hourPicker.getChildAt(0)?.visibility = View.INVISIBLE
        }


        log("dateTime.hourOfDay ${dateTime.hourOfDay}, $dateTime")
        // Splits the 24-hour value: 15:42:09 gives hour 3, minute 42, second 9 and PM (1), while
        // 0:10 gives hour 0 with AM.
        val isAmPmPm = dateTime.hourOfDay >= 12
        binding.apply {
            hourPicker.value = if (isAmPmPm) dateTime.hourOfDay - 12 else dateTime.hourOfDay
            minutePicker.value = dateTime.minuteOfHour
            secondPicker.value = dateTime.secondOfMinute
            amPmPicker.value = if (isAmPmPm) 1 else 0
        }

        binding.hourPicker.setOnValueChangedListener { _, _, _ ->
            setResult()
        }
        // A minute wrap-around carries into the hour wheel, and a second wrap-around carries into
        // the minute wheel through adjustPicker.
        binding.minutePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            adjustPicker(binding.hourPicker, oldVal, newVal)
            setResult()
        }
        binding.secondPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            adjustPicker(binding.minutePicker, oldVal, newVal)
            setResult()
        }
        // Changing AM/PM re-applies the formatter so the top hour reads 12 under PM and 0 under
        // AM.
        binding.amPmPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            setResult()
            formatHour()
        }

        formatHour()

        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.okButton.setOnClickListener {
            try {
                 log("ok : selected hr ${binding.hourPicker.value}")
                // Joda throws IllegalFieldValueException when the chosen local hour falls in a
                // daylight-saving gap of the home zone; the listener then gets null and a message
                // instead of an instant.
                val normalized = dateTime
                        .withZone(timeZone)
                        .withHourOfDay(getNormalizedHour())
                        .withMinuteOfHour(binding.minutePicker.value)
                        .withSecondOfMinute(binding.secondPicker.value)
                        .withZone(DateTimeZone.UTC)
                 log("OK ! : normalized $normalized")
                listener?.onTimeSet(normalized, "", callerId)
            } catch (iex: IllegalFieldValueException) {

                 log("OK ! : exception $iex")
                listener?.onTimeSet(
                        null,
                        "Cannot insert due to time zone offset transition (daylight savings time 'gap')",
                        callerId
                )
            }
            // The dialog closes after either outcome of the OK press.
            dismissAllowingStateLoss()
        }
        // Removes the title bar from the dialog window.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the result text once from the initial wheel values, because those values were set
        // before the change listeners were attached.
        setResult()
    }

    /**
     * Called from a wheel's listener with that wheel's old and new value: a step from 59 to 0 adds
     * 1 to the given larger wheel, and a step from 0 to 59 subtracts 1. For example, seconds going
     * 59→0 at minute 20 moves the minute wheel to 21.
     */
    private fun adjustPicker(picker: NumberPicker, oldVal: Int, newVal: Int) {
        var needsIncrement = false
        if (oldVal == 59 && newVal == 0) {
            picker.value = picker.value + 1
            needsIncrement = true
        } else if (oldVal == 0 && newVal == 59) {
            picker.value = picker.value - 1
            needsIncrement = true
        }

        // When the stepped picker is the minute picker and wraps from 59 to 0 or from 0 to 59, the
        // carry goes on into the hour picker.
        if (needsIncrement && picker.id == binding.minutePicker.id
            && ((oldVal == 59 && picker.value == 0) || (oldVal == 0 && picker.value == 59))) {
            // For example, seconds going 59→0 while the minute wheel, once stepped, sits at 0 adds
            // 1 to the hour wheel; seconds going 0→59 while the minute wheel sits at 59 subtracts
            // 1.
            val addValue = if (oldVal == 59) 1 else -1

            binding.hourPicker.value = binding.hourPicker.value + addValue
        }
    }

    private fun isPmSelected(): Boolean {
        return binding.amPmPicker.value == 1
    }

    /**
     * Maps an hour picker value to the value matching the selected AM - PM
     */
    private fun asHourBasingOnAmPm(hr: Int): Int {
         log("asHourBasingOnAmPm: isPmSelected ${isPmSelected()} ... THIS $hr")
        // Under PM, 0 becomes 12; under AM, 12 becomes 0; any other value is returned unchanged.
        return when {
            hr == 0 && isPmSelected() -> {
                12
            }
            hr == 12 && !isPmSelected() -> 0
            else -> {
                hr
            }
        }
    }

    /**
     * Re-applies the hour formatter and adjusts the hour to the selected AM - PM
     */
    private fun formatHour() {
        // Clearing the formatter and invalidating before setting it again makes the wheel redraw
        // its labels for the current AM/PM state.
        binding.hourPicker.setFormatter(null)
        binding.hourPicker.invalidate()
        binding.hourPicker.setFormatter(hourFormatter)
        binding.hourPicker.value = asHourBasingOnAmPm(binding.hourPicker.value)

        binding.hourPicker.invalidate()
    }

    /**
     * Hour of day (0 - 23) from the hour and AM - PM pickers
     */
    private fun getNormalizedHour(): Int {
        val hr = binding.hourPicker.value

        // Hour 3 with PM gives 15, hour 0 with PM gives 12, and hour 0 with AM gives 0; under AM,
        // values above 12 are reduced by 12.
        return if (binding.amPmPicker.value == 1) {
            if (hr < 12) hr + 12 else hr
        } else {
            if (hr > 12) hr - 12 else hr
        }
    }

    /**
     * Zero-pads single digit values
     */
    private fun readableValue(value: Int): String {
        // 7 gives "07", and 42 stays "42".
        return if (value < 10) "0$value" else "$value"
    }

    /**
     * Shows the selected time in the result text
     */
    @SuppressLint("SetTextI18n")
    private fun setResult() {
        var hr = binding.hourPicker.value
        val min = binding.minutePicker.value
        val second = binding.secondPicker.value

        if (binding.amPmPicker.value == 1 && hr == 0) {
            hr = 12
        }

        binding.resultText.text = "${readableValue(hr)}:${readableValue(min)}:${readableValue(second)} " +
                if(binding.amPmPicker.value == 0) AM else PM
    }

    private fun log(msg: String) {
        Logger.d("EldTimePickerDialogFragment", msg)
    }

    interface OnTimeSetListener {
        /**
         * On success dateTime is the UTC instant and err is empty; on a daylight-saving gap
         * dateTime is null and err holds the message.
         */
        fun onTimeSet(dateTime: DateTime?, err: String?, callerId: Int)
    }

    companion object {
        private const val ARG_DATE_TIME = "ARG_DATE_TIME"
        private const val ARG_CALLER_ID = "ARG_CALLER_ID"
        private const val AM = "AM"
        private const val PM = "PM"

        /**
         * Adds the dialog with commitAllowingStateLoss, tagged with the class's simple name, and
         * returns it so the caller can set listener.
         */
        fun showTimePicker(
            fm: FragmentManager,
            dateTime: DateTime?,
            callerId: Int
        ): EldTimePickerDialogFragment {
            val castedDf = EldTimePickerDialogFragment()
            val args = Bundle()
            // A null dateTime leaves the key out, and onCreate reads that as the current time.
            dateTime?.let {
                args.putSerializable(ARG_DATE_TIME, it)
            }
            args.putInt(ARG_CALLER_ID, callerId)
            castedDf.arguments = args

            fm
                .beginTransaction()
                .add(castedDf, EldTimePickerDialogFragment::class.java.simpleName)
                .commitAllowingStateLoss()

            return castedDf
        }
    }
}
