/*
 * Draws two time labels, a start and an end, as copies of one inflated marker layout at horizontal
 * offsets inside this LinearLayout. The setters store a time string, offset or width and call
 * invalidate. onDraw then copies both strings into the markers' text views and hands each marker
 * to drawMarker. drawMarker sizes the marker to markerWidth by markerHeight and paints it at its
 * offset.
 */
package com.ut.eld.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.R;

public class MarkerView extends LinearLayout {
    private View startView;
    private View endView;
    /**
     * Offsets are in pixels from the view's left edge and are applied with Canvas.translate.
     */
    private float startOffset = 0.0f;
    private float endOffset = 0.0f;


    /**
     * This starts at 0, so each marker has no width until setMarkerWidth is called.
     */
    private int markerWidth = 0;
    /**
     * Pixels. initView replaces it with the styled attribute when attributes are given.
     */
    private int markerHeight = 40;
    @NonNull
    private String startTime = "00:00";
    @NonNull
    private String endTime = "00:00";
    private android.graphics.Paint textPaint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, -1);
    }


    /**
     * Reused on each draw to hold the measured text size, so drawing creates no new Rect.
     */
    private final Rect textBounds = new Rect();

    // Lays out the marker with its text centred and draws it shifted horizontally by the given offset.
    private void drawMarker(@NonNull Canvas canvas, View markerView, float offset) {
        TextView tvContent = (TextView) markerView.findViewById(R.id.tvContent);
        tvContent.getPaint().getTextBounds(tvContent.getText().toString(), 0, tvContent.getText().length(), textBounds);
        markerView.layout(0, 0, markerWidth, markerHeight);
        // This centres the text horizontally and puts its top one text-height above the middle.
        // With markerWidth 100, markerHeight 40 and text 30 by 12, the left is 50 - 15 = 35 and
        // the top is 20 - 12 = 8.
        tvContent.layout(markerWidth / 2 - textBounds.width() / 2, markerHeight / 2 - textBounds.height(), markerWidth, markerHeight);
        // Save and restore keep the translate from shifting the next marker.
        canvas.save();
        canvas.translate(offset, 0);
        markerView.draw(canvas);
        canvas.restore();
    }

    @SuppressLint("InflateParams")
    private void initView(@Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            final TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.MarkerView, defStyleAttr, 0);
            // Reads index 0 of the MarkerView styleable, with a default of 40 px.
            markerHeight = arr.getDimensionPixelSize(0, 40);
            arr.recycle();
        }
        // Lets onDraw run for this layout.
        setWillNotDraw(false);
        textPaint.setTextSize(20);
        textPaint.setColor(Color.RED);
        startOffset = 0;
        endOffset = getWidth();
        // Both markers are inflated without a parent and are never added as children. drawMarker
        // lays them out and draws them directly.
        startView = LayoutInflater.from(getContext()).inflate(R.layout.marker_layout, null);
        endView = LayoutInflater.from(getContext()).inflate(R.layout.marker_layout, null);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        startView.setLayoutParams(layoutParams1);
        endView.setLayoutParams(layoutParams2);


    }

    public void setStartOffset(float offset) {
        startOffset = offset;
        invalidate();
    }

    public void setEndOffset(float offset) {
        endOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        TextView tvStartTime = (TextView) startView.findViewById(R.id.tvContent);
        tvStartTime.setText(startTime);
        TextView tvEndTime = (TextView) endView.findViewById(R.id.tvContent);
        tvEndTime.setText(endTime);
        drawMarker(canvas, startView, startOffset);
        drawMarker(canvas, endView, endOffset);

    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        invalidate();
    }

    public void setMarkerWidth(int markerWidth) {
        this.markerWidth = markerWidth;
        invalidate();
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        invalidate();
    }
}
