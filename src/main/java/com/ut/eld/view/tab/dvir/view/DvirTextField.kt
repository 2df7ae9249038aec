/*
 * A FrameLayout row that shows a title and one value taken from a Dvir. During construction it
 * reads which field it represents from its XML attributes. The title for that field is set once
 * inflation finishes. Each setDvir call then writes the matching text and colour into the value
 * view: a status name, the vehicle id, or whether the driver or mechanic has signed.
 */
package com.ut.eld.view.tab.dvir.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.binding.DvirTextFieldBinding
import com.ut.eld.R
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.view.tab.dvir.data.DvirStatus

class DvirTextField(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    enum class DvirFieldType(@StringRes public var title: Int) {
        Vehicle(R.string.vehicle),
        Status(R.string.status),
        DriverSign(R.string.dvir_driver_sign),
        MechanicSign(R.string.mech_dvir_sign)
    }

    private val binding: DvirTextFieldBinding
    private var fieldType: DvirFieldType = DvirFieldType.Status

    init {
        val inflater = LayoutInflater.from(context)
        binding = DvirTextFieldBinding.inflate(inflater)
        // The binding is inflated without a parent, so its root has to be added as a child here or
        // nothing is shown.
        addView(binding.root)
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.DvirTextField, 0, 0
        ).apply {
            try {
                // The attribute value is used as an ordinal into the enum: 0 Vehicle, 1 Status, 2
                // DriverSign, 3 MechanicSign. If the attribute is absent, the default 0 selects
                // Vehicle, not the Status initializer above.
                fieldType = DvirFieldType.values()[getInt(0, 0)]
            } finally {
                // Recycling in finally returns the TypedArray to the pool even when the enum
                // lookup throws.
                recycle()
            }
        }
    }

    @ColorRes
    private fun DvirStatus.color(): Int = when (this) {
        DvirStatus.None, DvirStatus.Fixed -> R.color.colorPrimary
        else -> R.color.red
    }

    @StringRes
    private fun DvirStatus.displayName(): Int = when (this) {
        DvirStatus.NotFixed -> R.string.not_fixed
        DvirStatus.Fixed -> R.string.fixed
        DvirStatus.WorkOnIt -> R.string.dvir_working_on_it
        else -> R.string.dvir_no_defects_found
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs after the view's own XML inflation, by which point init has already stored
        // fieldType.
        binding.title.setText(fieldType.title)
    }

    fun setDvir(dvir: Dvir) {
        when (fieldType) {
            DvirFieldType.Status -> {
                binding.value.setText(dvir.status.displayName())
                binding.value.setTextColor(ContextCompat.getColor(context, dvir.status.color()))
            }
            DvirFieldType.Vehicle -> {
                binding.value.text = dvir.vehicleDisplayId
                binding.value.setTextColor(ContextCompat.getColor(context, R.color.loginText))
            }
            DvirFieldType.DriverSign -> {
                // Any non-empty signature string counts as signed, and an empty one shows "none"
                // in the login text colour.
                val signed = dvir.driverSign.isNotEmpty()
                binding.value.setText(if (signed) R.string.signed else R.string.none)
                binding.value.setTextColor(ContextCompat.getColor(context, if (signed) R.color.colorPrimary else R.color.loginText))
            }
            DvirFieldType.MechanicSign -> {
                val signed = dvir.mechanicSign.isNotEmpty()
                binding.value.setText(if (signed) R.string.signed else R.string.none)
                binding.value.setTextColor(ContextCompat.getColor(context, if (signed) R.color.colorPrimary else R.color.loginText))
            }
        }
    }
}
