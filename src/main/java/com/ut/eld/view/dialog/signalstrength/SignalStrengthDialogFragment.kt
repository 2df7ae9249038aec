/*
 * Shows a dialog where the user picks one of five fixed signal-strength values with a slider whose
 * positions are indexes into values. After the view is created, the listeners are wired and the
 * view model's current value sets the starting slider position, builds one centered label per
 * value and highlights the matching one. Moving the slider recolors the labels. OK saves the value
 * at the slider index through the view model and dismisses, while Cancel only dismisses.
 */
package com.ut.eld.view.dialog.signalstrength

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import app.binding.SignalStrengthDialogBinding
import com.ut.eld.view.Loggable

class SignalStrengthDialogFragment : AbsBindingDialogFragment<SignalStrengthDialogBinding>(SignalStrengthDialogBinding::inflate), Loggable {
	/**
	 * Ordered from strongest to weakest; slider progress indexes this array, so position 2 means
	 * -100.
	 */
	private val values = arrayOf(-60, -80, -100, -120, -140)

	private val viewModel by viewModels<SignalStrengthViewModel>()

	private fun initBinding() {
		with(binding) {
			// With five entries max becomes 4, giving positions 0 to 4, one per value.
			slider.max = values.size - 1
			slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
				override fun onStartTrackingTouch(seekBar: SeekBar?) {}

				override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
					showSelectedValue(progress, markersContainer)
				}

				override fun onStopTrackingTouch(seekBar: SeekBar?) {}
			})
			btnOk.setOnClickListener {
				// Progress is read at click time, so it is either the preselected position or the
				// user's last move.
				save(values[binding.slider.progress])
				dismissAllowingStateLoss()
			}
			btnCancel.setOnClickListener {
				dismissAllowingStateLoss()
			}
		}
	}

	private fun observerViewModel() {
		viewModel.signalStrengthObservable.observe(viewLifecycleOwner) {
			showPreSelectedProgress(it)
		}
	}

	private fun save(newValue: Int) {
		viewModel.saveNewValue(newValue)
	}

	private fun showPreSelectedProgress(selectedValue: Int) {
		// indexOf gives -1 when the stored value is not one of the five, so no label matches in
		// showSelectedValue and all stay black.
		val index = values.indexOf(selectedValue)
		with(binding) {
			slider.progress = index
			values.forEach { value ->
				val textView = TextView(context).apply {
					text = value.toString()
					gravity = Gravity.CENTER
					layoutParams = LinearLayout.LayoutParams(
						0,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						1f
					)
				}
				markersContainer.addView(textView)
				showSelectedValue(index, markersContainer)
			}
		}
	}

	private fun showSelectedValue(valueIndex: Int, markersContainer: LinearLayout) {
		// Matches by child position, so labels must have been added in the same order as values.
		for (index in 0 until markersContainer.childCount) {
			markersContainer.getChildAt(index)
				.run { this as TextView }
				.run {
					val colorId = if (index == valueIndex) R.color.colorPrimary else android.R.color.black
					setTextColor(ContextCompat.getColor(
						requireContext(),
						colorId
					))
				}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Clearing the shared flag here lets the companion's show open the dialog again.
		isShowing = false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initBinding()
		observerViewModel()
	}

	companion object {
		private var isShowing = false

		fun show(fragmentManager: FragmentManager) {
			// The flag is shared by all instances, so a call while one dialog is open does
			// nothing.
			if (isShowing) return
			isShowing = true
			SignalStrengthDialogFragment().show(fragmentManager, "SignalStrengthDialogFragment")
		}
	}
}
