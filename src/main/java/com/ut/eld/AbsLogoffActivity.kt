/*
 * Puts a certification check in front of logoff. logoff asks the view model for the dates to
 * certify in Logout mode. The observer set up in onInit then either shows
 * CertifyDatesDialogFragment with those dates or, when there are none, calls onCertificationDone
 * at once. Only that callback, in Logout mode, opens the logout dialog.
 */
package com.ut.eld

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.ut.eld.view.AbsCertificationViewModel
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.certification.CertificationListUseCase
import com.ut.eld.view.certification.CertifyDatesDialogFragment
import com.ut.eld.view.main.view.logout.LogoutDialogFragment

/**
 * Base of the screens a driver can log off from: before login completes or logout starts, the
 * dates still to certify are fetched and, if any, offered for certification first.
 */
abstract class AbsLogoffActivity<V : ViewBinding>(factory: (LayoutInflater) -> V) :
    AbsEldActivity<V>(factory), CertifyDatesDialogFragment.OnCertifyDatesDialogListener {

    abstract val viewModel: AbsCertificationViewModel

    override fun onInit() {
        super.onInit()
        viewModel.certificationListStateObservable.observe(this) { event ->
            val state = event.getContentIfNotHandled()
            if (state is CertificationListUseCase.State.Success) {
                if (state.items.isNotEmpty()) {
                    CertifyDatesDialogFragment.show(supportFragmentManager, viewModel.mode, state.items)
                } else {
                    onCertificationDone(viewModel.mode)
                }
            }
        }
    }

    fun checkReCertificationNeeded(mode: CertifyDatesDialogFragment.Mode) {
        viewModel.getCertificationInformation(mode)
    }

    fun logoff() {
        checkReCertificationNeeded(CertifyDatesDialogFragment.Mode.Logout)
    }

    override fun onCertificationDone(mode: CertifyDatesDialogFragment.Mode) {
        // Other modes end here with nothing shown; subclasses can override this to handle them.
        if (mode == CertifyDatesDialogFragment.Mode.Logout) {
            LogoutDialogFragment.show(supportFragmentManager, false)
        }
    }
}
