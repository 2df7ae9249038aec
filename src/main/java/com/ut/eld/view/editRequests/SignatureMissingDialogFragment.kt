/*
 * Dialog that asks the driver to sign a date that has no certification signature. The companion's
 * show stores the date key in the arguments. Yes launches the certification-signature activity for
 * that date. The dialog closes on No, or when that activity returns Ok. The launcher is registered
 * as a property initializer because activity-result launchers must be registered before the
 * fragment is started.
 */
package com.ut.eld.view.editRequests

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.SignatureMissingDialogBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.view.Loggable
import com.ut.eld.view.certification.CertificationSignatureActivity
import com.ut.eld.view.certification.DateToBeCertified

class SignatureMissingDialogFragment : AbsBindingDialogFragment<SignatureMissingDialogBinding>(SignatureMissingDialogBinding::inflate), Loggable {

    companion object {
        private const val KEY_DATE = "key_date"

        fun show(fm: FragmentManager, dateKey: String) {
            val fragment = SignatureMissingDialogFragment()
            fragment.arguments = bundleOf(KEY_DATE to dateKey)
            fragment.show(fm, "SignatureMissingDialogFragment")
        }
    }

    /**
     * Any result other than Ok leaves the dialog open so the driver can try again or choose No.
     */
    private val signContract: ActivityResultLauncher<ArrayList<DateToBeCertified>> = registerForActivityResult(CertificationSignatureActivity.CertifyDatesContract()) { result ->
        if (result is CertificationSignatureActivity.ActivityResult.Ok) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNo.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnYes.setOnClickListener {
            // A missing argument falls back to an empty string, and the check below then makes Yes
            // do nothing.
            val date = arguments?.getString(KEY_DATE) ?: ""


            if (date.isNotEmpty()) {
                log("DATE $date")
                signContract.launch(arrayListOf(DateToBeCertified(date)))
            }
        }
    }

}
