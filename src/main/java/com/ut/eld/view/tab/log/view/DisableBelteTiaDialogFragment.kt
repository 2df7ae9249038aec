/*
 * Asks the user to confirm turning off the active special driving mode held by the app's
 * BelteTiaState use case, and on confirmation sets it to BelteTiaType.None. The title and message
 * name that mode and are read once when the view is created. The show guard in the companion and
 * the flag reset in onDestroy keep a second copy from opening while one exists.
 */
package com.ut.eld.view.tab.log.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.DialogDisableBelteTiaBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.App
import com.ut.eld.R
import beltetia.BelteTiaState
import beltetia.BelteTiaType

class DisableBelteTiaDialogFragment :
    AbsBindingDialogFragment<DialogDisableBelteTiaBinding>(
        DialogDisableBelteTiaBinding::inflate
    ) {

    /**
     * Resolved lazily because requireActivity only works once the fragment is attached; its first
     * use is from onViewCreated.
     */
    private val useCase: BelteTiaState by lazy {
        requireActivity().application.let { it as App }.belteTiaUseCase
    }

    private fun disableBelteTia() {
        useCase.setBelteTia(belteTia = BelteTiaType.None, "")
    }

    private fun getBelteTiaName(): String {
        // Any state other than yard moves or personal conveyance gives an empty name, which then
        // also appears empty in the message.
        return when (useCase.stateFlow.value) {
            BelteTiaType.YardMoves -> getString(R.string.yard_move)
            BelteTiaType.PersonalConveyance -> getString(R.string.personal_conveyance)
            else -> ""
        }
    }

    companion object {
        /**
         * Shared by every instance; it is set before the dialog is shown and cleared only in
         * onDestroy.
         */
        private var isShowing = false

        fun show(fragmentManager: FragmentManager) {
            if (isShowing) return
            isShowing = true

            DisableBelteTiaDialogFragment().apply {
                show(fragmentManager, DisableBelteTiaDialogFragment::class.java.simpleName)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(binding)
    }

    override fun onDestroy() {
        super.onDestroy()
        isShowing = false
    }

    private fun init(binding: DialogDisableBelteTiaBinding) = binding.run {
        title.text = getBelteTiaName()
        // The message formats title.text into the resource string, so the title must be set first.
        message.text =
            getString(R.string.special_driving_disable_confirm, title.text)

        // Cancel only dismisses; the mode changes only through btnDisable.
        btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        btnDisable.setOnClickListener {
            disableBelteTia()
            dismissAllowingStateLoss()
        }
    }
}
