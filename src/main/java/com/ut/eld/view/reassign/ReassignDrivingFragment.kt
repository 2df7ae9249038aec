/*
 * Asks the user to confirm reassigning driving to a co-driver, then shows how that request is
 * progressing. The view model supplies the co-driver and the reassign state as observables. The
 * fragment turns the co-driver into a highlighted question and starts the reassign when the right
 * button is tapped. It then replaces the question with a status view for loading, error or done.
 * The parent cannot be cancelled while loading, and closing the status view hides the parent.
 */
package com.ut.eld.view.reassign

import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.codriver.NetworkMutualCoDriver
import com.ut.eld.R
import app.binding.ReassignDrivingBinding
import com.ut.eld.view.StatusViewController
import eld.events.DisplayEvent
import reassign.ReassignController

class ReassignDrivingFragment :
    AbsReassignFragment<ReassignDrivingBinding>(ReassignDrivingBinding::inflate) {
    private val viewModel: ReassignDrivingViewModel by viewModels()
    /**
     * Lazy, so `binding` is only touched on first use, which happens inside an observer after the
     * view exists.
     */
    private val statusViewController by lazy { StatusViewController(lifecycleScope, binding.statusView) }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observeViewModel()
    }

    private fun createSpannedMessage(coDriver: NetworkMutualCoDriver): SpannedString {
        val text = SpannableStringBuilder()
        text.append(getString(R.string.reassign_question))
        text.append("\n")

        val coDriverSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        // Taken after the newline so the colour covers only the name and "?"; with a 20-character
        // question, start is 21.
        val start = text.length
        text.append(coDriver.fullName.orEmpty())
        text.append("?")
        // INCLUSIVE_EXCLUSIVE means text later inserted at the start would take the colour, but
        // text appended after it would not.
        text.setSpan(
            coDriverSpan,
            start,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return SpannedString(text)
    }

    private fun initBinding() {
        with(binding) {
            btnLeft.setOnClickListener { hideParent() }
            btnRight.setOnClickListener {
                // Both buttons are hidden so the request cannot be sent twice or the dialog
                // dismissed from them mid-request.
                btnLeft.isVisible = false
                btnRight.isVisible = false
                viewModel.reassign()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.coDriverObservable.observe(viewLifecycleOwner) { coDriver ->
            coDriver?.let {
                binding.tvIdleMessage.text = createSpannedMessage(it)
            }
        }

        viewModel.reassignStateObservable.observe(viewLifecycleOwner) { state ->
            if (state is ReassignController.ReassignState.Idle) {
                return@observe
            }
            val isLoading = state is ReassignController.ReassignState.Loading
            setParentIsCancelable(!isLoading)
            statusViewController.setIsLoading(isLoading)
            binding.tvIdleMessage.isVisible = false
            // Loading matches neither branch and only shows the loading indicator set above.
            if (state is ReassignController.ReassignState.Error) {
                statusViewController.showError(state.message) { hideParent() }
            } else if (state is ReassignController.ReassignState.Success) {
                statusViewController.showDone("Success!") { hideParent() }
            }
        }
    }

    companion object {
        fun newInstance(event: DisplayEvent, coDriver: NetworkMutualCoDriver) =
            ReassignDrivingFragment().apply {
                arguments = bundleOf(
                    "arg-driving-event" to event,
                    "arg-co-driver" to coDriver
                )
            }
    }
}
