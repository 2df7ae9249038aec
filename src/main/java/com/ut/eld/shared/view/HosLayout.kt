/*
 * Shows up to five HosView circles (break, shift, drive, cycle, recap), inflating a vertical
 * layout on portrait phones and a horizontal one otherwise. setDay hides the whole view unless the
 * day is today, and otherwise pushes derived durations into the circles. The recap circle is shown
 * only when recapTomorrow and cycle are both positive. isRecapVisible records the last state, so
 * visibility and resizing change only when that state changes. adjustSizes runs once after the
 * first layout and again after each recap change.
 */
package com.ut.eld.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import app.binding.HosLayoutBinding
import app.binding.LayoutHosMobileVertBinding
import app.driving.calc.availableDriveTime
import app.driving.calc.breakAvailableTime
import app.driving.calc.cappedShiftTime
import app.driving.calc.clampDriveTime
import app.driving.calc.isToday
import app.driving.calc.shiftTimeRemaining
import com.ut.eld.R
import com.ut.eld.deviceOrientation
import com.ut.eld.isPortrait
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.HosValues

/**
 *  Composite layout for five circles of HOS: Break, Drive, etc
 */
class HosLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), Loggable {

    /**
     * The layout is chosen once at construction, and onFinishInflate uses the same test to pick
     * the matching height.
     */
    private val binding: ViewBinding = if (!isTablet() && isPortrait()) {
        LayoutHosMobileVertBinding.inflate(LayoutInflater.from(context))
    } else {
        HosLayoutBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * The !! makes construction fail at once if the inflated layout lacks one of these ids, so
     * both layouts must declare all five.
     */
    private val breakView: HosView = binding.root.findViewById<HosView>(R.id.breakHos)!!
    private val shiftView: HosView = binding.root.findViewById<HosView>(R.id.shiftHos)!!
    private val driveView: HosView = binding.root.findViewById<HosView>(R.id.drivingHos)!!
    private val cycleView: HosView = binding.root.findViewById<HosView>(R.id.cycleHos)!!
    private val recapView: HosView = binding.root.findViewById<HosView>(R.id.recapHos)!!
    /**
     * Nullable because the chosen layout may have no such wrapper; in that case hiding the recap
     * affects recapView alone.
     */
    private val recapContainer : View? = binding.root.findViewById(R.id.fl_recapHos)

    /**
     * Null until setDay first runs, so the first call always differs from showRecap and applies
     * visibility and sizing once.
     */
    private var isRecapVisible : Boolean? = null

    /**
     *  Set recap view visibility and realign daily layout
     */
    private fun setupRecapViewVisibility(isVisible: Boolean) {
        recapView.visibility = if (isVisible) View.VISIBLE else View.GONE
        recapContainer?.visibility = if (recapView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun adjustSizes() {
        if (!resources.getBoolean(R.bool.isTablet)) {
            val orientation = resources.deviceOrientation
            if (orientation.isPortrait) {
                val recapVisible: Boolean = recapView.visibility == View.VISIBLE
                val lpBreak = breakView.layoutParams
                val lpShift = shiftView.layoutParams

                if (lpShift is RelativeLayout.LayoutParams && lpBreak is RelativeLayout.LayoutParams) {
                    // With recap visible, break and shift are pinned to opposite parent edges;
                    // without it, both rules are removed.
                    if (!recapVisible) {
                        lpBreak.removeRule(RelativeLayout.ALIGN_PARENT_END)
                        lpShift.removeRule(RelativeLayout.ALIGN_PARENT_START)
                    } else {
                        lpBreak.addRule(RelativeLayout.ALIGN_PARENT_END)
                        lpShift.addRule(RelativeLayout.ALIGN_PARENT_START)
                    }
                }
            }
        }

        // Each circle recomputes its diameter from its parent's current size.
        breakView.adjustSize()
        shiftView.adjustSize()
        driveView.adjustSize()
        cycleView.adjustSize()
        recapView.adjustSize()
    }

    private fun isPortrait(): Boolean {
        return this.context.resources.deviceOrientation.isPortrait
    }

    private fun isTablet(): Boolean {
        return this.context.resources.getBoolean(R.bool.isTablet)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val params = binding.root.layoutParams as LayoutParams

        // Setup content height according to screen orientation
        params.height = binding.root.resources.getDimensionPixelSize(
            if (!isTablet() && isPortrait()) R.dimen.hos_layout_vert
            else R.dimen.hos_layout_hor
        )


        this.addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself first makes this run once, after the first layout gives parents
                // real sizes; later resizing comes from setDay.
                view.removeOnLayoutChangeListener(this)
                adjustSizes()
            }
        })
    }

    init {
        addView(binding.root)
    }

    /**
     * Returns without change when hos or its day is null, leaving the previous values on screen.
     */
    fun setDay(hos: HosValues?, shiftSsb: Long, driveSsb: Long) {
        val day = hos?.day
        if (hos == null || day == null) {
            return
        }

        visibility = if (day.isToday) View.VISIBLE else View.GONE

        if (visibility == View.VISIBLE) {
            breakView.setDuration(day.breakAvailableTime)
            shiftView.setDuration(day.shiftTimeRemaining)
            driveView.setDuration(day.availableDriveTime)
            cycleView.setDuration(day.cycle)

            shiftView.setSecondaryDuration(cappedShiftTime(shiftSsb, day.cycle))
            driveView.setSecondaryDuration(clampDriveTime(driveSsb, shiftSsb, day.cycle))

            // For example, recapTomorrow positive with cycle 0 gives showRecap false, yet the
            // recap duration is still set so it is ready if shown later.
            val showRecap = (day.recapTomorrow > 0 && day.cycle > 0)
            if (day.recapTomorrow > 0) {
                recapView.setDuration(day.recapTomorrow)
            }

            if (isRecapVisible != showRecap){
                // Posted so adjustSizes runs after the visibility change below has been laid out,
                // and the edge rules and circle sizes match the new recap state.
                recapView.post {
                    adjustSizes()
                }
                setupRecapViewVisibility(showRecap)
                isRecapVisible = recapView.visibility == View.VISIBLE
            }

        }
    }
}
