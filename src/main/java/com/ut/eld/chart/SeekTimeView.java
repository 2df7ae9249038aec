/*
 * Hosts a time chart, two stacked SeekRangeBars and a marker view, and turns a bar selection,
 * given in minutes from the start of the shown day, into UTC start and end DateTimes for an
 * OnSeekRangeChangedListener. bindDayValues sets the day, its DST change and the chart data.
 * setRange pushes a range into every child view with the touch listener detached. onValuesChanged
 * handles drags: it splits minutes into hour and minute, shifts times past a DST change and
 * notifies the listener. prevMinVal and prevMaxVal remember the last hours per thumb, so only a
 * moved, unlocked thumb raises a callback.
 */
package com.ut.eld.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.R;
import com.ut.eld.shared.DateTimeUtil;
import com.ut.eld.shared.Logger;
import com.ut.eld.shared.Pref;
import com.ut.eld.view.chat.core.room.HosValues;

import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * @description A container for SeekRangeBar view
 */
public class SeekTimeView extends RelativeLayout implements SeekRangeBar.TouchMoveListener {
    private static final String TAG = "SeekTimeView";

    /**
     * Last start and end in hours of the day (minutes / 60). New values are compared against them
     * so that only a thumb that moved updates the marker and the listener; they are not updated
     * while that thumb is locked.
     */
    private double prevMinVal = 0;
    private double prevMaxVal = 0;
    /**
     * When true, setRange locks the left thumbs at hour 0 and the right thumbs at the end of the
     * day.
     */
    public boolean rangeSyncEnabled = true;
    /**
     * Last non-null start and end built by onValuesChanged, or set by setRange; passed to onError
     * and used to restore the bars when a new time cannot be built.
     */
    public DateTime startTime = null;
    public DateTime endTime = null;
    private SeekRangeBar highlightBar;
    private SeekRangeBar seekBar;
    private TimeChart timeChart;
    /**
     * With no fraction digits, formatting rounds the fractional minute to a whole number before
     * toMinuteOfHour parses it back.
     */
    private final DecimalFormat minuteFormat = new DecimalFormat("##");
    private MarkerView markerView;
    @Nullable
    private OnSeekRangeChangedListener rangeChangedListener;
    /**
     * UTC start of the shown day; holds the current home time until bindDayValues replaces it.
     */
    private DateTime selectedDateTime = DateTimeUtil.homeTimeNow();
    /**
     * Result of DateTimeUtil.getNextDstChange for 01:00 of the selected day; set only in
     * bindDayValues.
     */
    private DateTime nextDstChange;

    /**
     * Inflating here puts the child views in place before onFinishInflate looks them up.
     */
    public SeekTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) inflater.inflate(R.layout.seek_time_view, this);
    }

    /**
     * Takes the fractional part of the hour value and scales it to minutes, e.g. 13.25 h gives
     * 0.25 * 60 = 15.0, formatted "15", so 15.
     */
    private int toMinuteOfHour(double hoursOfDay) {
        final double minute = (hoursOfDay - ((int) hoursOfDay)) * 60.0;
        return Integer.parseInt(minuteFormat.format(minute));
    }

    /**
     * Applies one listener to both bars; setRange passes null so bar updates it makes are not
     * routed back into onValuesChanged.
     */
    private void setListener(SeekRangeBar.TouchMoveListener listener) {
        highlightBar.setTouchMoveListener(listener);
        seekBar.setTouchMoveListener(listener);
    }

    public boolean isStartThumbLocked() {
        return seekBar.isLeftThumbLocked();
    }

    public boolean isEndThumbLocked() {
        return seekBar.isRightThumbLocked();
    }

    @Override
    public void onValuesChanged(Number minVal, Number maxVal) {
        // minVal and maxVal are minutes from the start of the day, e.g. 450 becomes 7.5 h, so hour
        // 7 and minute 30.
        double hMin = minVal.doubleValue() / 60.0;
        double hMax = maxVal.doubleValue() / 60.0;
        int minuteMin = toMinuteOfHour(hMin);
        int minuteMax = toMinuteOfHour(hMax);

        if (rangeChangedListener != null) {
            // These locals shadow the fields. createUtcTime can return null, which the error text
            // below ties to a DST gap, so the fields only take non-null results.
            DateTime startTime = DateTimeUtil.createUtcTime(selectedDateTime, (int) hMin, minuteMin);
            DateTime endTime = DateTimeUtil.createUtcTime(selectedDateTime, (int) hMax, minuteMax);

            Log.d(TAG, "onValuesChanged: selectedDateTime " + selectedDateTime);

            if (startTime != null) {
                Log.d(TAG, "onValuesChanged: startTime " + startTime.withZone(DateTimeUtil.getHomeTerminalTimeZone()) + " hMin " + hMin + " minuteMin " + minuteMin);
                this.startTime = startTime;
            }
            if (endTime != null) {
                Log.d(TAG, "onValuesChanged: endTime " + endTime.withZone(DateTimeUtil.getHomeTerminalTimeZone()) + " hMax " + hMax + " minuteMax " + minuteMax);
                this.endTime = endTime;
            }
            // On a day whose DST ends (isDstOff), times at or after nextDstChange are moved back
            // one hour. The shift applies only to the locals used for markers, callbacks and the
            // chart; the fields keep the unshifted values.
            if (timeChart.isTimeTransition) {
                Log.d(TAG, "onValuesChanged: chart.isDstOff " + timeChart.isDstOff);
                if (timeChart.isDstOff) {
                    if (startTime != null && startTime.getMillis() >= nextDstChange.getMillis()) {
                        startTime = startTime.minusHours(1);
                    }
                    if (endTime != null && endTime.getMillis() >= nextDstChange.getMillis()) {
                        endTime = endTime.minusHours(1);
                    }
                }
            }
            if (startTime != null && endTime != null) {
                // On the success path onError is still called, with an empty message and the
                // stored times, before any start or end callback.
                rangeChangedListener.onError("", this.startTime, this.endTime);
                // Values are compared in hours; a locked thumb, or one whose value did not change,
                // leaves its marker and callback untouched.
                if (!isStartThumbLocked() && prevMinVal != hMin) {
                    markerView.setStartTime(DateTimeUtil.formatChartTime(startTime));
                    rangeChangedListener.onStartChanged(startTime);
                }
                if (!isEndThumbLocked() && prevMaxVal != hMax) {
                    markerView.setEndTime(DateTimeUtil.formatChartTime(endTime));
                    rangeChangedListener.onEndChanged(endTime);
                }
                timeChart.setRange(startTime, endTime);
            } else {
                // One of the times could not be built, so the listener gets the error with the
                // last valid times and the bars are put back to them.
                Log.e(TAG, "onValuesChanged: null times. PREV -> " + this.startTime + " ");
                String error = "Cannot insert due to time zone offset transition (daylight savings time 'gap')";
                rangeChangedListener.onError(error, this.startTime, this.endTime);
                setRange(this.startTime, this.endTime);
            }

        }
        Log.d(TAG, "onValuesChanged:  prevMinVal " + prevMinVal + " hMin " + hMin);
        Log.d(TAG, "onValuesChanged:  prevMaxVal " + prevMaxVal + " hMax " + hMax);

        // Locked thumbs keep their previous value, so the next drag after unlocking compares
        // against the value from before the lock.
        if (!isStartThumbLocked()) {
            prevMinVal = hMin;
        }
        if (!isEndThumbLocked()) {
            prevMaxVal = hMax;
        }
    }

    @Override
    public void onStartOffsetChanged(float offset) {
        markerView.setStartOffset(offset);
    }

    @Override
    public void onEndOffsetChanged(float offset) {
        markerView.setEndOffset(offset);
    }

    /**
     * Null checks let these lock helpers run before onFinishInflate has found the bars.
     */
    public void lockLeftThumbs() {
        if (seekBar != null) seekBar.setLeftThumbLocked(true);
        if (highlightBar != null) highlightBar.setLeftThumbLocked(true);
    }

    public void resetBars() {
        if (highlightBar != null) highlightBar.reset();
        if (seekBar != null) seekBar.reset();
    }

    public void lockRightThumbs() {
        if (seekBar != null) seekBar.setRightThumbLocked(true);
        if (highlightBar != null) highlightBar.setRightThumbLocked(true);
    }

    /**
     * Returns without change when values or its day is null. The bars take their minute count from
     * the chart after setData, so the chart must be filled first.
     */
    public void bindDayValues(@NonNull HosValues values, List<ChartEvent2> items) {
        if (values == null || values.getDay() == null) {
            return;
        }
        this.selectedDateTime = new DateTime(values.getDay().getDayStartUtcMs(), DateTimeZone.UTC);
        nextDstChange = DateTimeUtil.getNextDstChange(selectedDateTime.withHourOfDay(1).withMinuteOfHour(0));
        timeChart.setData(values, items, Pref.isHighlightsOn());
        seekBar.setMinutesInDayCount(timeChart.chartMinutes);
        highlightBar.setMinutesInDayCount(timeChart.chartMinutes);
    }

    /**
     * Moves the chart, both bars and the markers to the given UTC range, then refreshes prevMinVal
     * and prevMaxVal from the seek bar, in hours, so the next drag compares against this range.
     */
    public void setRange(@NonNull DateTime timeUtcStart, @NonNull DateTime timeUtcEnd) {
        setListener(null);
        this.startTime = timeUtcStart;
        this.endTime = timeUtcEnd;

        highlightBar.setRange(timeUtcStart, timeUtcEnd);
        timeChart.setRange(timeUtcStart, timeUtcEnd);
        seekBar.setRange(timeUtcStart, timeUtcEnd);

        markerView.setStartTime(DateTimeUtil.formatChartTime(timeUtcStart));
        markerView.setEndTime(DateTimeUtil.formatChartTime(timeUtcEnd));

        prevMinVal = seekBar.getSelectedMinValue().doubleValue() / 60.0;
        prevMaxVal = seekBar.getSelectedMaxValue().doubleValue() / 60.0;
        Log.d(TAG, "setRange: prevMinVal " + prevMinVal);
        Log.d(TAG, "setRange: prevMaxVal " + prevMaxVal);
        Log.d(TAG, "setRange: timeUtcStart " + timeUtcStart.withZone(DateTimeUtil.getHomeTerminalTimeZone()));
        Log.d(TAG, "setRange: timeUtcEnd " + timeUtcEnd.withZone(DateTimeUtil.getHomeTerminalTimeZone()));

        if (rangeSyncEnabled) {
            // Example: a range that starts at minute 0 gives prevMinVal 0 and locks the left
            // thumbs; any other start unlocks them. Nothing here unlocks the right thumbs.
            if (prevMinVal == 0) {
                lockLeftThumbs();
            } else {
                unlockLeftThumbs();
            }

            // the day is 23 or 25 hours long on a DST transition day
            if (prevMaxVal == (timeChart.isTimeTransition ? (timeChart.isDstOff ? 23 : 25) : 24)) {
                lockRightThumbs();
            }

        }
        // Reattaches this view to both bars, which also gives highlightBar the move listener that
        // onFinishInflate only sets on seekBar.
        setListener(this);
    }

    public void unlockLeftThumbs() {
        if (seekBar != null) seekBar.setLeftThumbLocked(false);
        if (highlightBar != null) highlightBar.setLeftThumbLocked(false);
    }

    /**
     * Resolves the children and makes seekBar forward its touches to highlightBar. Both bars get
     * the same margins: the chart's left text width and right margin, each less half a thumb
     * width, so thumb centres sit on the chart's plot edges. For example, a text width of 40 and a
     * thumb width of 20 give a start margin of 30.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.d("TIME_TRANSITION", "getNextDstChange " + nextDstChange + " selectedDateTime " + selectedDateTime);
        timeChart = findViewById(R.id.timeChart);
        highlightBar = findViewById(R.id.highlight_bar);
        seekBar = findViewById(R.id.seek_bar);
        markerView = findViewById(R.id.marker_view);

        RelativeLayout.LayoutParams bar1Params = (RelativeLayout.LayoutParams) highlightBar.getLayoutParams();
        RelativeLayout.LayoutParams bar2Params = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();

        final int margin1 = (int) ((int) timeChart.getLeftTextWidth() - highlightBar.getThumbWidth() / 2f);
        final int margin2 = (int) ((int) timeChart.getRightMargin() - highlightBar.getThumbWidth() / 2f);

        seekBar.setTouchRedeliverListener(highlightBar::redeliverTouch);
        seekBar.setTouchMoveListener(this);

        bar1Params.setMarginStart(margin1);
        bar1Params.setMarginEnd(margin2);
        bar2Params.setMarginStart(margin1);
        bar2Params.setMarginEnd(margin2);
    }

    public void setOnSeekRangeChangedListener(@Nullable OnSeekRangeChangedListener rangeChangedListener) {
        this.rangeChangedListener = rangeChangedListener;
    }

    /**
     * onError receives an empty message on successful changes; prev1 and prev2 are the stored
     * start and end times.
     */
    public interface OnSeekRangeChangedListener {
        void onStartChanged(@Nullable DateTime dt);

        void onEndChanged(@Nullable DateTime dt);

        void onError(@NonNull String message, @Nullable DateTime prev1, @Nullable DateTime prev2);
    }
}
