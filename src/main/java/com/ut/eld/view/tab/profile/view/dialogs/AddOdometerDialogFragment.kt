/*
 * Collects a start and end odometer reading for one vehicle and, on confirmation, posts the
 * vehicle and both integers as a fragment result under the request key given to show. Every edit
 * in either field reruns computeResult, which parses both texts, shows their difference, marks the
 * field at fault and enables Add only when end is greater than start. The error text on each
 * TextInputLayout also serves as state, because computeResult reads it back to decide which field
 * to mark. The vehicle argument must be present, so the dialog is meant to be created through
 * show.
 */
package com.ut.eld.view.tab.profile.view.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle
import app.binding.DialogAddOdometerBinding

class AddOdometerDialogFragment : AbsBindingDialogFragment<DialogAddOdometerBinding>(
    DialogAddOdometerBinding::inflate
) {

    /**
     * Read from the arguments in onViewCreated before initBinding runs, because both the title and
     * the Add handler use it.
     */
    private lateinit var vehicle: ProfileVehicle

    private fun initBinding() {
        binding.apply {
            cancelButton.setOnClickListener {
                dismissAllowingStateLoss()
            }
            addButton.setOnClickListener {
                // The request key passed to show is used on both fragment managers, so a listener
                // registered on either one receives the same result.
                val rc = arguments?.getString(ARG_RC) ?: ""
                // toInt is reached only through Add, and computeResult enables Add only when both
                // fields parse and end is greater than start.
                val args = bundleOf(
                    ARG_VEHICLE to vehicle,
                    ARG_START to startOdometer.text.toString().toInt(),
                    ARG_END to endOdometer.text.toString().toInt()
                )

                parentFragmentManager.setFragmentResult(rc, args)
                childFragmentManager.setFragmentResult(rc, args)
                dismissAllowingStateLoss()
            }

            title.text = getString(R.string.profile_add_odometer_to_vehicle, vehicle.displayId)

            // Both watchers recompute after every edit, so the difference and the error marks
            // follow each keystroke.
            startOdometer.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    computeResult()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            endOdometer.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    computeResult()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    private fun computeResult() {
        binding.apply {
            // When one field is filled and the other is not, the unfilled one is marked; for
            // example, start 100 with end blank marks the end field.
            setIsError(
                endOdometerLayout,
                getRealStartOdometer() != null && getRealEndOdometer() == null
            )
            setIsError(
                startOdometerLayout,
                getRealStartOdometer() == null && getRealEndOdometer() != null
            )

            if (getRealStartOdometer() != null && getRealEndOdometer() != null) {
                val sum = getOdometerResult()
                // A negative difference is shown as 0; for example, start 150 and end 100 gives
                // -50, the display shows 0 and Add stays disabled.
                sumOdometer.text = (if (getOdometerResult() >= 0 ) {
                    sum.toString()
                } else {
                    "0"
                })

                setAddEnabled(sum > 0)

                // Both errors were just cleared above, so the start check runs first and the end
                // check only runs if start stayed clean. Start 150 with end 100, or 100 with 100,
                // marks only the start field.
                if (getRealStartOdometer() != null && getRealEndOdometer() != null) {
                    if (endOdometerLayout.error == null) {
                        setIsError(startOdometerLayout, getStartOdometerVal() >= getEndOdometerVal())
                    }

                    if (startOdometerLayout.error == null) {
                        setIsError(endOdometerLayout, !(getEndOdometerVal() > getStartOdometerVal()))
                    }
                }
            } else {
                setAddEnabled(false)

                sumOdometer.text = "0"
            }
        }
    }

    /**
     * Null when the field is empty or not a valid Int; the Val variants below turn that into 0 for
     * arithmetic.
     */
    private fun getRealEndOdometer(): Int? {
        return binding.endOdometer.text.toString().toIntOrNull() // Int / null
    }

    private fun getEndOdometerVal() : Int {
        return getRealEndOdometer() ?: 0 // Int
    }

    private fun getRealStartOdometer(): Int? {
        return binding.startOdometer.text.toString().toIntOrNull() // Int / null
    }

    private fun getStartOdometerVal() : Int {
        return getRealStartOdometer() ?: 0 // Int
    }

    /**
     * End minus start, with an unparsable field counted as 0.
     */
    private fun getOdometerResult() = getEndOdometerVal() - getStartOdometerVal()

    private fun setAddEnabled(enabled: Boolean) {
        binding.addButton.apply {
            isEnabled = enabled
            // Dims the disabled button to half opacity.
            alpha = if (!enabled) 0.5f else 1.0f
        }
    }

    private fun setIsError(editText: TextInputLayout, isError: Boolean) {
        if (isError) {
            showError(editText)
        } else {
            hideError(editText)
        }
    }

    private fun showError(editText: TextInputLayout) {
        // The message is only set when absent, so whether error is null can be read back by
        // computeResult as a flag.
        if (editText.error == null) {
            editText.error = getString(R.string.profile_incorrect_odometer_error)
        }
    }

    private fun hideError(editText: TextInputLayout) {
        if (editText.error != null) {
            editText.error = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // !! throws if the dialog was created without a vehicle argument; show always supplies
        // one.
        vehicle = requireArguments().getParcelable<ProfileVehicle>(ARG_VEHICLE)!!

        initBinding()
    }

    companion object {
        private const val TAG = "DialogAddOdometer"
        private const val ARG_RC = "arg_rc"

        const val ARG_VEHICLE = "arg_vehicle"
        const val ARG_START = "arg_start"
        const val ARG_END = "arg_end"

        fun show(fm: FragmentManager, vehicle: ProfileVehicle, rc: String) {
            // Nothing is shown while a dialog with this tag is already attached, which prevents
            // duplicates from repeated calls.
            if (fm.findFragmentByTag(TAG) == null) {
                AddOdometerDialogFragment().apply {
                    arguments = bundleOf(
                        ARG_VEHICLE to vehicle,
                        ARG_RC to rc
                    )
                    show(fm, TAG)
                }
            }
        }
    }
}
