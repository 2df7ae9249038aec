package com.ut.eld.view.dialog

import android.os.Bundle
import android.view.View
import adapter.UpdateState
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.binding.DialogUpdateFirmwareBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import com.ut.eld.view.Loggable

/**
 * Dialog driven by the device controller's firmware update status; it cannot be cancelled by back
 * press or outside touch, so it leaves only through its own buttons.
 */
class UpdateFirmwareDialogFragment :
    AbsBindingDialogFragment<DialogUpdateFirmwareBinding>(DialogUpdateFirmwareBinding::inflate),
    Loggable {
    private val viewModel: UpdateFirmwareDialogFragmentViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observeViewModel()
    }

    private fun initBinding() {
        // Without this, a back press could close the dialog while an update is still running.
        isCancelable = false
        binding.btnUpdateFirmware.setOnClickListener { viewModel.acceptFirmwareUpdate() }
        binding.btnDismissUpdateFirmware.setOnClickListener {
            viewModel.declineFirmwareUpdate()
            // State-loss dismissal lets the tap close the dialog even after state has been saved.
            dismissAllowingStateLoss()
        }
        binding.btnOkClose.setOnClickListener {
            dismissAllowingStateLoss()
            // The reset runs only after the final Completed or Cancelled state, when Ok/Close is
            // the only button shown.
            app?.sollaRiaProvider?.cancelFirmwareUpdate()
        }
    }

    private fun observeViewModel() {
        viewModel.firmwareUpdateStateObservable.observe(viewLifecycleOwner) { onFirmwareUpdateStateChanged(it) }
    }

    private fun onFirmwareUpdateStateChanged(state: UpdateState) {
        log("onFirmwareUpdateStateChanged: $state")
        when (state) {
            is UpdateState.Preparing -> {
                setHeaderMessage(R.string.up_fm_progress)
                setStatusMessage(R.string.up_fm_init)
                setButtonsVisible(false)
                setProgress(0)
            }

            is UpdateState.InProgress -> {
                setHeaderMessage(R.string.up_fm_progress)
                setStatusMessage(R.string.up_fm_in_progress)
                setButtonsVisible(false)
                setProgress(state.progressPercents)
            }

            is UpdateState.Completed -> {
                // -1 means no text: the header view is hidden rather than left showing stale text.
                setHeaderMessage(-1)
                setStatusMessage(R.string.up_fm_completed)
                setIsProgress(false)
                setCloseVisible()
            }

            is UpdateState.Pending -> {
                setHeaderMessage(R.string.up_fm_header)
                setStatusMessage(-1)
                setButtonsVisible(true)
            }

            is UpdateState.Error -> {
                setHeaderMessage(R.string.up_fm_header_error)
                setStatusMessage(state.message)
                setButtonsVisible(true)
                setIsProgress(false)
                // Decline stays visible but Update is hidden, so a failed update cannot be retried
                // from here.
                setIsBtnUpdateFirmware(false)
            }

            is UpdateState.Cancelled -> {
                setHeaderMessage(-1)
                setStatusMessage(R.string.up_fm_header_timeout)
                setIsProgress(false)
                setCloseVisible()
            }
        }
    }

    private fun setProgress(progress: Int) {
        binding.apply {
            setIsProgress(true)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, true)
            } else {
                progressBar.progress = progress
            }
        }
    }

    private fun setHeaderMessage(messageRes: Int) {
        // -1 maps to an empty string, which the String overload treats as "hide the view".
        setHeaderMessage(if (messageRes == -1) "" else getString(messageRes))
    }

    private fun setHeaderMessage(message: String) {
        binding.apply {
            updateStatusHeader.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
            updateStatusHeader.text = message
        }
    }

    private fun setStatusMessage(messageRes: Int) {
        setStatusMessage(if (messageRes == -1) "" else getString(messageRes))
    }

    private fun setStatusMessage(message: String) {
        binding.apply {
            updateStatusMsg.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
            updateStatusMsg.text = message
        }
    }

    private fun setIsProgress(isProgress: Boolean) {
        binding.apply {
            // Visibility is written only when it actually changes.
            if ((progressBar.visibility == View.VISIBLE) != isProgress) {
                progressBar.visibility = if (isProgress) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setIsBtnUpdateFirmware(isButton: Boolean) {
        binding.apply {
            btnUpdateFirmware.visibility = if (isButton) View.VISIBLE else View.GONE
        }
    }

    private fun setButtonsVisible(visible: Boolean) {
        binding.btns.visibility = if (visible) View.VISIBLE else View.GONE
        // Always shows Update again, undoing an earlier Error or Close layout; buttons needing it
        // hidden must be set after this call.
        setIsBtnUpdateFirmware(true)
    }

    /**
     * Shows only Ok/Close, hiding Decline and Update inside the same button row.
     */
    private fun setCloseVisible() {
        binding.apply {
            btns.visibility = View.VISIBLE
            btnDismissUpdateFirmware.visibility = View.GONE
            btnUpdateFirmware.visibility = View.GONE
            btnOkClose.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val TAG = "UpdateFirmwareDialogFragment"

        fun show(fragmentManager: FragmentManager) {
            // The tag check keeps repeated calls from stacking a second copy of the dialog.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                UpdateFirmwareDialogFragment().show(
                    fragmentManager,
                    TAG
                )
            }
        }
    }
}
