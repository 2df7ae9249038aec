/*
 * Base fragment that builds its view through a supplied view-binding factory, offers orientation
 * checks and shows a message dialog that is dismissed when the fragment is destroyed.
 */
package com.ut.eld

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

abstract class AbsBindingFragment<V : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> V
) : Fragment() {

    /**
     * Anything other than portrait, including an undefined orientation, counts as landscape here.
     */
    protected val isLandscape get() = !isPortrait
    protected val isPortrait get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    lateinit var binding: V

    private var dialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = bindingFactory(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    fun showMessageDialog(message: String?, onClick: () -> Unit = {}) {
        // A null or empty message, or a fragment with no context, shows nothing; each call
        // overwrites the stored dialog, so only the latest one is dismissed in onDestroy.
        if (message.isNullOrEmpty()) return

        val ctx = context ?: return
        dialog = MaterialAlertDialogBuilder(ctx)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> onClick() }
            .show()
    }
}
