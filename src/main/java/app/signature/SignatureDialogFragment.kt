/*
 * Lets the user draw a signature in a dialog, saves the drawn bitmap through SignatureViewModel,
 * and returns the outcome to the caller as a fragment result. The caller opens the dialog through
 * Launcher.show with a request key. That key is read back when the result is posted. The cancel
 * button, a dialog cancel and a finished save all go through deliverResult, which posts the result
 * and dismisses the dialog.
 */
package app.signature

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import app.binding.DialogCreateSignatureBinding
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignatureDialogFragment: AbsBindingDialogFragment<DialogCreateSignatureBinding>(
    DialogCreateSignatureBinding::inflate
), Loggable {

    private val viewModel by viewModels<SignatureViewModel>()

    private var hasSignature: Boolean = false

    companion object Launcher {

        fun show(fragmentManager: FragmentManager, rc: String) {
            val dialog = SignatureDialogFragment()
            // The key is kept in arguments, so it survives re-creation of the fragment and is
            // still there when deliverResult runs.
            dialog.arguments = bundleOf("rc" to rc)
            dialog.show(fragmentManager, "SignatureDialogFragment")
        }
    }

    override var insets: Int = R.dimen.dp_16

    @SuppressLint("ClickableViewAccessibility")
    private fun DialogCreateSignatureBinding.init() {
        // Returning false leaves the touch unconsumed, so signatureView still draws it. Any touch
        // counts as a signature being present.
        signatureView.setOnTouchListener { _, _ ->
            signHiddenText.isVisible = false
            updateButtons(hasSignature = true)
            return@setOnTouchListener false
        }

        btnCancel.setOnClickListener { deliverResult(SignatureSaver.SignatureResult.Cancelled) }

        // Buttons are reset right after the save starts, so submit stays disabled until the view
        // is touched again.
        btnSubmit.setOnClickListener {
            saveSignature()
            updateButtons(hasSignature = false)
        }

        btnClear.setOnClickListener {
            updateButtons(hasSignature = false)
            signatureView.clear()
            signHiddenText.isVisible = true
        }
    }

    // The result is posted to both the child and the parent fragment manager under the caller's request key
    private fun deliverResult(result: SignatureSaver.SignatureResult) {
        // A missing key falls back to an empty string. dismissAllowingStateLoss does not throw if
        // the result arrives after state was saved.
        val rc = arguments?.getString("rc") ?: ""
        val bundle = bundleOf("sign-result" to result)
        childFragmentManager.setFragmentResult(rc, bundle)
        parentFragmentManager.setFragmentResult(rc, bundle)
        dismissAllowingStateLoss()
    }

    private fun updateButtons(hasSignature: Boolean) {
        this.hasSignature = hasSignature
        binding.btnClear.isVisible = this.hasSignature
        binding.btnSubmit.isEnabled = this.hasSignature
        binding.btnSubmit.alpha = if (binding.btnSubmit.isEnabled) 1f else 0.4f
    }

    private fun saveSignature() {
        if (hasSignature && !binding.signatureView.isEmpty) {
            // The block waits until the fragment is resumed. Recognition runs on IO, then delivery
            // switches back to Main. A null bitmap delivers nothing and leaves the dialog open.
            lifecycleScope.launchWhenResumed {
                try {
                    binding.signatureView.resultBitmap?.let { bitmap ->
                        withContext(Dispatchers.IO) {
                            val result = viewModel.recognize(bitmap)
                            withContext(Dispatchers.Main) { deliverResult(result) }
                        }
                    }
                } catch (e: OutOfMemoryError) {
                    Toast.makeText(context, "Device ran out of RAM memory!", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(context, R.string.sign_here, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.init()
        // A back press or outside tap reports Cancelled, just like the cancel button.
        dialog?.setOnCancelListener { deliverResult(SignatureSaver.SignatureResult.Cancelled) }
    }

}
