/*
 * Gives dialogs a view binding, an optional margin around their window and a network guard for
 * actions. onCreateView builds the binding, onStart applies the margin once the dialog window
 * exists, and doWithNetwork wraps calls that need a connection.
 */
package com.ut.eld

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.ut.eld.shared.EldDialogFragment

/**
 * Base dialog fragment that inflates its view binding through the supplied factory; subclasses
 * pass the generated inflate reference.
 */
abstract class AbsBindingDialogFragment<V : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> V
) : EldDialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: V

    /** The application, while the dialog is attached to an activity. */
    protected val app: App? get() = activity?.application as? App

    /** Dimension resource of the margin kept around the dialog window; 0 keeps the theme's. */
    protected open var insets: Int = 0
    private var isInsetApplied = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = bindingFactory(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied once: onStart runs again after the app returns to the front.
        if (insets == 0 || isInsetApplied) return
        // With no window yet the flag stays unset, so the next onStart tries again.
        val window = dialog?.window ?: return
        isInsetApplied = true
        // The dimension resource becomes pixels for each side, e.g. a 16dp resource gives 48px on
        // a 3x screen.
        val margin = resources.getDimensionPixelSize(insets)
        // The theme's window background is kept and only moved in by the margin on every side.
        val background = window.decorView.background ?: ColorDrawable(Color.TRANSPARENT)
        window.setBackgroundDrawable(InsetDrawable(background, margin))
        // Full width lets the inset alone set the side gap, while the height still follows the
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Runs the function only when the network is available; otherwise shows a toast. */
    protected fun doWithNetwork(function: () -> Unit) {
        // requireContext throws if the fragment is not attached, so this is meant for use while
        // the dialog is shown.
        if (requireContext().isNetworkOn) {
            function()
        } else {
            Toast.makeText(requireContext(), getString(R.string.connection_lost), Toast.LENGTH_LONG).show()
        }
    }
}
