/*
 * Hosts the form for switching the driver's duty status, keeping the choice, remarks and location
 * in ChangeDutyStatusViewModel and writing them back through LiveData observers. onInit takes the
 * starting status from the arguments. onInflated wires the controls, the remarks field, the
 * location lookup and the save button. Every status change clears the remarks, then reconfigures
 * the notes field and may refill it with cached notes. The save button checks the remarks and
 * location before calling viewModel.save. A successful result finishes the host activity with
 * RESULT_OK. Remarks picked in RemarksDialogFragment come back as a fragment result and are merged
 * into the typed text.
 */
package com.ut.eld.view.dutystatus.create

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ut.eld.NotesFieldChecker
import com.ut.eld.R
import com.ut.eld.SinglePaneActivity
import com.ut.eld.data.UserData
import com.ut.eld.getLocationOrNull
import com.ut.eld.shared.KeyboardUtils
import com.ut.eld.view.AbsDutyStatusFormFragment
import com.ut.eld.view.OnDutyStatusSelectedListener
import com.ut.eld.view.driving.view.DrivingActivityKt
import com.ut.eld.view.dutystatus.RemarksDialogFragment
import app.binding.FragmentChangeStatusBinding
import app.eld.event.isDutyEvent
import app.eld.event.isOffDutyOrPc
import app.eld.event.isOnDutyOrYm
import app.eld.event.isBelteTia
import app.eld4.EventType
import beltetia.BelteTiaType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangeStatusFragment : AbsDutyStatusFormFragment(), NotesFieldChecker {

    private val viewModel by viewModels<ChangeDutyStatusViewModel>()
    /**
     * Set when an empty-remarks On Duty save has already been stopped once, and never reset here.
     * On the first such press the remarks dialog opens and the save is blocked. On the second
     * press this branch is skipped, so the save can go ahead without remarks.
     */
    private var isRemarksDialogOnOnDutyShown = false

    // Build flavor comparison: the real ELD flavor shows an error instead of the remarks dialog
    private var isRealEld: Boolean = TextUtils.equals("tfmEld", "realEld")

    override val etLocation: TextInputEditText
        get() = binding.formView.etLocation

    /**
     * Uses the save view of a host SinglePaneActivity when there is one, otherwise the fragment's
     * own saveText.
     */
    override val ok: View
        get() = (activity as? SinglePaneActivity)?.save ?: binding.saveText

    override val tdLocation: TextInputLayout
        get() = binding.formView.locationLayout

    private fun adjustUI(eventType: EventType) {
        configureNotesField(eventType)
        getSuggestedNotes(eventType)
        log("adjustUI :: done...")
    }

    /**
     * For DutyOn and DutyOnYardMoves the remarks field takes no focus or keyboard, and a tap opens
     * the remarks dialog. For any other status the listener is removed and typing works normally.
     * The field error is cleared on every switch.
     */
    private fun configureNotesField(selectedStatus: EventType) {
        val isOnDuty = selectedStatus == EventType.DutyOn || selectedStatus == EventType.DutyOnYardMoves

        binding.formView.etRemarks.isFocusableInTouchMode = !isOnDuty
        binding.formView.etRemarks.isFocusable = !isOnDuty
        binding.formView.etRemarks.isClickable = isOnDuty
        binding.formView.tilRemarks.error = ""

        binding.formView.etRemarks.setOnClickListener(if (isOnDuty) {
            KeyboardUtils.hideKeyboard(view)
            View.OnClickListener {
                showRemarksDialog()
            }
        } else null)
    }

    /**
     * Shows a progress message, waits 500 ms, asks for a location, then hides the progress. It
     * writes the geocoded name, or an empty string, into the field. The location, possibly null,
     * is stored in the view model, where save reads it for isLocationOk and isLocationManual.
     */
    private fun getLocation() {
        lifecycleScope.launch {
            setIsProgressDialogShowing(getString(R.string.getting_location))
            delay(500)
            val result = locationUseCase.getLocationResult(true)
            setIsProgressDialogShowing()
            val loc = result?.getLocationOrNull()
            binding.formView.etLocation.setText(loc?.geoCodedName ?: "")
            viewModel.location = loc
        }
    }

    /**
     * Prefills cached notes only when the new status continues the current mode. DutyOff qualifies
     * when the current event is off-duty or PC, or PC mode is active, and yard moves are not.
     * DutyOn qualifies when the current event is on-duty or YM, or YM mode is active, and PC is
     * not. For example, a current off-duty event with no mode refills on DutyOff but not on
     * DutyOn.
     */
    private fun getSuggestedNotes(
        selectedStatus: EventType
    ) {
        if (!viewModel.isBelteTiaOn) return

        val cachedNotes = viewModel.getSuggestedNotes()

        val lastDriverStatus = UserData.currentDutyEvent

        val isPersonalConveyanceMode = app.belteTiaUseCase.stateFlow.value == BelteTiaType.PersonalConveyance
        val isYardMovesMode = app.belteTiaUseCase.stateFlow.value == BelteTiaType.YardMoves

        log("getSuggestedNotes :: isPersonalConveyanceMode $isPersonalConveyanceMode")
        log("getSuggestedNotes :: isYardMovesMode $isYardMovesMode")
        log("getSuggestedNotes :: lastDriverStatus ${lastDriverStatus?.type}")
        log("getSuggestedNotes :: cachedNotes $cachedNotes")
        log("getSuggestedNotes :: settings user id ${UserData.settings.driverId}")
        if (((UserData.currentDutyEvent?.type.isOffDutyOrPc() || isPersonalConveyanceMode) && !isYardMovesMode && selectedStatus == EventType.DutyOff) ||
            ((UserData.currentDutyEvent?.type.isOnDutyOrYm() || isYardMovesMode) && !isPersonalConveyanceMode && selectedStatus == EventType.DutyOn)
        ) {
            viewModel.setRemarks(cachedNotes)
        }
    }

    override fun onInflated() {
        super.onInflated()
        log("onInflated $viewModel ")

        binding.toolbar.isVisible = activity is DrivingActivityKt
        binding.toolbar.setTitle(R.string.change_duty_status)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        getLocation()
        binding.formView.llStartEndTime.isVisible = false
        // Remarks are cleared before adjustUI, so the cached notes it may set are not wiped
        // afterwards.
        viewModel.selectedDutyEventTypeObservable.observe(viewLifecycleOwner) {
            log("[EVT]: $it")
            viewModel.setRemarks("")
            adjustUI(it)
        }
        // A tapped control only updates the view model; the form reacts through the selected-type
        // observer above.
        binding.controlsView.listener = object : OnDutyStatusSelectedListener {
            override fun onDutyStatusSelected(type: EventType) {
                viewModel.setEventType(type)
            }
        }

        binding.formView.btnCancel.setOnClickListener {
            KeyboardUtils.hideKeyboard(view)
            activity?.onBackPressed()
        }

        // The notes validator enables the save view and dims it to 0.2 alpha while disabled.
        setupNotesFieldValidator(binding.formView.tilRemarks, binding.formView.etRemarks, false) { enabled ->
            ok.isEnabled = enabled
            ok.alpha = if (enabled) 1f else 0.2f
        }
        ok.setOnClickListener {
            if (binding.formView.tilRemarks.error != null) return@setOnClickListener
            KeyboardUtils.hideKeyboard(view)

            binding.formView.locationLayout.error = ""
            val selectedTypes = viewModel.getSelectedTypes()
            // The first duty type among the selections drives the save; with none, the press does
            // nothing.
            val eventType = selectedTypes.firstOrNull { it.isDutyEvent() } ?: EventType.Undefined
            if (eventType == EventType.Undefined) return@setOnClickListener
            // The first BelteTia selection decides the YM and PC flags passed to save.
            val belteTiaState = selectedTypes.firstOrNull { it.isBelteTia() }
            val isYmChecked = belteTiaState == EventType.DutyOnYardMoves
            val isPcChecked = belteTiaState == EventType.DutyOffPersonalConveyance

            var isNotesOk = true
            val remarks = binding.formView.etRemarks.text.toString().trim()
            log("isYmChecked $isYmChecked")
            log("remarks $remarks")
            // Exempt drivers skip every remarks check.
            if (!UserData.driver.exemptDriverStatus) {
                log("driver is ELD, isYmChecked $isYmChecked")
                if (isYmChecked || isPcChecked) {
                    log("check is notes ok, length ${remarks.length}")
                    isNotesOk = isNotesOk(binding.formView.tilRemarks, binding.formView.etRemarks)
                } else if (eventType == EventType.DutyOn && remarks.isEmpty() && !isRemarksDialogOnOnDutyShown) {
                    if (isRealEld) {
                        log("NO REMARKS!")

                        binding.formView.tilRemarks.error = getString(R.string.please_add_a_remark)
                    } else {
                        isRemarksDialogOnOnDutyShown = true
                        showRemarksDialog()
                    }
                    isNotesOk = false
                }
            }
            // viewModel.save is told the location is automatic whenever isLocationManual returns
            // false.
            if (isNotesOk && isLocationOk(viewModel.location, viewModel.selectedDutyEventType)) {
                viewModel.save(
                    eventType,
                    remarks,
                    getInputLocationString(),
                    !isLocationManual(
                        viewModel.location
                    ),
                    isYmChecked,
                    isPcChecked
                )
            }
        }


        // Null results are ignored; the loading state is mirrored, and success closes the host
        // activity.
        viewModel.changeStatusLiveData.observe(this) { result ->
            result ?: return@observe
            setIsLoading(result.isLoading)
            if (result.isSuccessfull) {
                activity?.apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        viewModel.statusControlsObservable.observe(viewLifecycleOwner) { controlList ->
            binding.controlsView.submitList(controlList)
        }

        // Listens on the activity's fragment manager because showRemarksDialog shows the dialog
        // there with the same RC_REMARKS key.
        activity?.supportFragmentManager?.setFragmentResultListener(
            RC_REMARKS,
            viewLifecycleOwner
        ) { _, bundle ->
            val remarks = bundle.getString(RC_REMARKS) ?: ""
            log("remarks " + remarks.length)
            // Append the picked remark to the typed notes, separated by "; "
            val s = binding.formView.etRemarks.text.toString().trim().let {
                // Examples: empty text and PTI give "PTI;", "Fuel" and "X" give "Fuel; X", "PTI;"
                // and "X" give "PTI; X", and empty text with "X" gives " X", trimmed to "X".
                if (it.isEmpty() && remarks == PTI) "$remarks;"
                else if (it.isNotEmpty() && !it.endsWith(";"))
                    "$it; $remarks"
                else "$it $remarks"
            }
            // The merged text is trimmed and cut to 60 characters, so a 70-character result loses
            // its last 10.
            viewModel.setRemarks(s.trim().take(60))
        }

        // Every setRemarks call reaches the EditText through this observer.
        viewModel.remarksObservable.observe(viewLifecycleOwner) {
            binding.formView.etRemarks.setText(it)
        }

        viewModel.statusControlsObservable.observe(viewLifecycleOwner) { controlList ->
            binding.controlsView.submitList(controlList)
        }
    }

    override fun onInit() {
        super.onInit()
        // The argument is applied only while the view model has no selection, so a selection kept
        // by the view model is not overwritten.
        if (viewModel.selectedDutyEventType == EventType.Undefined) {
            val eventType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(ARG_EVENT_TYPE, EventType::class.java)
            } else {
                // Before API 33 the untyped getter is used, and a value that is not an EventType
                // yields null.
                arguments?.getSerializable(ARG_EVENT_TYPE) as? EventType
            }
            eventType?.let {
                viewModel.setEventType(it)
            }
        }
        // getBoolean gives false for a missing key, so this sets the flag whenever arguments
        // exist.
        arguments?.getBoolean(ARG_DISABLE_PC_INSTANTLY)?.let {
            viewModel.isDisablePcInstantly = it
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRemarksDialog() {
        activity?.let {
            RemarksDialogFragment.show(it.supportFragmentManager, RC_REMARKS)
        }
    }

    /**
     * Repeats the location lookup once the base class reports the location resolved.
     */
    override fun onLocationResolved() {
        super.onLocationResolved()
        getLocation()
    }

    companion object {
        const val ARG_EVENT_TYPE = "event_type"
        private const val ARG_DISABLE_PC_INSTANTLY = "disable_pc_instantly"
        private const val RC_REMARKS = "rc_remarks"
        private const val PTI = "PTI"

        /**
         * Pair with newInstance: build the arguments here, then pass them in.
         */
        fun newBundle(eventType: EventType, isDisablePcInstantly: Boolean) = Bundle().apply {
            putSerializable(ARG_EVENT_TYPE, eventType)
            putBoolean(ARG_DISABLE_PC_INSTANTLY, isDisablePcInstantly)
        }

        fun newInstance(bundle: Bundle) = ChangeStatusFragment().apply {
            arguments = bundle
        }
    }

}
