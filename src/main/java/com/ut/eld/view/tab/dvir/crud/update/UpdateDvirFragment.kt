/*
 * Shows an existing DVIR for updating: it reads the DVIR from the fragment arguments, hands it to
 * the view model and sets up the shared DVIR layout for its status. Two LiveData observers then
 * drive the screen. One maps the view model's UI state to buttons and radio selection. The other
 * reacts to the update request by showing progress, closing on success or opening signature
 * dialogs. init must run after the view exists, since it uses the view lifecycle owner and
 * binding.
 */
package com.ut.eld.view.tab.dvir.crud.update

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ut.eld.R
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.view.tab.dvir.crud.AbsDvirFragment
import com.ut.eld.view.tab.dvir.data.DvirStatus

class UpdateDvirFragment : AbsDvirFragment() {
    override val viewModel: UpdateDvirViewModel by viewModels()

    companion object {
        const val EXTRA_DVIR = "extra-dvir"
    }

    private fun init(model: UpdateDvirViewModel) = with(model) {
        // Throws if the caller did not put a Dvir under EXTRA_DVIR, so the fragment cannot open
        // without one.
        val dvir = requireArguments().getParcelable<Dvir>(EXTRA_DVIR)!!
        setDvir(dvir)

        setDescriptionVisible(false)

        // Only WorkOnIt offers both radio choices and NotFixed hides the second one, while other
        // statuses leave the radios as they are.
        if (dvir.status == DvirStatus.WorkOnIt) {
            setTopRadioText(R.string.dvir_defect_corrected)
            setBottomRadioText(R.string.dvir_defect_needs_not_be_corrected)
        } else if (dvir.status == DvirStatus.NotFixed) {
            setTopRadioText(R.string.dvir_defect_corrected)
            binding.radio2.isVisible = false
        }

        uiStateObservable.observe(viewLifecycleOwner) {
            setLeftButtonVisible(it != UpdateDvirUseCase.UiState.Na)
            setRightButtonVisible(it != UpdateDvirUseCase.UiState.Na)
            setCancelButtonVisible(it == UpdateDvirUseCase.UiState.Na)
            setLeftButtonText(getAsString(it.leftButtonTitle))
            setRightButtonText(getAsString(it.rightButtonTitle))

            // Once both signatures exist the right button reads Save, overriding the state's
            // title.
            if (dvir.mechanicSign.isNotEmpty() && dvir.driverSign.isNotEmpty())
                setRightButtonText(getString(R.string.save))

            if (it is UpdateDvirUseCase.UiState.Na) {
                setCancelButtonVisible(true)
                setLeftButtonVisible(false)
                setRightButtonVisible(false)
            } else {
                setCancelButtonVisible(false)
                setLeftButtonVisible(true)
                setRightButtonVisible(true)
            }

            // Na shows only Cancel, so the radio state is left untouched.
            if (it is UpdateDvirUseCase.UiState.Na) return@observe

            // JustFixed hides the second choice and checks the top one.
            binding.radio2.isVisible = it !is UpdateDvirUseCase.UiState.JustFixed

            if (it == UpdateDvirUseCase.UiState.Corrected || it == UpdateDvirUseCase.UiState.JustFixed) {
                setRadioCheck(RadioCheck.Top)
            } else if (it == UpdateDvirUseCase.UiState.NeedNotBeCorrected) {
                setRadioCheck(RadioCheck.Bottom)
            }
        }

        updateStateObservable.observe(viewLifecycleOwner) {
            setIsLoading(it is UpdateDvirUseCase.UpdateDvirState.Loading)
            if (it is UpdateDvirUseCase.UpdateDvirState.Success) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.report_updated),
                    Toast.LENGTH_SHORT
                ).show()
                activity?.onBackPressed()
            } else if (it is UpdateDvirUseCase.UpdateDvirState.RequestDriverSign) {
                showSignDialog("rc-driver-sign")
            } else if (it is UpdateDvirUseCase.UpdateDvirState.RequestMechanicSign) {
                showSkipDriverSignDialog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(viewModel)
    }
}
