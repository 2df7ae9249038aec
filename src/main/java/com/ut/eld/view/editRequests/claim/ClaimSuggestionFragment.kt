/*
 * Shows a claim suggestion as two bitmaps, suggested and original, chosen by tab, with accept and
 * reject buttons backed by ClaimSuggestionViewModel. A button tap runs onClaim inside
 * doWithNetwork. The view model's status state then opens a comment dialog, launches the signature
 * activity, shows an error message, or goes back on success. Comment and signature results return
 * to the view model through onCommentAdded and onSignatureAdded. onInflated wires the listeners
 * and observers once the binding exists.
 */
package com.ut.eld.view.editRequests.claim

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.ut.eld.AbsFragment
import com.ut.eld.R
import com.ut.eld.shared.SimpleTabSelectedListener
import com.ut.eld.shared.extensions.setDisabled
import com.ut.eld.view.certification.CertificationSignatureActivity
import com.ut.eld.view.editRequests.EditRequestsRepository
import app.binding.FragmentClaimSuggestionBinding

class ClaimSuggestionFragment :
    AbsFragment<FragmentClaimSuggestionBinding>(FragmentClaimSuggestionBinding::inflate) {

    companion object {

        const val ARG_DATE = "ARG_DATE"
        private const val RC_COMMENT = "comment"

        /**
         * Tab position 0 shows the suggested bitmap; any other position shows the original.
         */
        private const val PAGE_SUGGESTED = 0

        /**
         * The date goes in under ARG_DATE; pass the resulting bundle to newInstance.
         */
        fun newBundle(date: String) = Bundle().apply {
            putString(ARG_DATE, date)
        }

        fun newInstance(args: Bundle) = ClaimSuggestionFragment().apply {
            arguments = args
        }
    }

    private val viewModel by viewModels<ClaimSuggestionViewModel>()

    /**
     * Only results under RC_COMMENT are forwarded to the view model; any other request key is
     * ignored.
     */
    private val commentResultListener = FragmentResultListener { requestKey, result ->
        when (requestKey) {
            RC_COMMENT -> {
                viewModel.onCommentAdded(CommentDialogFragment.getResult(result))
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started. The callback ignores the returned value and always reports the
     * signature as added.
     */
    private val signContract = registerForActivityResult(
        CertificationSignatureActivity.CreateSignContract()
    ) {
        viewModel.onSignatureAdded()
    }

    private fun init(binding: FragmentClaimSuggestionBinding) {
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads the position from the fragment's binding instead of the tab argument,
                // which is nullable.
                showPage(this@ClaimSuggestionFragment.binding.tabLayout.selectedTabPosition)
            }
        })
        binding.reject.setOnClickListener {
            doWithNetwork {
                setStatus(false)
            }
        }
        binding.accept.setOnClickListener {
            doWithNetwork {
                setStatus(true)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.needsSignatureObservable.observe(viewLifecycleOwner) {
            binding.accept.setText(
                if (it) R.string.accept_and_sign else R.string.accept
            )
        }
        viewModel.pdfObservable.observe(viewLifecycleOwner) {
            onPdfStateChanged(it)
        }
        viewModel.suggestionStatusStateObservable.observe(viewLifecycleOwner) {
            onSuggestionStatusStateChanged(it)
        }
    }

    private fun onPdfStateChanged(state: GetPdfsState) {
        setIsLoading(state is GetPdfsState.Loading)
        if (state is GetPdfsState.Success) {
            showPage(PAGE_SUGGESTED)
        }
    }

    private fun onSuggestionStatusStateChanged(state: ClaimSuggestionViewModel.State) {
        // Na leaves the loading UI untouched; any other non-Loading state, such as Done, ends
        // loading and enables the buttons again.
        if (state !is ClaimSuggestionViewModel.State.Na) {
            setIsLoading(state is ClaimSuggestionViewModel.State.Loading)
        }

        if (state is ClaimSuggestionViewModel.State.CommentRequired) {
            remoteLog("onSuggestionStatusStateChanged: CommentRequired")
            CommentDialogFragment.show(RC_COMMENT, childFragmentManager)
        } else if (state is ClaimSuggestionViewModel.State.Done) {
            remoteLog("onSuggestionStatusStateChanged: Done")

            val result = state.result
            if (result is EditRequestsRepository.ClaimResult.Success) {
                remoteLog("onSuggestionStatusStateChanged: activity onBackPressed")
                // On success this leaves the screen through the back dispatcher, the same exit as
                // the toolbar's navigation button.
                activity?.onBackPressedDispatcher?.onBackPressed()
            } else if (result is EditRequestsRepository.ClaimResult.Error) {
                remoteLog("onSuggestionStatusStateChanged: ERROR ${result.message}")
                showMessage(result.message)
            }
        } else if (state is ClaimSuggestionViewModel.State.SignatureRequired) {
            signContract.launch(true)
        }
    }

    private fun setIsLoading(isLoading: Boolean) {
        binding.ivSuggestions.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.accept.setDisabled(isLoading)
        binding.reject.setDisabled(isLoading)
        log("setIsLoading: $isLoading")
    }

    private fun setStatus(isAccept: Boolean) {
        viewModel.onClaim(isAccept)
    }

    private fun showPage(page: Int) {
        // Does nothing until the PDFs have loaded, so tab switches before Success change nothing.
        // onPdfStateChanged then draws the suggested page.
        val state = viewModel.pdfObservable.value
        if (state is GetPdfsState.Success) {
            binding.ivSuggestions.setImageBitmap(
                if (page == PAGE_SUGGESTED) state.suggested else state.original
            )
        }
    }

    /**
     * Prefixes every log line so this screen's messages can be told apart in the log file.
     */
    override fun logToFile(msg: String) {
        super.logToFile("[SUGGESTION_UI]: $msg")
    }

    override fun onInflated() {
        super.onInflated()
        remoteLog("onInflated")
        init(binding)
        observeViewModel()
        // Tied to viewLifecycleOwner, so the listener is removed when the view is destroyed and is
        // registered again on the next inflate.
        childFragmentManager.setFragmentResultListener(
            RC_COMMENT,
            viewLifecycleOwner,
            commentResultListener
        )
    }
}
