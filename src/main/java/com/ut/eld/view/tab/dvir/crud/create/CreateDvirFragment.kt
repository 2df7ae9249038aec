/*
 * Drives the DVIR creation screen from two view-model streams. UI states set the button titles,
 * which controls are visible and which radio is checked. Creation states switch the loading
 * indicator and open the signature dialogs. On success the screen shows a toast and closes.
 */
package com.ut.eld.view.tab.dvir.crud.create

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.ut.eld.R
import com.ut.eld.view.tab.dvir.crud.AbsDvirFragment

class CreateDvirFragment : AbsDvirFragment() {
    /**
     * Narrows the base class's viewModel to the create-specific type, scoped to this fragment
     * through viewModels.
     */
    override val viewModel: CreateDvirViewModel by viewModels<CreateDvirViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These default labels and the visible cancel button stay in place until the first UI
        // state other than Na replaces them.
        initBinding()
        observeViewModel()
    }

    private fun initBinding() {
        setTopRadioText(R.string.dvir_defect_not_detected)
        setBottomRadioText(R.string.dvir_defect_detected)
        setCancelButtonVisible(true)
    }

    private fun observeViewModel() {
        // Na is skipped entirely, so the screen keeps whatever it showed before.
        viewModel.uiStateObservable.observe(viewLifecycleOwner) { uiState ->
            if (uiState is CreateDvirUseCase.UiState.Na) return@observe

            val isStateNoDefects = uiState is CreateDvirUseCase.UiState.NoDefects
            val isStateDefects = uiState is CreateDvirUseCase.UiState.Defects

            setLeftButtonText(getAsString(uiState.leftButtonTitle))
            setRightButtonText(getAsString(uiState.rightButtonTitle))

            // With None, only Cancel shows. With Defects, the buttons become WorkOnIt and Fixed
            // and the description field appears. With NoDefects, they become Cancel and
            // AddDriverSign and the description stays hidden.
            setCancelButtonVisible(uiState is CreateDvirUseCase.UiState.None)
            setDescriptionVisible(isStateDefects)

            setRightButtonVisible(uiState !is CreateDvirUseCase.UiState.None)
            setLeftButtonVisible(uiState !is CreateDvirUseCase.UiState.None)

            // Maps the state back to a radio selection and pushes it to the view model: None
            // clears it, NoDefects checks the top option and Defects checks the bottom one.
            val radioCheck: RadioCheck = when {
                uiState is CreateDvirUseCase.UiState.None -> RadioCheck.None
                isStateNoDefects -> RadioCheck.Top
                isStateDefects -> RadioCheck.Bottom
                else -> return@observe
            }
            viewModel.setRadioCheck(radioCheck)
        }

        viewModel.createStateObservable.observe(viewLifecycleOwner) { createDvirState ->
            log(createDvirState.toString())
            // The indicator is on only for Loading, so any other state, including Na, turns it
            // off.
            setIsLoading(createDvirState is CreateDvirUseCase.CreateDvirState.Loading)

            when (createDvirState) {
                is CreateDvirUseCase.CreateDvirState.RequestDriverSign -> {
                    showSignDialog("rc-driver-sign")
                }

                is CreateDvirUseCase.CreateDvirState.RequestMechanicSign -> {
                    // In this state the user is offered the option to skip the driver signature,
                    // instead of the sign dialog.
                    showSkipDriverSignDialog()
                }

                is CreateDvirUseCase.CreateDvirState.Success -> {
                    Toast.makeText(requireActivity(), getString(R.string.report_created), Toast.LENGTH_SHORT).show()
                    // Closes the form after a successful create, the same way a back press would.
                    activity?.onBackPressed()
                }

                is CreateDvirUseCase.CreateDvirState.Loading -> {}
                is CreateDvirUseCase.CreateDvirState.Na -> {}
            }
        }
    }
}
