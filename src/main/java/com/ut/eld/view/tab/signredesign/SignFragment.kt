/*
 * Shows a signature pad for the selected date and reacts to the view model's sign state. A stored
 * signature (ByDate) is drawn read-only, a template signature is offered in a confirm dialog, and
 * None leaves an empty pad. Signature bitmaps are decoded on the IO dispatcher and then applied on
 * the main thread. signJob and templateJob are cancelled before each new display, so a slower
 * earlier decode cannot overwrite a newer state. Saving recolours the drawn strokes before handing
 * them to the view model. The delete confirmation's open flag lives in the view model, so onResume
 * can reopen a dialog that onPause dismissed.
 */
package com.ut.eld.view.tab.signredesign

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ut.eld.R
import com.ut.eld.api.model.signature.Signature
import app.binding.FragmentSignatureBinding
import com.ut.eld.shared.Logger
import com.ut.eld.view.tab.MainTab
import com.ut.eld.view.tab.log.AbsTabFragment
import app.binding.DeleteSignDialogBinding
import app.binding.DialogExistentSignBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SignFragment : AbsTabFragment<FragmentSignatureBinding>(FragmentSignatureBinding::inflate) {

    private val viewModel: SignViewModel by viewModels()

    /**
     * Kept so a second template dialog is not stacked on a showing one; dismissed on destroy and
     * when the tab loses focus.
     */
    private var templateSignDialogFragment: AlertDialog? = null
    private var templateJob: Job? = null
    private var signJob: Job? = null
    /**
     * Held so a new delete dialog first dismisses the previous one and onPause can close it.
     */
    private var deleteSignDialog: AlertDialog? = null

    /**
     * Called before launching either display job, so only the latest state's bitmap reaches the
     * pad.
     */
    private fun cancelShowJobs() {
        signJob?.cancel()
        templateJob?.cancel()
    }

    /**
     * Re-enables the pad even when it is already empty. An OutOfMemoryError raised while clearing
     * is logged and swallowed, leaving the pad as it was.
     */
    private fun clearPadIfDirty() {
        try {
            with(binding.signaturePad) {
                isEnabled = true
                if (!isEmpty) clear()
            }
        } catch (e: OutOfMemoryError) {
            Logger.logToFileNew("SignFragment", "[CLEAR_SIGN] :: out of memory, $e")
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the fragment's view is destroyed, not
     * the fragment itself.
     */
    private fun init(viewModel: SignViewModel) {
        viewModel.apply {
            // A new date wipes the old strokes; that date's signature arrives separately through
            // stateObservable.
            selectedDateObservable.observe(viewLifecycleOwner) {
                clearPadIfDirty()
            }
            stateObservable.observe(viewLifecycleOwner) {
                onStateChanged(it)
            }
            saveStateObservable.observe(viewLifecycleOwner) { state ->
                setIsLoading(state is SignDateUseCase.SaveSignState.Loading)
            }
            // Loading is toggled for every delete state. Success wipes the pad and Error only
            // shows its message.
            deleteSignStateObservable.observe(viewLifecycleOwner) { state ->
                setIsLoading(state is SignDateUseCase.DeleteSignState.Loading)
                when (state) {
                    is SignDateUseCase.DeleteSignState.Success -> {
                        clearPadIfDirty()
                    }
                    is SignDateUseCase.DeleteSignState.Error -> {
                        Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
            // In multi-date signing, once the state is no longer loading, the host activity
            // finishes with RESULT_OK.
            signManyLiveData.observe(viewLifecycleOwner) { state ->
                if (state.isNotLoading()) {
                    activity?.apply {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    private fun init(binding: FragmentSignatureBinding) {
        binding.apply {
            signaturePad.apply {
                // Pad events drive the buttons: the first stroke enables Clear and Submit and
                // hides the hint, and a clear reverses both.
                setOnSignedListener(object : SignaturePad.OnSignedListener {
                    override fun onClear() {
                        setClearSubmitEnabled(false)
                        signHiddenText.visibility = View.VISIBLE
                    }

                    override fun onStartSigning() {
                        setClearSubmitEnabled(true)
                        signHiddenText.visibility = View.GONE
                    }

                    override fun onSigned() {}
                })
            }
            btnSubmit.setOnClickListener { saveSignature() }
            // Without a network, a toast is shown and the confirm dialog never opens.
            btnDelete.setOnClickListener {
                if (!app.isNetworkAvailable()) {
                    Toast.makeText(requireContext(), getString(R.string.connection_lost), Toast.LENGTH_SHORT).show()
                } else {
                    showDeleteSignDialog(
                        onDelete = {
                            viewModel.delete()
                        }
                    )
                }
            }
            btnClear.setOnClickListener {
                signaturePad.apply {
                    isEnabled = true
                    setClearSubmitEnabled(false)
                    clear()
                    signHiddenText.visibility = View.VISIBLE
                }
                // Withdraws the template agreement set by the template dialog's Yes button, since
                // the pad no longer holds that template.
                viewModel.setAgreedToUseTemplateSignature(false)
            }
        }
    }

    /**
     * Multi-date mode hides the description and registers a receiver with an empty callback. View
     * listeners are installed before the LiveData observers are attached.
     */
    private fun init() {
        if (viewModel.signManyDates != null) {
            binding.description.isVisible = false
            registerHosRefreshedReceiver {}
        }
        init(binding)
        init(viewModel)
    }

    private fun onShowSign(state: SignDateUseCase.SignState.ByDate) {
        cancelShowJobs()

        // launchWhenResumed holds the work until the fragment is resumed; a later cancelShowJobs
        // drops it.
        signJob = lifecycleScope.launchWhenResumed {
            log("onShowSign")

            val bitmap = produceBitmap(state.sign)
            withContext(Dispatchers.Main) {
                setBitmap(bitmap)
            }
        }
    }

    /**
     * The colour resource is read on the calling thread, while the view model's bitmap work runs
     * on the IO dispatcher.
     */
    private suspend fun produceBitmap(sign: Signature) =
        withContext(Dispatchers.IO) {
            viewModel.produceBitmap(
                sign = sign,
                tint = ContextCompat.getColor(requireContext(), R.color.signColor)
            )
        }

    /**
     * Skipped while a save or delete is loading, so the template dialog cannot open over a pending
     * operation.
     */
    private fun onShowTemplateSign(state: SignDateUseCase.SignState.Template) {
        if (viewModel.isLoading) {
            log("onShowTemplateSign: SKIP! Loading...")
            return
        }

        cancelShowJobs()

        templateJob = lifecycleScope.launchWhenResumed {
            log("onShowTemplateSign")

            val bitmap = produceBitmap(state.sign)
            // Waits 300 ms after decoding before the dialog is shown.
            delay(300L)
            withContext(Dispatchers.Main) {
                showExistentSignatureDialog(bitmap)
            }
        }
    }

    /**
     * Only ByDate shows Delete, and every other state shows Clear and Submit instead. For example,
     * Template hides Delete and shows Clear and Submit. These visibilities are set at once, before
     * the async bitmap arrives.
     */
    private fun onStateChanged(state: SignDateUseCase.SignState) {
        log("[LFC]: onStateChanged: $state")
        log("[LFC]: onStateChanged: isResumed -> $isResumed")

        when (state) {
            is SignDateUseCase.SignState.Template -> onShowTemplateSign(state)
            is SignDateUseCase.SignState.ByDate -> onShowSign(state)
            is SignDateUseCase.SignState.None -> {
                clearPadIfDirty()
                cancelShowJobs()
            }
            else -> {}
        }
        val isDeleteVisible = state is SignDateUseCase.SignState.ByDate
        setDeleteVisible(isDeleteVisible)
        setClearSubmitVisible(!isDeleteVisible)
    }

    private fun saveSignature() {
        // An empty pad yields null, so Submit does nothing. Otherwise loading is shown before the
        // save starts, disabling the buttons immediately.
        binding.signaturePad.getTransparentBitmap(ContextCompat.getColor(requireContext(), R.color.signColor))?.let { bitmap ->
            setIsLoading(true)
            viewModel.saveSign(bitmap)
        }
    }

    /**
     * A null bitmap re-enables and clears the pad, shows the hint and disables Clear and Submit. A
     * non-null bitmap locks the pad for display, hides the hint and enables Clear and Submit.
     */
    private fun setBitmap(bitmap: Bitmap?) {
        binding.signaturePad.apply {
            isEnabled = bitmap == null
            if (bitmap == null) {
                clearPadIfDirty()
            } else {
                try {
                    this.setSignatureBitmap(bitmap)
                } catch (e: OutOfMemoryError) {
                    Logger.logToFileNew("SignFragment", "out of memory when safeSetSignToPad")
                }
            }
        }

        binding.signHiddenText.visibility = if (bitmap == null) View.VISIBLE else View.GONE
        setClearSubmitEnabled(bitmap != null)
    }

    private fun setClearSubmitEnabled(enabled: Boolean) {
        binding.apply {
            setIsEnabled(btnClear, enabled)
            setIsEnabled(btnSubmit, enabled)
        }
    }

    private fun setClearSubmitVisible(isVisible: Boolean) {
        binding.apply {
            btnClear.isVisible = isVisible
            // Submit mirrors Clear's visibility, so the two always appear together.
            btnSubmit.isVisible = btnClear.isVisible
        }
    }

    private fun setDeleteVisible(isVisible: Boolean) {
        binding.btnDelete.isVisible = isVisible
    }

    private fun setIsEnabled(button: MaterialButton, isEnabled: Boolean) {
        button.apply {
            this.isEnabled = isEnabled
            // Disabled buttons are dimmed to 40% opacity.
            alpha = if (isEnabled) 1f else 0.4f
        }
    }

    /**
     * Ending loading does not re-enable Clear and Submit; they stay disabled until a pad event or
     * setBitmap turns them on.
     */
    private fun setIsLoading(isLoading: Boolean) {
        binding.apply {
            progressBar.isVisible = isLoading
            if (isLoading) setClearSubmitEnabled(false)
            setIsEnabled(btnDelete, !isLoading)
            signaturePad.apply {
                alpha = if (isLoading) 0.2f else 1f
                // The description is dimmed together with the pad: 0.2 while loading, 1 otherwise.
                description.alpha = alpha
                description.alpha = if (!isLoading) 1f else 0.2f
                isEnabled = !isLoading
            }
        }
    }

    /**
     * The previous dialog is dismissed first, so only one exists. Both buttons reset the view
     * model flag, but onPause's dismissal does not, which lets onResume recreate the dialog.
     */
    private fun showDeleteSignDialog(onDelete: () -> Unit) {
        val binding = DeleteSignDialogBinding.inflate(layoutInflater)
        deleteSignDialog?.dismiss()
        deleteSignDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .show()
        viewModel.showingDeleteSignDialog = true
        binding.apply {
            btnNo.setOnClickListener {
                viewModel.showingDeleteSignDialog = false
                deleteSignDialog?.dismiss()
            }
            btnYes.setOnClickListener {
                viewModel.showingDeleteSignDialog = false
                deleteSignDialog?.dismiss()
                onDelete()
            }
        }
    }

    /**
     * Nothing is shown when there is no bitmap, a template dialog is already open, or the fragment
     * is not resumed or attached.
     */
    private fun showExistentSignatureDialog(signBitmap: Bitmap?) {
        if (signBitmap == null) return

        if (templateSignDialogFragment?.isShowing == true) return

        if (!isResumed || context == null) return

        log("showExistentSignatureDialog: $isResumed")

        DialogExistentSignBinding.inflate(layoutInflater).apply {
            templateSignDialogFragment = MaterialAlertDialogBuilder(requireContext())
                .setView(root)
                .setOnCancelListener { binding.signaturePad.clear() }
                .show()

            signImage.setImageBitmap(signBitmap)

            noButton.setOnClickListener {
                templateSignDialogFragment?.dismiss()
                setBitmap(null)
            }
            // Yes displays the template read-only and records the agreement in the view model
            // before closing.
            yesButton.setOnClickListener {
                setBitmap(signBitmap)
                viewModel.setAgreedToUseTemplateSignature(true)
                templateSignDialogFragment?.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A template dialog still open at destroy time is dismissed here.
        templateSignDialogFragment?.dismiss()
    }

    override fun onInflated() {
        super.onInflated()
        init()
    }

    override fun onPause() {
        super.onPause()
        // Only the dialog is closed; showingDeleteSignDialog stays true so onResume can show it
        // again.
        deleteSignDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.showingDeleteSignDialog) {
            showDeleteSignDialog(
                onDelete = {
                    viewModel.delete()
                }
            )
        }
    }

    override fun onTabLostFocus() {
        super.onTabLostFocus()
        // A pending template display and its dialog are dropped when the tab loses focus. signJob
        // is left running.
        templateJob?.cancel()
        templateSignDialogFragment?.dismiss()
    }

    override fun registerTab() {
        log("registerTab: SIGN $this. $currentTab")
        // The use case is told it is focused only when the tab was not already Sign. The check
        // runs before super.registerTab().
        if (currentTab !is MainTab.Sign) viewModel.signDateUseCase.onFocused()
        super.registerTab()
    }

    companion object {

        fun newInstance() = SignFragment().apply {
            // An empty arguments bundle is attached; the fragment reads no arguments itself.
            arguments = Bundle()
        }
    }
}

/**
 * The drawn strokes on a transparent background, recoloured to [color]; null when the pad is empty.
 */
private fun SignaturePad.getTransparentBitmap(color: Int): Bitmap? {
    if (isEmpty) return null
    val source = getTransparentSignatureBitmap()
    // SRC_IN with the filter colour keeps each source pixel's alpha and replaces its colour. With
    // an opaque colour, a stroke pixel of alpha 128 becomes that colour at alpha 128, and the
    // transparent background stays transparent.
    val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
    Canvas(result).drawBitmap(source, 0f, 0f, paint)
    return result
}
