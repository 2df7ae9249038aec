/*
 * Chart badge view that inflates a card layout once, then is recolored and relabeled through
 * `bind`. The current badge type is the shared state: `bind` stores it first, and both the card
 * background and the line `Paint` read their color from it.
 */
package com.ut.eld.chart

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.binding.ChartMarkBinding

import com.ut.eld.R

class ChartLabelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflated without a parent and attached in `init`.
     */
    private val binding = ChartMarkBinding.inflate(LayoutInflater.from(context))
    private var type = ChartBadgeType.Hos14

    init {
        // Frame layouts skip their own drawing by default, and this keeps it enabled.
        setWillNotDraw(false)
        addView(binding.root)
    }

    /**
     * Three types share the primary color, while `Hos34` and `Adc` each get their own color.
     */
    private fun colorFor(type: ChartBadgeType) = when (type) {
        ChartBadgeType.Hos14, ChartBadgeType.Ssb, ChartBadgeType.Range -> R.color.colorPrimary
        ChartBadgeType.Hos34 -> R.color.mark34
        ChartBadgeType.Adc -> R.color.red
    }

    private val primaryColor get() = ContextCompat.getColor(context, colorFor(type))

    fun bind(text: String, type: ChartBadgeType) {
        this.type = type
        binding.text.text = text
        binding.coloredCard.setCardBackgroundColor(primaryColor)
    }

    /**
     * A new anti-aliased 3px `Paint` is made on each access, so it always reflects the type from
     * the latest `bind`.
     */
    val paint: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 3f
            color = primaryColor
        }
}
