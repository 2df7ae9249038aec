/*
 * Confirmation dialog for deleting one Dvir. The Dvir given to show rides in the fragment
 * arguments, and the yes button passes it to the view model. The dialog then follows the delete
 * state. While busy it swaps the content view for a loading view. When finished it shows a done
 * mark and dismisses itself. On error it restores the content view. onViewCreated wires the
 * buttons before observing, so both are ready when the first state arrives.
 */
package com.ut.eld.view.tab.dvir.crud.delete

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.view.tab.dvir.crud.delete.data.DeleteDvirUseCase
import app.binding.DialogDeleteDvirBinding
import kotlinx.coroutines.delay

class DeleteDvirDialogFragment : AbsBindingDialogFragment<DialogDeleteDvirBinding>(DialogDeleteDvirBinding::inflate) {

    private val viewModel: DeleteDvirDialogViewModel by viewModels()

    /**
     * Na is skipped so the idle state leaves the content view showing; Error shows its message and
     * brings the content view back so the user can retry or close; every other state goes to
     * setIsLoading, where only Loading counts as busy and anything else is treated as finished.
     */
    private fun init(viewModel: DeleteDvirDialogViewModel) = viewModel.deleteDvirObservable.observe(viewLifecycleOwner) { state ->
        if (state is DeleteDvirUseCase.State.Na) {
            return@observe
        }

        if (state is DeleteDvirUseCase.State.Error) {
            // An error makes the dialog cancelable again, undoing the setCancelable(false) from
            // the loading path.
            dialog?.setCancelable(true)
            binding.loadingView.root.visibility = View.GONE
            binding.contentView.visibility = View.VISIBLE
            // An empty message shows no toast, only the restored content view.
            if (state.message.isNotEmpty()) Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
            return@observe
        }

        setIsLoading(binding = binding, isLoading = state is DeleteDvirUseCase.State.Loading)
    }

    private fun init(binding: DialogDeleteDvirBinding) {
        binding.btnNo.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnYes.setOnClickListener {
            // With no arguments the tap does nothing; with arguments but no Dvir under ARG_DVIR
            // the !! throws.
            arguments?.let { args ->
                viewModel.delete(args.getParcelable(ARG_DVIR)!!)
            }
        }
    }

    private fun setIsLoading(binding: DialogDeleteDvirBinding, isLoading: Boolean) {
        if (isLoading) {
            // Blocking back and outside taps keeps the dialog open until the delete reports a
            // result.
            dialog?.setCancelable(false)

            binding.apply {
                loadingView.also {
                    it.tvMessage.setText(R.string.please_wait)
                    it.root.visibility = View.VISIBLE
                    it.tvMessage.visibility = View.VISIBLE
                    it.progressBar.visibility = View.VISIBLE
                    it.ivDone.visibility = View.GONE
                }

                contentView.visibility = View.GONE
            }
        } else {
            binding.loadingView.also {
                it.ivDone.visibility = View.VISIBLE
                it.tvMessage.setText(R.string.done)
                it.progressBar.visibility = View.GONE
            }

            // launchWhenResumed holds the dismiss until the fragment is resumed, and the 500 ms
            // delay keeps the done mark visible briefly.
            lifecycleScope.launchWhenResumed {
                delay(500)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(binding)
        init(viewModel)
    }

    companion object {

        private const val ARG_DVIR = "arg-dvir"

        fun show(
            fm: FragmentManager,
            dvir: Dvir
        ): DeleteDvirDialogFragment {
            return DeleteDvirDialogFragment()
                .apply {
                    // Arguments are set before show, so they are in place when the dialog is
                    // created and restored.
                    arguments = bundleOf(ARG_DVIR to dvir)
                    show(fm, DeleteDvirDialogFragment::class.java.simpleName)
                }
        }
    }
}
