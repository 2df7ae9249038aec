/*
 * Maps minutes of a day onto a horizontal track whose ends sit one thumb radius in from the view's
 * edges, and keeps selectedMin no greater than selectedMax. A press picks the nearest unlocked
 * thumb. Each move snaps that thumb to the touch, clamps it and reports the minutes and thumb x
 * positions to the TouchMoveListener. Every touch this bar receives through onTouchEvent is also
 * passed to the TouchRedeliverListener, so a second bar can follow the same gesture. Touches
 * received that way are not passed on again, so two bars linked both ways cannot loop.
 */
package com.ut.eld.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ut.eld.R;
import com.ut.eld.shared.DateTimeUtil;

import org.joda.time.DateTime;

/**
 * Bar with two thumbs that select a range of minutes within one day (0 to minutesInDayCount). A
 * locked thumb does not move; moves are reported to the TouchMoveListener.
 */
public class SeekRangeBar extends View {

    /**
     * Values are minutes from the day's start; offsets are the thumb centres in this view's
     * pixels.
     */
    public interface TouchMoveListener {
        void onValuesChanged(Number minVal, Number maxVal);

        void onStartOffsetChanged(float offset);

        void onEndOffsetChanged(float offset);
    }

    /** Receives every touch this bar handles, so a bar below can follow it. */
    public interface TouchRedeliverListener {
        void redeliverTouch(MotionEvent event);
    }

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    private int minutesInDayCount = 24 * 60;
    private int selectedMin = 0;
    private int selectedMax = 24 * 60;
    private boolean leftThumbLocked = false;
    private boolean rightThumbLocked = false;
    /**
     * The thumb the current gesture drags; NO_THUMB between gestures or when a press missed both
     * thumbs.
     */
    private int pressedThumb = NO_THUMB;

    @Nullable
    private TouchMoveListener touchMoveListener;
    @Nullable
    private TouchRedeliverListener touchRedeliverListener;

    public SeekRangeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The radius is 10dp in pixels and sizes everything else: the hit range and the wanted
        // height are twice the radius, and the track strokes are a third and a half of it.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        linePaint.setColor(ContextCompat.getColor(context, R.color.colorFrenchGray));
        linePaint.setStrokeWidth(thumbRadius / 3f);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        rangePaint.setStrokeWidth(thumbRadius / 2f);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public float getThumbWidth() {
        return thumbRadius * 2f;
    }

    public void setMinutesInDayCount(int count) {
        minutesInDayCount = count;
        // Shrinking the day pulls both values in, e.g. moving to a 1380-minute day turns a
        // selectedMax of 1440 into 1380; a longer day leaves them unchanged until reset or
        // setRange.
        selectedMin = Math.min(selectedMin, count);
        selectedMax = Math.min(selectedMax, count);
        invalidate();
    }

    public void setLeftThumbLocked(boolean locked) {
        leftThumbLocked = locked;
    }

    public void setRightThumbLocked(boolean locked) {
        rightThumbLocked = locked;
    }

    public boolean isLeftThumbLocked() {
        return leftThumbLocked;
    }

    public boolean isRightThumbLocked() {
        return rightThumbLocked;
    }

    public void setTouchMoveListener(@Nullable TouchMoveListener listener) {
        touchMoveListener = listener;
    }

    public void setTouchRedeliverListener(@Nullable TouchRedeliverListener listener) {
        touchRedeliverListener = listener;
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    /** Selects the whole day and unlocks both thumbs. */
    public void reset() {
        // Unlike setRange, reset reports only the offsets and does not call onValuesChanged.
        leftThumbLocked = false;
        rightThumbLocked = false;
        selectedMin = 0;
        selectedMax = minutesInDayCount;
        notifyOffsets();
        invalidate();
    }

    /** Selects the minutes of the day, in the home terminal zone, that the two times fall on. */
    public void setRange(@NonNull DateTime timeUtcStart, @NonNull DateTime timeUtcEnd) {
        // Minutes count from local midnight of the start's day in the home terminal zone, e.g. a
        // start at 08:30:45 local gives 510, because integer division drops the seconds.
        DateTime dayStart = timeUtcStart.withZone(DateTimeUtil.getHomeTerminalTimeZone()).withTimeAtStartOfDay();
        selectedMin = clamp((int) ((timeUtcStart.getMillis() - dayStart.getMillis()) / 60_000L));
        // An end past that day is clamped to minutesInDayCount, and an end before the start gives
        // an empty range at the start.
        selectedMax = Math.max(selectedMin, clamp((int) ((timeUtcEnd.getMillis() - dayStart.getMillis()) / 60_000L)));
        if (touchMoveListener != null) touchMoveListener.onValuesChanged(selectedMin, selectedMax);
        notifyOffsets();
        invalidate();
    }

    /** Handles a touch passed on from the bar above, without passing it on again. */
    public void redeliverTouch(MotionEvent event) {
        handleTouch(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = handleTouch(event);
        // The touch is passed on even when this bar did not handle it, so the other bar can claim
        // a press this one missed.
        if (touchRedeliverListener != null) touchRedeliverListener.redeliverTouch(event);
        return handled;
    }

    private boolean handleTouch(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                if (pressedThumb != NO_THUMB) {
                    // Keeps a scrolling parent from taking over the drag once it moves.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    moveThumb(event.getX());
                }
                // Returning true for the press is what makes the view receive the moves that
                // follow.
                return pressedThumb != NO_THUMB;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) moveThumb(event.getX());
                return pressedThumb != NO_THUMB;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasPressed = pressedThumb != NO_THUMB;
                pressedThumb = NO_THUMB;
                return wasPressed;
            default:
                return false;
        }
    }

    /** The unlocked thumb nearest to x, if x is within a thumb's width of it. */
    private int thumbAt(float x) {
        // A locked thumb counts as infinitely far away, so it is never picked; with both locked,
        // no press hits.
        float minDistance = leftThumbLocked ? Float.MAX_VALUE : Math.abs(x - valueToX(selectedMin));
        float maxDistance = rightThumbLocked ? Float.MAX_VALUE : Math.abs(x - valueToX(selectedMax));
        float nearest = Math.min(minDistance, maxDistance);
        // A thumb is hit within its diameter of its centre, i.e. 20dp on either side.
        if (nearest > getThumbWidth()) return NO_THUMB;
        if (minDistance == maxDistance) {
            // Equal distances mean overlapping thumbs, or a touch exactly midway. A touch left of
            // them, or a max already at the day's end, takes the min thumb so the drag can widen
            // to the left; otherwise the max thumb moves right.
            return x < valueToX(selectedMin) || selectedMax == minutesInDayCount ? MIN_THUMB : MAX_THUMB;
        }
        return minDistance <= maxDistance ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        int value = xToValue(x);
        if (pressedThumb == MIN_THUMB) {
            // Each thumb stops at the other, so the range can shrink to zero but never inverts.
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        if (touchMoveListener != null) touchMoveListener.onValuesChanged(selectedMin, selectedMax);
        notifyOffsets();
        invalidate();
    }

    private void notifyOffsets() {
        if (touchMoveListener == null) return;
        touchMoveListener.onStartOffsetChanged(valueToX(selectedMin));
        touchMoveListener.onEndOffsetChanged(valueToX(selectedMax));
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(minutesInDayCount, value));
    }

    private float trackWidth() {
        // At least 1, so the mappings never divide by zero before layout or when the view is
        // narrower than two radii.
        return Math.max(1f, getWidth() - 2f * thumbRadius);
    }

    private float valueToX(int value) {
        // Example: a width of 500px and a radius of 30px give a 440px track, so minute 720 of 1440
        // sits at 30 + 220 = 250px.
        return thumbRadius + trackWidth() * value / (float) minutesInDayCount;
    }

    private int xToValue(float x) {
        // The inverse of valueToX, rounded to the nearest minute and clamped, so touches past
        // either end select 0 or minutesInDayCount.
        return clamp(Math.round((x - thumbRadius) / trackWidth() * minutesInDayCount));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the thumb diameter plus vertical padding as height; the width takes what the
        // parent offers.
        int height = resolveSize((int) (getThumbWidth() + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        // The full track is drawn first, then the selected range, then the thumbs on top.
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, linePaint);
        canvas.drawLine(minX, y, maxX, y, rangePaint);
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint);
    }
}
