/*
 * Draws the straight bar segment of a range bar between its two thumbs, at a fixed vertical
 * position, with one anti-aliased paint built once.
 */
package com.ut.eld.shared.range_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

class ConnectingLine {

    private final Paint mPaint;
    private final float mConnectingLineWeight;

    private final float mY;

    ConnectingLine(
            final Context context,
            final float y,
            final float connectingLineWeight,
            final int connectingLineColor) {

        // The weight arrives in dp and is scaled by display density, so 4 dp at density 2 becomes
        // an 8 px stroke.
        mConnectingLineWeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                connectingLineWeight, context.getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setColor(connectingLineColor);
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);

        mY = y;
    }

    /**
     * Endpoints come from each thumb's current x, so the line follows the thumbs on every redraw,
     * while y stays fixed.
     */
    void draw(final Canvas canvas, final Thumb leftThumb, final Thumb rightThumb) {
        canvas.drawLine(
                leftThumb.getX(),
                mY,
                rightThumb.getX(),
                mY,
                mPaint);
    }
}
