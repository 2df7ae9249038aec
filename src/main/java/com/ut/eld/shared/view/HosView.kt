/*
 * Draws one HOS circle: a label, a formatted duration with a main progress ring, and a secondary
 * ssb label with a smaller ring. The hosType attribute, read once in init, picks the label text
 * and the maximum used to turn a duration into a percentage. Both rings stay hidden until
 * adjustSize finds a measured parent and sets their diameters. Each adjustSize call hides them
 * first.
 */
package com.ut.eld.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.binding.LayoutHosCircleBinding
import app.duty.DutyStatus
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ut.eld.R
import com.ut.eld.positiveLong
import com.ut.eld.shared.Const
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger

class HosView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var hosType = DutyStatus.BREAK

    private val binding = LayoutHosCircleBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)

        context.theme.obtainStyledAttributes(
            attrs, R.styleable.HosView, 0, 0).apply {

            try {
                // A missing attribute defaults to ordinal 0, and recycle in finally releases the
                // styled attributes even if parsing throws.
                hosType = DutyStatus.fromOrdinal(getInt(R.styleable.HosView_hosType, 0))
                binding.hosName.setText(getTypeName())
            } finally {
                recycle()
            }
        }

        setWillNotDraw(false)
        binding.progressIndicator.visibility = View.GONE
        binding.ssbProgressIndicator.visibility = View.GONE
    }

    /**
     * Durations above the maximum are capped, and multiplying by 100 before dividing keeps integer
     * precision. For example, with max 600, a duration of 900 gives 100 and 150 gives 25.
     */
    private fun getDurationPercentage(duration: Long): Int {
        val maxValue = getMaxValue()
        val durationNormalized = if (duration > maxValue) maxValue else duration.positiveLong()
        return ((durationNormalized * 100) / maxValue).toInt()
    }

    /**
     * CYCLE, RECAP and any other type all use CYCLE_INTERVAL as their maximum.
     */
    private fun getMaxValue(): Long {
        return when (hosType) {
            DutyStatus.BREAK -> Const.BREAK_INTERVAL
            DutyStatus.DRIVE -> Const.DRIVING_INTERVAL
            DutyStatus.SHIFT -> Const.SHIFT_INTERVAL
            else -> Const.CYCLE_INTERVAL
        }
    }

    @StringRes
    private fun getTypeName(): Int {
        return when (hosType) {
            DutyStatus.BREAK -> R.string.hos_circle_break
            DutyStatus.DRIVE -> R.string.hos_circle_driving
            DutyStatus.SHIFT -> R.string.hos_circle_shift
            DutyStatus.CYCLE -> R.string.hos_circle_cycle
            else                -> R.string.hos_circle_recap
        }
    }

    fun setDuration(duration: Long) {
        setDuration(binding.progressIndicator, binding.hosDuration, duration)
    }

    private fun setDuration(progressView: CircularProgressIndicator, textView: TextView?, duration: Long) {
        // -1 marks no value: the text is cleared and the ring emptied instead of formatting.
        if ((duration == -1L)) {
            textView?.setText("")
            progressView.progress = 0
        } else {
            var durationStr = DateTimeUtil.formatHhMm(duration)
            if (hosType == DutyStatus.RECAP) {
                durationStr = "+$durationStr"
            }

            // The public overload always passes binding.hosDuration, so the !! only matters for
            // other callers.
            textView!!.text = durationStr
            progressView.progress = getDurationPercentage(duration)
            log("setDuration $duration")
        }
    }

    fun setSecondaryDuration(duration: Long) {
        // Only the wrapper's visibility depends on the sign; the label is formatted even for zero
        // or negative values, though it is hidden then.
        binding.progressSsbLayout.visibility = if (duration > 0) View.VISIBLE else View.GONE
        binding.ssbLabel.text = DateTimeUtil.formatHhMm(duration)
    }

    private fun log(msg: String) {
        Logger.d(  "HosView", msg)
    }


    companion object {
        private const val PADDING = 30
    }

    fun adjustSize() {
        binding.progressIndicator.visibility = View.GONE
        binding.ssbProgressIndicator.visibility = View.GONE

        val pv = parent as View
        var parentWidth = pv.width
        val parentHeight = pv.height
        log("ADJUST SIZES $parentWidth, $parentHeight")
        // Returning here leaves both rings hidden until a later call finds a laid-out parent.
        if ((parentWidth == 0) || (parentHeight == 0)) {
            // Do nothing, probably not measured parent yet
            return
        }

        // The smaller parent side is used so the circle fits. For example, a 300x200 parent gives
        // circleSize 170 and slaveSize 68, so the main ring is 136 and the ssb ring 68.
        if (parentWidth > parentHeight) {
            parentWidth = parentHeight
        }
        val circleSize = parentWidth - PADDING
        log("CIRCLE DIAMETER $circleSize")

        val slaveSize = (40 * circleSize) / 100

        binding.progressIndicator.indicatorSize = circleSize - slaveSize/2
        binding.progressIndicator.visibility = View.VISIBLE

        binding.ssbProgressIndicator.indicatorSize = slaveSize
        binding.ssbProgressIndicator.visibility = View.VISIBLE

    }
}
