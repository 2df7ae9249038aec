/*
 * Hand-builds a list of device records from a chosen date, start time, odometer and record type,
 * and shows them in a list. It then merges them with DrivingRecordHelper, converts each merged
 * frame to an EldRecord and passes the result to EldRecordsService. The date picker must be used
 * before the time picker: picking a date enables the start-time field and seeds the time picker.
 * Saving needs both a date and a start time. Only one picker can be shown at a time, tracked in
 * pickerDialogFragment.
 */
package com.ut.eld.view.settings

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CreateDeviceRecordsBinding
import app.binding.ItemCreateDeviceRecordBinding
import app.eld3.DeviceRecord
import app.eld3.DrivingRecordHelper
import app.eld3.RecordType
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ut.eld.AbsFragment
import com.ut.eld.services.EldRecordsService
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.view.EldTimePickerDialogFragment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import records.EldRecord
import app.eld3.RecordType as EldRecordType

class CreateDeviceRecordsFragment : AbsFragment<CreateDeviceRecordsBinding>(CreateDeviceRecordsBinding::inflate),
    EldTimePickerDialogFragment.OnTimeSetListener {

    /**
     * The last picker shown; isShowingPicker reads its visibility to block opening a second one.
     */
    private var pickerDialogFragment: DialogFragment? = null

    /**
     * Set by the date picker; it gates saving and seeds the time picker, but the saved record's
     * time comes from starTimeUtc.
     */
    private var selectedStartDate: DateTime? = null
    /**
     * Set only in onTimeSet for the start-time caller; this is the time stored on each new record.
     */
    private var starTimeUtc: DateTime? = null

    private var adapter: RecordsAdapter? = null
    /**
     * Submitted once to the adapter and then appended to in place, so the adapter must be told to
     * redraw after each add.
     */
    private var records: ArrayList<DeviceRecord> = arrayListOf()
    /**
     * Applied to every record saved afterward, NA until changed through chooseType.
     */
    private var recordType: RecordType = RecordType.NA

    /**
     * Clears the three error fields, then returns on the first failure: -1L marks a missing start
     * time, and an odometer of 0 or below fails, e.g. 0f or -3f both show "Required Field" under
     * the odometer.
     */
    private fun isValidEventParams(
        start: Long,
        odometer: Float
    ): Boolean {
        binding.dateStartLayout.error = ""
        binding.startTimeLayout.error = ""
        binding.odometerStartLayout.error = ""

        if (start == -1L) {
            binding.startTimeLayout.error = "Required Field"
            return false
        }

        if (odometer <= 0f) {
            binding.odometerStartLayout.error = "Required Field"
            return false
        }

        return true
    }

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun onInflated() {
        super.onInflated()
        adapter = RecordsAdapter().also { it.submitList(records) }

        binding.recordsList.adapter = adapter
        binding.recordsList.layoutManager = LinearLayoutManager(activity)
        binding.recordsList.setHasFixedSize(true)

        // Returning false leaves the touch to the field's default handling; the picker opens on
        // ACTION_UP so one tap opens one picker.
        binding.dateStart.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                chooseDate()
            }
            false
        }
        binding.startTime.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showTimePicker(binding.startTimeLayout.id)
            }
            false
        }

        binding.recordType.setOnClickListener {
            activity?.let { chooseType(it) }
        }

        binding.saveTestRecord.setOnClickListener {
            binding.dateStartLayout.error = ""
            binding.odometerStartLayout.error = ""

            // -1L is the same missing-value marker that isValidEventParams checks.
            val timestampStartMs = selectedStartDate?.millis ?: -1L
            // Parses the typed text, e.g. "1250.5" gives 1250.5f, while empty or non-numeric text
            // gives null.
            val odometerStartF = binding.odometerStart.text.toString().toFloatOrNull()
            // Every saved record gets these same fixed coordinates.
            val coordinates = "10.00000, 20.00000"
            if (timestampStartMs == -1L) {
                binding.dateStartLayout.error = "Select start date of the record!"
                return@setOnClickListener
            }
            if (odometerStartF == null) {
                binding.dateStartLayout.error = "Enter start odometer of the record!"
                return@setOnClickListener
            }
            val start = starTimeUtc
            log("start : $start")
            // The extra start != null check lets start be used as non-null below; a null start
            // already fails validation as -1L.
            if (isValidEventParams(
                    start = start?.millis ?: -1L,
                    odometer = odometerStartF
                ) && start != null
            ) {
                val record = DeviceRecord()
                record.type = recordType
                record.coordinates = coordinates
                record.odometer = odometerStartF
                record.time = start
                records.add(record)
                adapter?.notifyDataSetChanged()
                log("[RecordsAdapter] add record $record")
            }
        }

        binding.processRecords.setOnClickListener {
            // Merges the full hand-built list; the toast then reports the count before and after
            // merging, e.g. 5 records merged into 2 frames shows 5 and 2.
            val mergedFrames = DrivingRecordHelper.mergeDrivingRecords(records)
            mergedFrames.forEach { log("[RecordsAdapter] parred record: $it") }
            val eldRecords: ArrayList<EldRecord> = ArrayList(mergedFrames.map { convertToEldRecord(it) })
            eldRecords.forEach { log("[RecordsAdapter] eldRecords: $it") }

            // When the fragment has no activity, nothing is sent to the service and no toast is
            // shown.
            activity?.let {
                EldRecordsService.startRecordsParsing(it, eldRecords)
                Toast.makeText(
                    it,
                    "Total Records:${records.size} >> Parsed Records: ${mergedFrames.size}" +
                            ". \n Go to main and check RalvoLin event :)",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    private fun chooseDate(
    ) {
        if (isShowingPicker()) return
        val picker = MaterialDatePicker.Builder.datePicker().build()
        picker.addOnPositiveButtonClickListener(
            object : MaterialPickerOnPositiveButtonClickListener<Long> {
                override fun onPositiveButtonClick(selection: Long) {
                    // the picker selection is UTC midnight of the chosen day
                    selectedStartDate = DateTime(selection, DateTimeZone.UTC).plusHours(14)
                    log("[RecordsFragment] selectedStartDate : ${selectedStartDate.toString()}")
                    // Enabling the start-time field only after a date is chosen keeps the time
                    // picker from opening without a date to seed it.
                    binding.dateStart.setText(selectedStartDate?.toString("MMM dd, yyyy") ?: "")
                    binding.startTimeLayout.isEnabled = true
                }
            })
        pickerDialogFragment = picker
        picker.show(childFragmentManager, "CreateDeviceRecordFragment")
    }

    private fun showTimePicker(callerId: Int) {
        if (isShowingPicker()) return
        // callerId is the start-time layout id, which onTimeSet compares to decide where the
        // chosen time goes.
        pickerDialogFragment = EldTimePickerDialogFragment.showTimePicker(
            fm = childFragmentManager,
            dateTime = selectedStartDate,
            callerId = callerId,
        ).apply {
            listener = this@CreateDeviceRecordsFragment
        }
    }

    private fun isShowingPicker(): Boolean = pickerDialogFragment?.isVisible == true

    override fun onTimeSet(
        dateTime: DateTime?,
        err: String?,
        callerId: Int,
    ) {
        // Only the start-time caller is handled; other ids and the err argument are ignored.
        if (callerId == binding.startTimeLayout.id) {
            starTimeUtc = dateTime
            log("starTimeUtc : $starTimeUtc")
            // The stored time keeps the zone it arrived in; only the displayed text is converted
            // to the home terminal time zone in 12-hour format.
            binding.startTime.setText(dateTime?.withZone(DateTimeUtil.getHomeTerminalTimeZone())?.toString("hh:mm:ss aa") ?: "")
        }
    }

    private fun chooseType(context: Context) {
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("Choose Record Type")
        // The order of these labels must match the indices in the when below; an index outside
        // 0..5 keeps the current type.
        builder.setItems(
            arrayOf(
                RecordType.NA.toString(),
                RecordType.StartEngine.toString(),
                RecordType.StartDriving.toString(),
                RecordType.Periodic.toString(),
                RecordType.StopDriving.toString(),
                RecordType.StopEngine.toString()
            )
        ) { _, idx ->
            recordType = when (idx) {
                0 -> RecordType.NA
                1 -> RecordType.StartEngine
                2 -> RecordType.StartDriving
                3 -> RecordType.Periodic
                4 -> RecordType.StopDriving
                5 -> RecordType.StopEngine
                else -> recordType
            }
            binding.recordType.text = recordType.toString()

        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Copies each field one to one; mergedFrame becomes isMergedFrame and the type goes through
     * convertRecordType.
     */
    private fun convertToEldRecord(r: DeviceRecord): EldRecord {
        return EldRecord().also {
            it.time = r.time
            it.eldRecordNumber = r.eldRecordNumber
            it.recordIndex = r.recordIndex
            it.coordinates = r.coordinates
            it.engineHours = r.engineHours
            it.odometer = r.odometer
            it.type = convertRecordType(r.type)
            it.isMergedFrame = r.mergedFrame
            it.speed = r.speed
        }
    }

    /**
     * RecordType and EldRecordType name the same imported enum, so each listed value maps to
     * itself and any other value, including NA, maps to NA.
     */
    private fun convertRecordType(type: RecordType): EldRecordType {
        return when (type) {
            RecordType.StartEngine -> EldRecordType.StartEngine
            RecordType.StartDriving -> EldRecordType.StartDriving
            RecordType.Driving -> EldRecordType.Driving
            RecordType.StopDriving -> EldRecordType.StopDriving
            RecordType.Periodic -> EldRecordType.Periodic
            RecordType.StopEngine -> EldRecordType.StopEngine
            else -> EldRecordType.NA
        }
    }

    private class RecordsAdapter :
        ListAdapter<DeviceRecord, RecordsAdapter.RecordHolder>(DIFF_CALLBACK) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecordHolder(
                binding = ItemCreateDeviceRecordBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        override fun onBindViewHolder(holder: RecordHolder, position: Int) =
            holder.bind(record = getItem(position))

        class RecordHolder(private val binding: ItemCreateDeviceRecordBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(record: DeviceRecord) {
                with(binding) {
                    recordString.text = record.toSummary()
                }
            }
        }

        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DeviceRecord>() {
                // Items are matched by time alone, so two records with the same time count as the
                // same row when lists are diffed.
                override fun areItemsTheSame(oldItem: DeviceRecord, newItem: DeviceRecord) =
                    oldItem.time == newItem.time

                override fun areContentsTheSame(oldItem: DeviceRecord, newItem: DeviceRecord) =
                    oldItem == newItem

            }
        }
    }

}
