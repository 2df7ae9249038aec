/*
 * Keeps a duty status form in step with ModifyStatusViewModel. The view model loads the event and
 * the chart events, and the activity copies them into the form and the seek range. Edits from the
 * status controls and the seek view flow back into the view model's fields. Saving checks the
 * location here first, then hands the remarks and location to the view model. The save state then
 * drives the progress dialog, finishes the screen on success, shows a message on failure, or shows
 * an error on a field or in a dialog for each validation code.
 */
package com.ut.eld.view.dutystatus.modify

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import app.binding.ActivityUpdateDutyStatusBinding
import app.eld4.EventType
import app.hos.HosDay
import com.google.android.material.textfield.TextInputLayout
import com.ut.eld.R
import com.ut.eld.chart.SeekTimeView
import com.ut.eld.data.repository.ModifyStatusRepo
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.OnDutyStatusSelectedListener
import com.ut.eld.view.dutystatus.AbsDutyStatusControlsActivity
import org.joda.time.DateTime

/**
 * Inserts a duty status into a past day, or edits one: the status, its time range (picked on the
 * day's chart), location and remarks; [ModifyStatusViewModel] validates and saves.
 */
class ModifyDutyStatusActivity :
    AbsDutyStatusControlsActivity<ActivityUpdateDutyStatusBinding>(ActivityUpdateDutyStatusBinding::inflate),
    OnDutyStatusSelectedListener, SeekTimeView.OnSeekRangeChangedListener {

    companion object {
        /** id and endTime name the event to edit; without them a new status is inserted. */
        fun start(context: Context, day: HosDay, endTime: Long?, id: Long?) {
            // A null id or end time is written as -1, because a long extra cannot hold null.
            val intent = Intent(context, ModifyDutyStatusActivity::class.java)
                .putExtra("arg-hos", day)
                .putExtra("arg-event-id", id ?: -1L)
                .putExtra("arg-event-end-time", endTime ?: -1L)
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this activity, so the chosen status and times survive rotation.
     */
    private val viewModel: ModifyStatusViewModel by viewModels()

    /**
     * The base class reads these for its location checks and OK button; here they point at the
     * form's location views and the toolbar save text.
     */
    override val locationField: EditText get() = binding.formBinding.etLocation
    override val tdLocation: TextInputLayout get() = binding.formBinding.locationLayout
    override val okButton: View get() = binding.saveText

    override fun onInit() {
        super.onInit()
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.formBinding.btnCancel.setOnClickListener { finish() }
        binding.saveText.setOnClickListener { save() }
        binding.dutyStatusControlsView.listener = this
        // Shows the view model's status before loading ends; showEvent sets it again once the
        // event is in.
        binding.dutyStatusControlsView.setCurrentEventType(viewModel.dutyStatus)
        binding.seekTimeView.setOnSeekRangeChangedListener(this)

        // Only true fills the form; false leaves it as it is.
        viewModel.loadedLiveData.observe(this) { loaded -> if (loaded) showEvent() }
        // The seek view is redrawn only while the day's values are known, and the range is applied
        // after the redraw so it lands on the fresh chart.
        viewModel.chartEvents.observe(this) { events ->
            viewModel.hosValuesObservable.value?.let { binding.seekTimeView.bindDayValues(it, events) }
            showRange()
        }
        viewModel.saveLiveData.observe(this) { onSaveState(it) }
        // Fills both time fields at once from the current selection, so they are not blank while
        // loading.
        showTimes()
    }

    private fun showEvent() {
        val event = viewModel.currentEvent
        // With no current event, as when inserting, location and remarks are cleared.
        locationField.setText(event?.textLocation ?: "")
        binding.formBinding.etRemarks.setText(event?.notes ?: "")
        binding.dutyStatusControlsView.setCurrentEventType(viewModel.dutyStatus)
        showTimes()
        showRange()
    }

    private fun showRange() {
        // Both picker times are needed; if either is null, the seek view keeps its previous range.
        val start = viewModel.startTimeForPicker ?: return
        val end = viewModel.endTimeForPicker ?: return
        binding.seekTimeView.setRange(start, end)
    }

    private fun showTimes() {
        binding.formBinding.etStartTime.setText(DateTimeUtil.formatChartTime(viewModel.selectedStartTime))
        binding.formBinding.etEndTime.setText(DateTimeUtil.formatChartTime(viewModel.selectedEndTime))
    }

    private fun save() {
        // Clears the old remarks error first, so a corrected remark doesn't keep the message; a
        // new validation error sets it again.
        binding.formBinding.tilRemarks.error = null
        // A bad location stops here, before the view model is asked to save.
        if (!isLocationOk(null, viewModel.dutyStatus)) return
        viewModel.save(binding.formBinding.etRemarks.text.toString().trim(), inputLocationString)
    }

    private fun onSaveState(state: ModifyStatusViewModel.State) {
        // The progress dialog shows only during Loading; every other state hides it before being
        // handled.
        setIsProgressDialogShowing(isShowing = state is ModifyStatusViewModel.State.Loading)
        when (state) {
            is ModifyStatusViewModel.State.Done -> when (val result = state.result) {
                is ModifyStatusRepo.Result.Success -> finish()
                is ModifyStatusRepo.Result.Error -> showMessageDialog(result.message)
            }
            is ModifyStatusViewModel.State.ValidationError -> showValidationError(state.code)
            else -> Unit
        }
    }

    private fun showValidationError(code: String) {
        // Remark codes mark the remarks field, time codes open a dialog, and any other code shows
        // nothing.
        when (code) {
            ModifyStatusViewModel.ERR_REMARKS_BLANK ->
                binding.formBinding.tilRemarks.error = getString(R.string.please_add_a_remark)
            ModifyStatusViewModel.ERR_REMARKS_SHORT ->
                binding.formBinding.tilRemarks.error = getString(R.string.error_remarks_short)
            ModifyStatusViewModel.ERR_NO_START_TIME -> showMessageDialog(getString(R.string.error_no_start_time))
            ModifyStatusViewModel.ERR_NO_END_TIME -> showMessageDialog(getString(R.string.error_no_end_time))
            ModifyStatusViewModel.ERR_START_AFTER_NOW -> showMessageDialog(getString(R.string.error_start_after_now))
            ModifyStatusViewModel.ERR_END_AFTER_NOW -> showMessageDialog(getString(R.string.error_end_after_now))
            ModifyStatusViewModel.ERR_START_SAME_AS_END -> showMessageDialog(getString(R.string.error_start_same_as_end))
        }
    }

    override fun onDutyStatusSelected(type: EventType) {
        // Only stored; save and showEvent read it back from the view model.
        viewModel.dutyStatus = type
    }

    override fun onStartChanged(dt: DateTime?) {
        // Each seek change stores the new bound, which may be null, and rewrites both time fields.
        viewModel.selectedStartTime = dt
        showTimes()
    }

    override fun onEndChanged(dt: DateTime?) {
        viewModel.selectedEndTime = dt
        showTimes()
    }

    override fun onError(message: String, prev1: DateTime?, prev2: DateTime?) {
        // An empty message clears the start time error, and any other message shows it.
        binding.formBinding.tilStartTime.error = message.ifEmpty { null }
    }
}
