/*
 * Settings row that inflates a title, subtitle and switch into itself and reads the title and
 * subtitle from XML attributes once at construction. Checked state, subtitle and enabled state are
 * pushed down to the inner views, and switch changes go to a listener handed straight to the inner
 * switch.
 */
package com.ut.eld.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import app.binding.SettingsSwitchViewBinding
import com.ut.eld.R

class SettingsSwitchView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val binding = SettingsSwitchViewBinding.inflate(LayoutInflater.from(context))

    var isChecked = false
        set(value) {
            // Writes to the switch only when the value differs from the last one set through this
            // property.
            if (field != value) {
                binding.switchView.isChecked = value
                field = value
            }
        }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.switchView.setOnCheckedChangeListener(listener)
    }

    var subTitle = ""
        set(value) {
            if (field != value) {
                binding.subTitleView.text = value
                field = value
            }
        }

    init {
        addView(binding.root)
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.SettingsSwitchView)
        // styleable index 1 holds the title, index 0 the subtitle
        binding.titleView.text = styleable.getString(1)
        binding.subTitleView.text = styleable.getString(0)
        // Recycling returns the typed array for reuse, so it must come after both reads.
        styleable.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.switchView.isEnabled = enabled
    }
}
