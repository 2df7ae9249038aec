/*
 * Drives a status indicator that shows a progress bar, a done icon or an error icon with an
 * optional message. setIsLoading shows the indicator and toggles the spinner. setIsDone and
 * setIsError pick one icon, then launch a coroutine in the given scope that stops the spinner,
 * waits DELAY, hides the root and calls onDone. A null or empty message leaves the earlier text in
 * place.
 */
package com.ut.eld.view

import android.view.View.GONE
import android.view.View.VISIBLE
import app.binding.StatusIndicatorBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StatusViewController(
    private val lifecycleScope: CoroutineScope,
    private val binding: StatusIndicatorBinding
) {

    init {
        binding.tvMessage.visibility = VISIBLE
    }

    private suspend fun delay() {
        delay(DELAY)
    }

    private fun setSelfIsVisible(isVisible: Boolean) {
        // Visibility is written only when it differs from the current state; an INVISIBLE root
        // counts as not visible, so it becomes VISIBLE.
        if ((binding.root.visibility == VISIBLE) != isVisible) {
            binding.root.visibility = if (isVisible.not()) GONE else VISIBLE
        }
    }

    private fun show() {
        setSelfIsVisible(isVisible = true)
    }

    fun hide() {
        setSelfIsVisible(isVisible = false)
    }

    fun setIsDone(isDone: Boolean, message: String? = null, onDone: () -> Unit = {}) {
        show()

        binding.ivDone.visibility = if(isDone) VISIBLE else GONE
        binding.ivError.visibility = GONE

        lifecycleScope.launch {
            setIsLoading(isLoading = false, message = message)
            // onDone runs only after the three-second wait and the hide, and never if the scope is
            // cancelled first.
            delay()
            hide()
            onDone()
        }
    }

    fun showDone(message: String? = null, onDone: () -> Unit = {}) =
        setIsDone(isDone = true, message = message, onDone = onDone)

    fun setIsError(isError: Boolean, message: String? = null, onDone: () -> Unit = {}) {
        show()

        binding.ivError.visibility = if(isError) VISIBLE else GONE
        binding.ivDone.visibility = GONE

        lifecycleScope.launch {
            setIsLoading(isLoading = false, message = message)
            delay()
            hide()
            onDone()
        }
    }

    fun showError(message: String? = null, onDone: () -> Unit = {}) =
        setIsError(isError = true, message = message, onDone = onDone)

    fun setIsLoading(isLoading: Boolean, message: String? = null) {
        show()

        // Icons are cleared only when loading starts, so stopping the spinner keeps the icon that
        // setIsDone or setIsError just set.
        if(isLoading) {
            binding.ivDone.visibility = GONE
            binding.ivError.visibility = GONE
        }

        binding.progressBar.visibility = if(isLoading) VISIBLE else GONE
        setMessage(message = message)
    }

    fun setMessage(message: String?) {
        if (message.isNullOrEmpty().not()) {
            binding.tvMessage.text = message
        }
    }

    companion object {
        private const val DELAY = 3000L
    }
}
