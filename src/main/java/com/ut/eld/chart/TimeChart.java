/*
 * Draws one day's duty-status chart on a LinearLayout: a header strip for badges, four rows (Off,
 * Sleeper, Driving, On), hour labels along the bottom and daily totals on the right. Callers pass
 * data through setData, setDataWithSelection or applyValues. These store the day bounds, DST
 * flags, totals and an ordered list that mixes statuses, HOS edge events, SSB segments and
 * violations, then invalidate. Each onDraw recomputes sizes, draws labels and grid, and walks that
 * list once to draw status lines, violation overlays and badges while recording violation x-ranges
 * per ViolationKey. Highlights for the selected key and any chosen time range are then painted on
 * top.
 */
package com.ut.eld.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.core.HosCalculator;
import app.driving.calc.HomeTerminalDays;
import app.hos.HosDay;

import com.ut.eld.EldEventTypeOld;
import com.ut.eld.R;
import com.ut.eld.shared.DateTimeUtil;
import com.ut.eld.shared.Logger;
import com.ut.eld.shared.Pref;
import com.ut.eld.view.chat.core.room.HosValues;

import app.hos.HosEdgeEvent;
import app.hos.HosEdgeType;
import app.hos.HosLimitType;
import app.hos.HosViolation;
import app.hos.SsbSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TimeChart extends LinearLayout {

    private static final String TAG = "TimeChart";
    /**
     * Violation group whose recorded x-ranges drawHighlights paints; null means no highlight. It
     * survives clearData, so it persists across data reloads until replaced or cleared.
     */
    public ViolationKey selectedKey;
    /**
     * Set by applyValues when the home-terminal day has a DST change; together with isDstOff it
     * picks 24 or 25 columns and whether the day is split.
     */
    boolean isTimeTransition;
    boolean isDstOff;
    private DateTime rangeStart;
    private DateTime rangeEnd;
    /**
     * Next home-terminal zone transition after the day start, in UTC. It can lie beyond this day,
     * so timeToX also checks hasSplitDay before shifting by it.
     */
    @Nullable
    private DateTime transitionTime;
    private DateTime dayStart;
    private DateTime dayEnd;

    private boolean isToday = false;
    private boolean highlightsOn = true;
    /**
     * Number of hour columns: 24, or 25 on a day where isDstOff holds, so the repeated hour gets
     * its own column.
     */
    private int hoursPerDay = 24;
    private int minutesPerDay = 1440;
    private int minutesPerDstDay = minutesPerDay + 60;
    int chartMinutes = 1440;
    /**
     * True only on a spring-forward day: 24 columns are kept, but the column from hour 2 to 3 is
     * left empty and later times are drawn one column to the right.
     */
    private boolean hasSplitDay = false;
    @NonNull
    private List<Object> chartValues = new ArrayList<>();
    @NonNull
    private Paint gridPaint = new Paint();
    @NonNull
    private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bottomLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint blueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint orangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint rangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private Paint statusPaint = new Paint();
    @NonNull
    private Paint greenLinePaint = new Paint();
    private Paint redPaint = new Paint();
    @NonNull
    private Paint violationPaint = new Paint();
    @NonNull
    private Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private Paint dashedPaint = new Paint();
    @NonNull
    private Rect textBounds = new Rect();
    /**
     * Static, so every TimeChart instance shares it; computeLayout resets it to three letter
     * heights on each draw.
     */
    private static float headerHeight = 60;
    private float strokeWidth = 2;
    private String onDutyTotal = "00:00";
    private String offDutyTotal = "00:00";
    private String sleeperTotal = "00:00";
    private String drivingTotal = "00:00";

    Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes of one hour column and one duty row; both stay -1 until computeLayout runs at
     * the start of onDraw.
     */
    private float hourWidth = -1;
    private float rowHeight = -1;
    /**
     * Filled by drawStatuses on every draw: for each violation group, the start and end x of each
     * violation drawn. drawHighlights reads it afterwards.
     */
    private final ArrayMap<ViolationKey, List<Pair<Float, Float>>> segmentsByKey = new ArrayMap<>();

    public TimeChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        selectedKey = null;
        initPaints(attrs, -1);
    }

    private void initPaints(@Nullable AttributeSet attrs, int defStyle) {
        // A ViewGroup skips onDraw by default; without this call nothing in the chart would be
        // painted.
        setWillNotDraw(false);

        // Attribute values fall back to the literal defaults below when the layout omits them; the
        // TypedArray is recycled at the end of this method.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimeChart, defStyle, 0);

        int black = getResources().getColor(android.R.color.black);
        int white = getResources().getColor(android.R.color.white);
        int red = getResources().getColor(R.color.red);
        int highlightColor = getResources().getColor(R.color.colorHighlightViolations);
        int orange = getResources().getColor(R.color.orange_peel);
        int gray = Color.parseColor("#ff808080");
        int green = Color.parseColor("#889E65");
        int blue = Color.parseColor("#5D9BBF");
        // One shared width used by the status, violation, orange, transparent and dashed paints,
        // so status and violation lines match in thickness.
        int dimenStrokeWidth2 = a.getDimensionPixelOffset(R.styleable.TimeChart_violationStrokeWidth, 2);

        int color = a.getColor(R.styleable.TimeChart_bottomLabelColor, gray);
        strokeWidth = a.getDimensionPixelSize(R.styleable.TimeChart_gridStrokeWidth, 4);
        int gridColor = a.getColor(R.styleable.TimeChart_gridStrokeColor, gray);

        int statusLineColor = a.getColor(R.styleable.TimeChart_statusStrokeColor, black);

        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setColor(gridColor);
        gridPaint.setAntiAlias(true);

        labelPaint.setTextSize(a.getDimensionPixelSize(R.styleable.TimeChart_bottomLabelSize, 22));
        labelPaint.setColor(color);
        labelPaint.setAntiAlias(true);

        bottomLabelPaint.setTextSize(a.getDimensionPixelSize(R.styleable.TimeChart_topLabelSize, 22));
        bottomLabelPaint.setColor(color);
        bottomLabelPaint.setAntiAlias(true);

        titlePaint.setTextSize(a.getDimensionPixelSize(R.styleable.TimeChart_topLabelSize, 22));
        titlePaint.setColor(white);

        rangeTextPaint.setTextSize(a.getDimensionPixelSize(R.styleable.TimeChart_bottomLabelSize, 22));
        rangeTextPaint.setColor(blue);

        statusPaint.setStrokeWidth(dimenStrokeWidth2);
        statusPaint.setColor(statusLineColor);
        statusPaint.setAntiAlias(true);

        greenLinePaint.setStrokeWidth(4);
        greenLinePaint.setColor(green);
        greenLinePaint.setAntiAlias(true);

        redPaint.setStrokeWidth(4);
        redPaint.setColor(red);
        redPaint.setAntiAlias(true);

        orangePaint.setStrokeWidth(dimenStrokeWidth2);
        orangePaint.setColor(orange);
        orangePaint.setAntiAlias(true);

        transparentPaint.setStrokeWidth(dimenStrokeWidth2);
        transparentPaint.setColor(Color.TRANSPARENT);
        transparentPaint.setAntiAlias(true);

        blueLinePaint.setStrokeWidth(4);
        blueLinePaint.setColor(blue);
        blueLinePaint.setAntiAlias(true);

        violationPaint.setStrokeWidth(dimenStrokeWidth2);
        violationPaint.setColor(red);
        violationPaint.setAntiAlias(true);

        highlightPaint.setColor(highlightColor);

        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(dimenStrokeWidth2);
        dashedPaint.setColor(statusLineColor);
        // Three pixels on, three off, phase 1; STROKE style is required because drawStatusSegment
        // renders these statuses as a Path.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{3, 3}, 1));

        a.recycle();
    }

    /**
     * Resets the four right-hand totals before new data arrives, so a cleared chart shows zeros
     * instead of the previous day's totals.
     */
    private void resetTotals() {
        onDutyTotal = "00:00";
        drivingTotal = "00:00";
        sleeperTotal = "00:00";
        offDutyTotal = "00:00";
    }

    private boolean isPersonalOrYard(EldEventTypeOld status) {
        return status == EldEventTypeOld.PersonalConveyance
                || status == EldEventTypeOld.YardMoves;
    }

    private boolean isAfterTransition(long value) {
        return transitionTime != null && value >= transitionTime.getMillis();
    }

    /**
     * Looks up the HosCalculator cache entry for this exact timestamp; the moment counts as a
     * violation when either remaining value is zero or negative. A timestamp with no cache entry
     * is treated as not in violation.
     */
    private boolean isInViolation(long valueMs) {
        Pair<Long, Long> remaining = HosCalculator.Companion.getCache().get(valueMs);
        return remaining != null && (remaining.getFirst() <= 0 || remaining.getSecond() <= 0);
    }

    private float measureTextWidth(@NonNull String text) { return labelPaint.measureText(text); }

    /**
     * Maps a UTC instant to an x pixel by adding the left label column to the elapsed width since
     * dayStart. On a split day, instants at or after the transition add one hourWidth for the gap
     * column. Example: clocks jump from 2:00 to 3:00, and local 4:00 is 3 real hours after
     * midnight. With hourWidth 30 it lands at left + 90 + 30, under the "4" label.
     */
    private float timeToX(long time) {
        if (dayStart == null) return 0;
        float offset = isTimeTransition && hasSplitDay && isAfterTransition(time) ? hourWidth : 0;
        return getLeftTextWidth()
                + durationToWidth(dayStart.getMillis(), time, hourWidth)
                + offset;
    }

    /**
     * Derives sizes from the current view size and label metrics. Example: width 1000, left column
     * 60 and right column 70 leave 870 px, so with 24 hours hourWidth is 36.25. Below a header of
     * three letter heights, the grid height minus the stroke and one and a half digit heights is
     * split into 4 rows.
     */
    private void computeLayout() {
        float numberHeight = getLetterTextHeight();
        headerHeight = numberHeight * 3;
        float width = getWidth();
        float rightWidth = getRightTextWidth() + getOneLetterSize();
        float leftMargin = getLeftTextWidth();
        float available = width - (leftMargin + rightWidth);
        hourWidth = available / (float) (hoursPerDay);
        float gridHeight = getHeight() - headerHeight - strokeWidth - numberHeight - numberHeight / 2;
        rowHeight = gridHeight / 4;
    }


    /**
     * Like draw14, draw34 and drawSsb, this places its badge only while neither range bound is
     * set. Setting even one bound hides all badges.
     */
    private void drawAdc(@NonNull Canvas canvas, long value) {
        if (rangeStart == null && rangeEnd == null) {
            float x = timeToX(value);
            drawLabelBadge(canvas, "ADC", x, ChartBadgeType.Adc);
        }
    }

    private void draw34(@NonNull Canvas canvas, long value) {
        if (rangeStart == null && rangeEnd == null) {
            float x = timeToX(value);
            drawLabelBadge(canvas, "34", x, ChartBadgeType.Hos34);
        }
    }

    /**
     * Draws five horizontal lines bounding the four rows, row labels on the left and totals on the
     * right. Each row gets vertical hour lines, and each hour gets three ticks at quarter-hour
     * steps, since the caller passes hourWidth / 4. The middle tick is 0.75 of a row tall and the
     * others half a row. Ticks hang up from each row's bottom line.
     */
    private void drawGrid(@NonNull Canvas canvas, float sixthOfAnHour) {
        float y = headerHeight;
        float x = getLeftTextWidth();
        float right = getWidth() - (getRightTextWidth() + getOneLetterSize());
        // On a split day the horizontal lines stop after two columns and resume one hourWidth
        // later, leaving the missing hour blank.
        float splitDayRight = !hasSplitDay ? right : x + hourWidth + hourWidth;

        float quarterRow = rowHeight / 2;
        float tickLength = quarterRow + quarterRow / 2;

        for (int i = 0; i <= 4; i++) {
            if (i != 0) y += rowHeight;
            x = getLeftTextWidth();
            canvas.drawLine(x, y, splitDayRight, y, gridPaint);
            if (hasSplitDay) {
                canvas.drawLine(splitDayRight + hourWidth, y, right, y, gridPaint);
            }
            // Row 0 is the top border, so dutyLabel returns an empty label for it and totals are
            // skipped.
            canvas.drawText(dutyLabel(i), 0, y - rowHeight / 2 + getLetterTextHeight() / 2, labelPaint);

            if (i != 0)
                canvas.drawText(totalText(i), getWidth() - getRightTextWidth(), y - rowHeight / 2 + getNumberTextHeight() / 2, labelPaint);

            // Runs hoursPerDay + 1 times so the closing vertical line at the right edge is drawn;
            // the last pass skips ticks.
            for (int j = 0; j < hoursPerDay + 1; j++) {
                if (j != 0) x += hourWidth;

                if (i != 4) {
                    canvas.drawLine(x, y, x, y + rowHeight, gridPaint);
                }

                // The fifth line is only a bottom border, so it gets no vertical lines hanging
                // below it.
                if (j == hoursPerDay || i == 0) continue;

                float startX = x;
                for (int k = 1; k <= 3; k++) {
                    x += sixthOfAnHour;

                    // Ticks inside the gap column of a split day are suppressed, so the gap stays
                    // empty.
                    if (hasSplitDay && j == 2) continue;

                    float yLine = y - ((k % 2 == 0) ? tickLength : quarterRow);
                    canvas.drawLine(x, yLine, x, y, gridPaint);
                }

                // x is restored after the ticks because the outer loop advances it by whole
                // hourWidth steps.
                x = startX;
            }
        }
    }

    /**
     * Draws hoursPerDay + 1 labels centred under each vertical grid line at the view's bottom
     * edge; hourLabel supplies the text, including the DST marker.
     */
    private void drawHourLabels(@NonNull Canvas canvas) {
        float initialX = getLeftMargin();
        float x = initialX;
        for (int i = 0; i < hoursPerDay + 1; i++) {
            String val = hourLabel(i);
            canvas.drawText(val, x - bottomLabelPaint.measureText(val) / 2, getHeight(), bottomLabelPaint);
            x += hourWidth;
        }
    }

    /**
     * Chooses the dashed paint for personal conveyance and yard moves, and the plain status paint
     * otherwise.
     */
    private void drawStatusLine(@NonNull Canvas canvas, @NonNull EldEventTypeOld status, float startX, float stopX, float y) {
        drawStatusSegment(canvas, status, paintFor(status), startX, stopX, y);
    }

    @SuppressWarnings("ConstantConditions")
    private float getLetterTextHeight() {
        // Height of a capital letter with the label paint; computeLayout and drawGrid use it to
        // size the header and centre row labels.
        labelPaint.getTextBounds("M", 0, 1, textBounds);
        return textBounds.height();
    }

    @SuppressWarnings("ConstantConditions")
    private float getNumberTextHeight() {
        labelPaint.getTextBounds("5", 0, 1, textBounds);
        return textBounds.height();
    }

    @SuppressWarnings("ConstantConditions")
    private float getOneLetterSize() {
        // Width of one digit, used as padding between the grid's right edge and the totals column.
        return measureTextWidth("5");
    }

    /**
     * Same value drawGrid and timeToX use as the grid's left x; exposed so other views can align
     * with the grid.
     */
    public float getLeftMargin() {
        return getLeftTextWidth();
    }

    public float getRightMargin() {
        return getRightTextWidth() + getOneLetterSize();
    }

    private void drawStatusSegment(
            @NonNull Canvas canvas,
            @NonNull EldEventTypeOld status,
            Paint statusPaint,
            float x1,
            float x2,
            float y1
    ) {
        // Personal conveyance and yard moves are drawn as a Path, so the paint's dash effect
        // applies; other statuses use a plain line. A dashed paint must be passed in for the
        // dashes to show.
        if (isPersonalOrYard(status)) {
            Log.d(TAG, "drawLine: drawing dashed path");
            Path path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x2, y1);
            canvas.drawPath(path, statusPaint);
        } else {
            canvas.drawLine(x1, y1, x2, y1, statusPaint);
        }
    }

    /**
     * Creates, measures and lays out a fresh ChartLabelView at the origin. The canvas is
     * translated so the badge is centred on x at the top of the view. A vertical line in the
     * badge's own paint then runs from the badge's bottom to the bottom of the grid. The returned
     * bounds are in the badge's local coordinates, starting at 0, not in canvas coordinates.
     */
    private RectF drawLabelBadge(@NonNull Canvas canvas, @NonNull String text, float x, ChartBadgeType type) {
        ChartLabelView chartLabelView = new ChartLabelView(getContext(), null);
        chartLabelView.bind(text, type);

        chartLabelView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        chartLabelView.layout(0, 0, chartLabelView.getMeasuredWidth(), chartLabelView.getMeasuredHeight());

        float left = x - chartLabelView.getMeasuredWidth() / 2f;

        canvas.save();
        canvas.translate(left, 0);
        chartLabelView.draw(canvas);
        canvas.restore();

        RectF bounds = new RectF(
                chartLabelView.getLeft(),
                chartLabelView.getTop(),
                chartLabelView.getRight(),
                chartLabelView.getBottom()
        );

        canvas.drawLine(
                x,
                bounds.height(),
                x,
                headerHeight + rowHeight * 4,
                chartLabelView.getPaint());

        return bounds;
    }

    private RectF drawRangeLabel(Canvas canvas, DateTime time) {
        // Changing the zone does not change the instant, so only the badge text (12-hour "hh:mm"
        // in home-terminal time) depends on it.
        long timeMills = time.withZone(DateTimeUtil.getHomeTerminalTimeZone()).getMillis();
        float x = timeToX(timeMills);
        return drawLabelBadge(canvas, time.withZone(DateTimeUtil.getHomeTerminalTimeZone()).toString("hh:mm"), x, ChartBadgeType.Range);
    }

    /**
     * Runs only when both bounds are set. It draws a time badge at each end and fills the full
     * grid height between them with the translucent primary color.
     */
    private void drawRangeHighlight(Canvas canvas) {
        if (rangeStart != null && rangeEnd != null) {
            rangePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryTrans));
            drawRangeLabel(canvas, rangeStart);
            drawRangeLabel(canvas, rangeEnd);
            canvas.drawRect(timeToX(rangeStart.getMillis()), headerHeight, timeToX(rangeEnd.getMillis()), headerHeight + rowHeight * 4, rangePaint);
        }
    }

    private void draw14(@NonNull Canvas canvas, long value) {
        if (rangeStart == null && rangeEnd == null) {
            float x = timeToX(value);
            drawLabelBadge(canvas, "14", x, ChartBadgeType.Hos14);
        }
    }

    private void drawSsb(@NonNull Canvas canvas, long value) {
        if (rangeStart == null && rangeEnd == null) {
            float x = timeToX(value);
            drawLabelBadge(canvas, "SSB", x, ChartBadgeType.Ssb);
        }
    }

    /**
     * Walks chartValues once in order. Each duty status or violation is drawn from the current x,
     * which then advances by its duration width, so segments follow one another without gaps. A
     * vertical connector joins consecutive rows. ADC items overdraw the stretch they cover; edge
     * events and SSB segments only add badges. Each violation's x-range is recorded for
     * highlighting.
     */
    private void drawStatuses(@NonNull Canvas canvas) {
        // The stored preference overrides the highlightsOn flag passed to setDataWithSelection for
        // this draw.
        highlightsOn = Pref.isHighlightsOn();

        segmentsByKey.clear();

        float startX = getLeftTextWidth();
        float startY = 0;
        float prevX = startX;
        float prevY = startY;
        float currentX = startX;

        boolean isFirst = true;
        EldEventTypeOld prev = null;

        // Furthest end time of any non-fixable violation drawn so far. A later fixable violation
        // that ends by then is painted as a full violation.
        long maxNonFixableViolationEndTime = -1L;

        long now = DateTimeUtil.utcNow().getMillis();
        // Cleared when a violation other than Shift or Drive follows; reset to true by each
        // ChartEvent2. It decides whether a fixable violation stays orange.
        boolean isPreviousLimit = true;
        // end time of the last drawn status or violation
        long endTime = 0;

        for (int i = 0; i < chartValues.size(); i++) {
            Object obj = chartValues.get(i);

            if (obj instanceof ChartEvent2) {
                ChartEvent2 dutyStatus = (ChartEvent2) obj;
                Log.d(TAG, "drawStatuses: dutyStatus " + new DateTime(dutyStatus.getValue(), DateTimeZone.UTC).withZone(DateTimeUtil.getHomeTerminalTimeZone()) + " " + dutyStatus.getType());
                EldEventTypeOld status = dutyStatus.getType();

                if (status != EldEventTypeOld.AdverseDrivingConditions) {

                    DateTime nextTime = findNextTime(i, false);
                    // A status ends at the next duty status or violation in the list. The last one
                    // ends at the current time on today's chart, or at the day end otherwise.
                    endTime = nextTime != null ? nextTime.getMillis() : isToday ? now : dayEnd.getMillis();

                    long statusValue = dutyStatus.getValue();
                    // A status that began before this day is clipped to the day start, so its
                    // width counts only time inside the chart.
                    long from = statusValue < dayStart.getMillis() ? dayStart.getMillis() : statusValue;
                    long to = endTime;

                    prev = dutyStatus.getType();
                    float width = durationToWidth(from, to, hourWidth);

                    // The first segment starting after dayStart advances currentX by the time
                    // elapsed since dayStart; this moves the start off the left edge.
                    if (isFirst && from > dayStart.getMillis()) currentX += durationToWidth(dayStart.getMillis(), from, hourWidth);

                    if (!isFirst) {
                        // Vertical connector from the previous segment's end down or up to this
                        // status's row, drawn at the shared x.
                        canvas.drawLine(prevX, prevY, prevX, statusY(prev, rowHeight), statusPaint);
                    }

                    prevY = statusY(prev, rowHeight);
                    float nextX = currentX + width;

                    if (hasSplitDay) {

                        // x where the gap column starts (two hour columns after the grid's left
                        // edge). A segment crossing it is drawn in two parts around the gap.
                        float threshold = getLeftTextWidth() + hourWidth + hourWidth;

                        if (currentX <= threshold && nextX >= threshold) {
                            drawStatusLine(canvas, prev, currentX, threshold, prevY);
                            float afterGapX = threshold + hourWidth;
                            // Keeps the segment's total length. Example: threshold 100, hourWidth
                            // 30, currentX 80, width 50. The part 80 to 100 is drawn first, and
                            // the rest resumes at 130 and ends at 130 + 30 = 160.
                            nextX = width - (threshold - currentX) + afterGapX;
                            currentX = afterGapX;
                        }
                    }

                    drawStatusLine(canvas, prev, currentX, nextX, prevY);

                    currentX = nextX;
                    prevX = currentX;
                    isFirst = false;
                } else {
                    if (dutyStatus.getType() == EldEventTypeOld.AdverseDrivingConditions) {
                        Log.d(TAG, "drawStatuses: AdverseDrivingConditions");
                        drawAdc(canvas, dutyStatus.getValue());

                        // ADC only redraws something once a status has been drawn. It overdraws
                        // the previous status's row from the ADC time to the current end time, in
                        // red when the HOS cache shows a violation at that moment while driving.
                        if (endTime != 0 && prev != null) {
                            // An ADC stamped exactly at the previous end would give an empty
                            // stretch, so the end moves on to the next duty status or violation
                            // after it.
                            if (dutyStatus.getValue() == endTime) {
                                DateTime nextTime = findNextTime(i, false);
                                endTime = nextTime != null ? nextTime.getMillis() : isToday ? now : dayEnd.getMillis();
                            }

                            boolean isInViolation = isInViolation(dutyStatus.getValue()) && prev == EldEventTypeOld.Driving;

                            float fromX = timeToX(dutyStatus.getValue());
                            currentX = timeToX(endTime);

                            Log.d(TAG, "drawStatuses: ADC END TIME isInViolation " + isInViolation + " eventEndTime " + new DateTime(endTime, DateTimeZone.UTC).withZone(DateTimeUtil.getHomeTerminalTimeZone()));
                            drawStatusSegment(canvas, prev, isInViolation ? redPaint : statusPaint, fromX, currentX, statusY(prev, rowHeight));
                            prevX = currentX;
                        }
                    }
                }

                isPreviousLimit = true;
            } else if (obj instanceof HosEdgeEvent) {
                HosEdgeEvent edgeEvent = (HosEdgeEvent) obj;
                HosEdgeType edgeType = edgeEvent.getType();
                HosLimitType type = edgeEvent.getHosType();
                long value = edgeEvent.getTime();

                if (type == HosLimitType.Shift && edgeType == HosEdgeType.Start) {
                    Log.d(TAG, "drawStatuses: HosEdgeEvent: Shift");
                    draw14(canvas, value);
                } else if (type == HosLimitType.Cycle && edgeType == HosEdgeType.Restart) {
                    Log.d(TAG, "drawStatuses: HosEdgeEvent: Cycle");
                    draw34(canvas, value);
                }
            } else if (obj instanceof SsbSegment) {
                SsbSegment segment = (SsbSegment) obj;
                Log.d(TAG, "drawStatuses: SsbSegment " + new DateTime(segment.getEndTime(), DateTimeZone.UTC).withZone(DateTimeUtil.getHomeTerminalTimeZone()));
                if (segment.isSsbMark()) {
                    drawSsb(canvas, segment.getEndTime());
                }
            } else if (obj instanceof HosViolation) {
                // The result equals isPreviousLimit && (type is Shift or Drive), so only a run of
                // Shift or Drive violations right after a status keeps the flag.
                if (isPreviousLimit && (((HosViolation) obj).getType() == HosLimitType.Shift || (((HosViolation) obj).getType() == HosLimitType.Drive))) {
                    isPreviousLimit = true;
                } else {
                    isPreviousLimit = false;
                }

                HosViolation violation = (HosViolation) obj;
                long violationStart = violation.getTime();
                // The drawn part ends at the next duty status, violation, or ADC the cache does
                // not mark as a violation. eventEndTime instead uses findNextEventTime and bounds
                // the highlight range.
                DateTime nextTimeDT = findNextTime(i, true);
                endTime = nextTimeDT != null ? nextTimeDT.getMillis() : isToday ? now : dayEnd.getMillis();
                Long nextEventTime = findNextEventTime(violation, i);
                long eventEndTime = nextEventTime != null ? nextEventTime : isToday ? now : dayEnd.getMillis();

                Log.d(TAG, "drawStatuses: VIOLATION " + new DateTime(violationStart, DateTimeZone.UTC).withZone(DateTimeUtil.getHomeTerminalTimeZone())
                        + " " + new DateTime(endTime, DateTimeZone.UTC).withZone(DateTimeUtil.getHomeTerminalTimeZone()) + " " + violation.getType() + " isFixable " + violation.isFixable());

                float width = durationToWidth(violationStart, endTime, hourWidth);

                // Violations are always drawn on the Driving row.
                prev = EldEventTypeOld.Driving;

                if (isFirst && violationStart > dayStart.getMillis()) currentX += width;

                if (!isFirst) {
                    canvas.drawLine(prevX, prevY, prevX, statusY(prev, rowHeight), statusPaint);
                }

                prevY = statusY(prev, rowHeight);
                float nextX = currentX + width;

                // With highlights on, fixable violations are orange and others red; with
                // highlights off every violation looks like a normal status line. A fixable
                // violation that does not follow a Shift or Drive run is also red.
                Paint paint = highlightsOn ? (violation.isFixable() ? orangePaint : violationPaint) : statusPaint;
                if (highlightsOn && violation.isFixable() && !isPreviousLimit) {
                    paint = violationPaint;
                }

                // A fixable violation that ends within a non-fixable one is drawn as a violation
                if (violation.isFixable() && eventEndTime <= maxNonFixableViolationEndTime) {
                    paint = violationPaint;
                }

                if (hasSplitDay) {
                    float threshold = getLeftTextWidth() + hourWidth + hourWidth;

                    if (currentX <= threshold && nextX >= threshold) {
                        drawStatusSegment(canvas, prev, paint, currentX, threshold, prevY);
                        float afterGapX = threshold + hourWidth;
                        nextX = afterGapX + (width - (threshold - currentX));
                        currentX = afterGapX;
                    }
                }

                // The highlight range starts at the drawn start, after any split-day shift, and
                // ends at the event end from timeToX, which can differ from nextX.
                Pair<Float, Float> pair = new Pair<>(currentX, timeToX(eventEndTime));

                ViolationKey violationToColorInReport = ViolationKey.fromViolation(violation);

                // Violations with the same limit type and fixability share one list, so selecting
                // one highlights all of them.
                if (segmentsByKey.containsKey(violationToColorInReport)) {
                    segmentsByKey.get(violationToColorInReport).add(pair);
                } else {
                    List<Pair<Float, Float>> pairList = new ArrayList<>();
                    pairList.add(pair);
                    segmentsByKey.put(violationToColorInReport, pairList);
                }

                if (!violation.isFixable() && eventEndTime > maxNonFixableViolationEndTime) {
                    maxNonFixableViolationEndTime = eventEndTime;
                }
                drawStatusSegment(canvas, prev, paint, currentX, nextX, prevY);

                currentX = nextX;
                prevX = currentX;
                isFirst = false;
            }
        }
    }


    /**
     * Fills the whole grid height between the pair's two x values with the highlight color; a null
     * pair draws nothing.
     */
    private void drawHighlightSegment(@NonNull Canvas canvas, @Nullable Pair<Float, Float> pair) {
        if (pair == null) return;
        canvas.drawRect(pair.getFirst(), headerHeight, pair.getSecond(), headerHeight + rowHeight * 4, highlightPaint);
    }

    /**
     * Must run after drawStatuses in the same draw, because segmentsByKey is rebuilt there. It
     * draws nothing when the preference is off, nothing is selected, or the selected group has no
     * segments this day.
     */
    private void drawHighlights(@NonNull Canvas canvas) {
        if (Pref.isHighlightsOn()) {
            ViolationKey violationToColorInReport = selectedKey;
            if (violationToColorInReport != null) {
                List<Pair<Float, Float>> segments = segmentsByKey.get(violationToColorInReport);
                if (segments != null) {
                    for (Pair<Float, Float> a : segments) {
                        drawHighlightSegment(canvas, a);
                    }
                }
            }
        }
    }

    /**
     * Scans forward from the item after startIndex and returns the time of the first duty-status
     * event or violation, as a UTC DateTime. When isADC is set, an ADC event the HOS cache does
     * not mark as a violation also counts. Returns null when nothing later qualifies.
     */
    private DateTime findNextTime(int startIndex, boolean isADC) {
        int i = startIndex + 1;
        Long nextTimeValue = null;

        boolean isFound = false;

        while (!isFound && i < chartValues.size()) {
            Object nextEvent = chartValues.get(i);

            if (nextEvent instanceof ChartEvent2) {
                if (isADC &&
                        ((ChartEvent2) nextEvent).getType() == EldEventTypeOld.AdverseDrivingConditions
                        && !isInViolation(((ChartEvent2) nextEvent).getValue())) {
                    nextTimeValue = ((ChartEvent2) nextEvent).getValue();
                    isFound = true;
                }

                if (!isFound && ((ChartEvent2) nextEvent).getType().isDutyStatus()) {
                    nextTimeValue = ((ChartEvent2) nextEvent).getValue();
                    isFound = true;
                }
            } else if (nextEvent instanceof HosViolation) {
                nextTimeValue = ((HosViolation) nextEvent).getTime();
                isFound = true;
            }

            i++;
        }

        return nextTimeValue != null ? new DateTime(nextTimeValue, DateTimeZone.UTC) : null;
    }

    /**
     * Find next event which start different than current violation's event
     */
    @Nullable
    private Long findNextEventTime(HosViolation violation, int startIndex) {
        // Returns the first later ADC or duty-status time that differs from the violation's start.
        // A fixable violation also stops at the next violation of the same type. Null means none
        // was found, and callers fall back to now or the day end.
        int i = startIndex + 1;
        Long result = null;

        while (i < chartValues.size()) {
            Object nextEvent = chartValues.get(i);

            if (violation.isFixable() && nextEvent instanceof HosViolation && ((HosViolation) nextEvent).getType() == violation.getType()) {
                result = ((HosViolation) nextEvent).getTime();
                break;
            }

            if (nextEvent instanceof ChartEvent2) {
                if ((((ChartEvent2) nextEvent).getType() == EldEventTypeOld.AdverseDrivingConditions || ((ChartEvent2) nextEvent).getType().isDutyStatus())
                        && violation.getTime() != ((ChartEvent2) nextEvent).getValue()) {
                    result = ((ChartEvent2) nextEvent).getValue();
                    break;
                }
            }

            i++;
        }

        return result;
    }

    /**
     * Converts a time span to pixels at hourWidth per hour. The seconds part is counted twice
     * before rounding down to minutes, so a remainder of 30 s or more adds a minute. Example: 1 h
     * 30 min 30 s with hourWidth 40 gives 1 hour and 31 minutes, so 40 + 31 × 40/60 ≈ 60.67 px.
     */
    public static float durationToWidth(
            long startTimeMillis,
            long endTimeMillis,
            float hourWidth
    ) {
        long durationMillis = endTimeMillis - startTimeMillis;

        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis);
        long millisRest = durationMillis - TimeUnit.HOURS.toMillis(hours);
        long seconds = TimeUnit.SECONDS.toMillis(durationMillis / 1000 % 60);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisRest + seconds);
        float width = (minutes * (hourWidth / 60)) + (hours * hourWidth);

        // Spans under a minute would otherwise get zero width. Example: 20 s with hourWidth 40
        // returns 20000 / 60000 × 40 / 60 ≈ 0.22 px, keeping a thin visible line.
        if (hours == 0 && width == 0 && seconds != 0) {
            // Show status even if more less then 1 min
            return seconds / 60000f * hourWidth / 60f;
        }

        return width;
    }

    @NonNull
    private String hourLabel(int hour) {
        Context context = getContext();
        if (context == null) return "";
        // On a fall-back day the 25 columns read M, 1, the DST marker, then 2, 3 and so on: column
        // 2 shows the marker and later columns show one less than their index, so the last column
        // reads as 24.
        if (isTimeTransition && isDstOff) {
            if (hour == 2) return context.getString(R.string.dst);
            else if (hour >= 3) hour -= 1;
        }

        int strId;
        // 0 and 24 use the midnight string and 12 the noon string; other hours are shown on a
        // 12-hour clock, so 13 reads "1".
        switch (hour) {
            case 0:
            case 24:
                strId = R.string.m;
                break;
            case 12:
                strId = R.string.n;
                break;
            default:
                return String.valueOf(hour > 12 ? hour - 12 : hour);
        }

        return context.getString(strId);
    }

    /**
     * Dashed paint for personal conveyance and yard moves, violation paint for a HosViolation, and
     * the status paint for everything else.
     */
    private Paint paintFor(Object status) {
        if (status instanceof EldEventTypeOld) {
            if (status == EldEventTypeOld.PersonalConveyance || status == EldEventTypeOld.YardMoves) {
                return dashedPaint;
            }
        } else if (status instanceof HosViolation) {
            return violationPaint;
        }

        return statusPaint;
    }

    /**
     * Maps rows 1 to 4 to the Off, Sleeper, Driving and On totals, in the same order as dutyLabel
     * and statusY; other indexes give an empty string.
     */
    private String totalText(int i) {
        if (i == 1) {
            return offDutyTotal;
        }

        if (i == 2) {
            return sleeperTotal;
        }

        if (i == 3) {
            return drivingTotal;
        }

        if (i == 4) {
            return onDutyTotal;
        }

        return "";
    }

    @NonNull
    private String dutyLabel(int duty) {
        Context context = getContext();
        if (context == null) return "";

        int strId;

        if (duty == 1) strId = R.string.off;
        else if (duty == 2)strId = R.string.sb;
        else if (duty == 3) strId = R.string.d;
        else if (duty == 4) strId = R.string.on;
        else return "";

        return context.getString(strId);
    }

    /**
     * Returns the vertical centre of a status's row: Off and personal conveyance are in row 1,
     * Sleeper in row 2, Driving in row 3, On and yard moves in row 4. Example: headerHeight 60 and
     * rowHeight 40 put Driving at 60 + 40 + 40 + 20 = 160. Any other type returns 0.
     */
    private float statusY(@NonNull EldEventTypeOld  status, float rowHeight) {
        float y = headerHeight;
        // Driving and Sleeper fall through, adding one row each
        switch (status) {
            case Driving:
                y += rowHeight;
            case Sleeper:
                y += rowHeight;
            case OffDuty:
            case PersonalConveyance:
                break;
            case OnDuty:
            case YardMoves:
                y += rowHeight;
                y += rowHeight;
                y += rowHeight;
                break;
            default:
                return 0;
        }
        y += rowHeight / 2;
        return y;
    }

    /**
     * Null clears the selection. A different key replaces it, and an equal key is kept. The view
     * is redrawn in every case.
     */
    public void setSelectedViolation(@Nullable HosViolation violation) {
        ViolationKey newKey = violation == null ? null : ViolationKey.fromViolation(violation);
        if (newKey == null) {
            selectedKey = null;
        } else {
            if (selectedKey == null || !selectedKey.equals(newKey)) {
                selectedKey = newKey;
            }
        }
        invalidate();
    }

    public void setData(@NonNull HosValues values, List<ChartEvent2> statuses, boolean highlightsOn) {
        setDataWithSelection(values, statuses, highlightsOn, null);
    }

    /**
     * Clears old data first. The selection changes only when a violation is passed, so a null
     * violation keeps the earlier selection.
     */
    public void setDataWithSelection(
            @NonNull HosValues values,
            List<ChartEvent2> statuses,
            boolean highlightsOn,
            @Nullable HosViolation violation) {
        clearData();
        if (violation != null) {
            selectedKey = ViolationKey.fromViolation(violation);
        }
        this.highlightsOn = highlightsOn;

        HosDay hosDay = values.getDay();

        if (hosDay != null) {
            DateTimeZone dateTimeZone = DateTimeUtil.getHomeTerminalTimeZone();

            // Next zone transition after the day start, converted to UTC; timeToX uses it to place
            // times after a spring-forward gap.
            long nextTransition = dateTimeZone.nextTransition(hosDay.getDayStartUtcMs());
            transitionTime = new DateTime(nextTransition, DateTimeZone.UTC);
        }

        applyValues(statuses, values, true);
    }


    public void setRange(DateTime rangeStart, DateTime rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        invalidate();
    }

    /**
     * Empties the list, the recorded highlight ranges and the totals; the selection and range
     * bounds are kept.
     */
    public void clearData() {
        chartValues.clear();
        segmentsByKey.clear();
        resetTotals();
        invalidate();
    }

    /**
     * Width of the left label column, measured on a fixed sample string with the label paint; it
     * is also the grid's left x.
     */
    public float getLeftTextWidth(){
        return measureTextWidth("OFFF");
    }

    /**
     * Width of the right totals column, measured on a sample "HH:MM"-shaped string with the label
     * paint.
     */
    public float getRightTextWidth(){
        return measureTextWidth("24:55");
    }

    /**
     * Loads one day's values: it rebuilds chartValues, sets the day bounds in UTC, formats the
     * four totals, and works out the DST layout. It then invalidates. It returns early, leaving
     * the view unchanged, when values is null.
     */
    public void applyValues(
            @NonNull List<ChartEvent2> statuses,
            @NonNull HosValues values,
            boolean highlightsOn) {
        if (values == null) return;

        DateTime homeDayStart = HomeTerminalDays.startOfDay(values.getDay());
        // Today's chart ends open segments at the current time instead of the day end.
        isToday = TextUtils.equals(values.getDay().getDateKey(), DateTimeUtil.homeTimeNowAsStringKey());

        chartValues.clear();
        segmentsByKey.clear();
        Logger.d("drawStatusesNew", "hosvalues: violations" + values.getViolations().size());
        chartValues.addAll(values.getChartValues(statuses));

        isTimeTransition = DateTimeUtil.isTimeTransitionNew(homeDayStart);
        isDstOff = DateTimeUtil.isDstOff(homeDayStart);

        dayStart = new DateTime(values.getDay().getDayStartUtcMs(), DateTimeZone.UTC);
        dayEnd = new DateTime(values.getDay().getDayEndUtcMs(), DateTimeZone.UTC);

        offDutyTotal = DateTimeUtil.formatHhMm(values.getDay().getOffDutyTotal());
        sleeperTotal = DateTimeUtil.formatHhMm(values.getDay().getSleeperTotal());
        drivingTotal = DateTimeUtil.formatHhMm(values.getDay().getDrivingTotal());
        onDutyTotal = DateTimeUtil.formatHhMm(values.getDay().getOnDutyTotal());

        Logger.d("TIME_TRANSITION", "isTimeTransition " + isTimeTransition + " isDstOff " + isDstOff + " lastStatusEndTime " + " dayStartUtc " + dayStart + " dayEndUtc " + dayEnd);

        hoursPerDay = 24;
        chartMinutes = minutesPerDay;

        // A fall-back day gets 25 columns and 1500 chart minutes. A spring-forward day keeps 24
        // columns and becomes a split day instead.
        if (isTimeTransition) {
            chartMinutes = isDstOff ? minutesPerDstDay : minutesPerDay;
            hoursPerDay = isDstOff ? 25 : 24;
        }

        hasSplitDay = isTimeTransition && !isDstOff;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is recomputed on every draw, so size changes need no separate callback, and
        // hourWidth is valid before anything below uses it.
        computeLayout();
        float sixthOfAnHour = hourWidth / 4;

        // Order matters: statuses draw over the grid, and the highlight and range fills come last
        // so they sit on top of the status lines.
        drawHourLabels(canvas);
        drawGrid(canvas, sixthOfAnHour);
        drawStatuses(canvas);
        drawHighlights(canvas);
        drawRangeHighlight(canvas);
    }

    /**
     * Groups violations by limit type and fixability; equals and hashCode use both fields, so it
     * works as the segmentsByKey map key and as the selection.
     */
    public static final class ViolationKey {

        @NonNull
        public final HosLimitType eventType;
        public final boolean fixable;

        private ViolationKey(@NonNull HosLimitType eventType, boolean fixable) {
            this.eventType = eventType;
            this.fixable = fixable;
        }

        public static ViolationKey fromViolation(HosViolation violation) {
            return new ViolationKey(violation.getType(), violation.isFixable());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || getClass() != o.getClass()) return false;

            ViolationKey key = (ViolationKey) o;

            return fixable == key.fixable && eventType == key.eventType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(eventType, fixable);
        }
    }
}
