/*
 * Gives each screen its view binding and a debug overlay before any screen-specific setup runs.
 * onCreate builds the binding, shows its root, adds the overlay on top and only then calls onInit,
 * so subclasses can use both there. onResume tells the overlay the screen is back.
 */
package com.ut.eld

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.ut.eld.shared.DebugView

/**
 * Base activity that inflates its view binding through the supplied factory, sets it as the
 * content view, lays the debug stats overlay over it and then calls [onInit].
 */
abstract class AbsBindingActivity<V : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> V
) : AppCompatActivity() {

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: V

    /** Overlay with debug stats; it hides itself while no debug stats are switched on. */
    var debugView: DebugView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
        debugView = DebugView(this).also {
            // Added to the content frame after setContentView, so it is the last child and draws
            // above the binding's layout; if there is no frame, the overlay is created but never
            // added.
            findViewById<ViewGroup>(android.R.id.content)?.addView(
                it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        onInit()
    }

    override fun onResume() {
        super.onResume()
        debugView?.onActivityResumed()
    }

    protected open fun onInit() {}
}
