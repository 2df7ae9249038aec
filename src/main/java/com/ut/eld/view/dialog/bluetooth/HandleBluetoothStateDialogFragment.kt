/*
 * Shows a dialog that cannot be cancelled and reacts to the Bluetooth state from its view model:
 * Off sets the turn-on message, and Unauthorized closes the dialog. Observation starts in
 * onViewCreated and is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
 * The companion show method adds the dialog under a fixed tag unless a fragment with that tag
 * already exists, so repeated calls leave one dialog.
 */
package com.ut.eld.view.dialog.bluetooth

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import adapter.BluetoothState2
import app.binding.DialogHandleBluetoothStateBinding

class HandleBluetoothStateDialogFragment :
	AbsBindingDialogFragment<DialogHandleBluetoothStateBinding>(
		DialogHandleBluetoothStateBinding::inflate
	) {
	private val viewModel: HandleBluetoothStateDialogFragmentViewModel by viewModels()
	
	
	private fun initBinding() {}
	
	private fun observeViewModel() = with(viewModel) {
		bluetoothStateObservable.observe(viewLifecycleOwner) {
			// Any other state leaves the dialog and its current message unchanged.
			when (it) {
				is BluetoothState2.Off -> setMessage(R.string.turn_on_bt)
				
				is BluetoothState2.Unauthorized -> dismissAllowingStateLoss()
				
				else -> {}
			}
		}
	}
	
	private fun setMessage(@StringRes messageRes: Int) {
		binding.messageView.setText(messageRes)
	}
	
	
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState).apply {
			// Inside apply, this is the Dialog, so the label targets the fragment, where
			// isCancelable blocks back-press and outside-touch dismissal.
			this@HandleBluetoothStateDialogFragment.isCancelable = false
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initBinding()
		observeViewModel()
	}
	
	
	companion object {
		private const val TAG = "HandleBluetoothStateDialogFragment"
		
		fun show(fragmentManager: FragmentManager) {
			if (fragmentManager.findFragmentByTag(TAG) != null) {
				return
			}
			HandleBluetoothStateDialogFragment().show(fragmentManager, TAG)
		}
	}
}
