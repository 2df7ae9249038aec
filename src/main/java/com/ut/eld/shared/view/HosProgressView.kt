package com.ut.eld.shared.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ut.eld.R
import com.ut.eld.view.Loggable

class HosProgressView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), Loggable {

    private val max = 100

    var progress: Int = 10
        set(value) {
            field = value
            // invalidate makes any change to progress redraw the arc.
            invalidate()
        }

    /**
     * Stroke widths are fixed in pixels, giving 4 and 8, and are not scaled by density.
     */
    private val bgStrokeWidth = 0.04f * 100
    private val fgStrokeWidth = 0.08f * 100

    private val startAngle = -90f
    private val rectF = RectF()

    private val bgPaint: Paint by lazy {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.hosCircleBackground)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = bgStrokeWidth
        paint
    }

    private val fgPaint: Paint by lazy {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = fgStrokeWidth
        paint
    }

    init {
        // Required for onDraw() when using FrameLayout.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the background circle with background line.
        canvas?.drawOval(rectF, bgPaint)
        // Draw the progress circle.
        val sweepAngle = 360f * progress / this.max
        canvas?.drawArc(rectF, startAngle, sweepAngle, false, fgPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec)
        val height = View.getDefaultSize(this.suggestedMinimumHeight, heightMeasureSpec)
        val measured = width.coerceAtMost(height)

        // Set the size.
        setMeasuredDimension(measured, measured)

        // We want to be square, regardless of the measured dimensions.
        val isWiderThanTall = width > measured
        // p is the offset that centres the square on the longer axis. For example, 300x200 gives
        // measured 200 and p 50.
        val p = if (isWiderThanTall) (width - measured) / 2 else (height - measured) / 2
        // The oval is inset by half the stroke width on each side so the stroke stays inside the
        // view and its edges are not clipped.
        rectF.set(
            if (isWiderThanTall) p + fgStrokeWidth / 2.0f else fgStrokeWidth / 2.0f,
            if (!isWiderThanTall) p + fgStrokeWidth / 2.0f else fgStrokeWidth / 2.0f,
            if (isWiderThanTall) p + (measured - fgStrokeWidth / 2.0f) else measured - fgStrokeWidth / 2.0f,
            if (!isWiderThanTall) p + (measured - fgStrokeWidth / 2.0f) else measured - fgStrokeWidth / 2.0f)
        log("onMeasure: measuredWidth $measuredWidth ... measuredHeight $measuredHeight .. width $width... height $height")

        // Since we draw outside the lines, this makes sure that we really are drawing on everything.
        // Or the edges of the progress circle get clipped by the view.
    }
}
