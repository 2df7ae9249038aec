/*
 * Holds a working copy of a photo and a location text. setup replaces the copy with a stamped one,
 * getEntity hands it out, and onDestroy recycles it. The bitmap must not be used after onDestroy.
 */
package com.ut.eld.view.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Marks a captured photo with the time it was taken (drawn in its upper right corner) and keeps
 * the address where it was taken, which is shown under the photo.
 */
class Watermark {
    private static final String NAME_PATTERN = "yyyyMMdd_HHmmss";
    private static final String STAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";
    @Nullable
    private Bitmap entity;
    private String location = "";

    static String getNameTimeStamp() {
        // Locale.US keeps the digits ASCII in file names whatever the device language. The result
        // runs from year to seconds with only an underscore between date and time.
        return new SimpleDateFormat(NAME_PATTERN, Locale.US).format(new Date());
    }

    /**
     * Copies the photo and draws the current time on the copy. A null photo gives no entity.
     */
    void setup(@Nullable Bitmap photo) {
        if (photo == null) {
            entity = null;
            return;
        }
        // A Canvas can draw only on a mutable bitmap, so a mutable ARGB_8888 copy is made, and the
        // caller's photo is not changed.
        entity = photo.copy(Bitmap.Config.ARGB_8888, true);
        String stamp = new SimpleDateFormat(STAMP_PATTERN, Locale.US).format(new Date());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        // The text size follows the width: a photo 3000 px wide gets 100 px text and a 50 px
        // margin.
        paint.setTextSize(entity.getWidth() / 30f);
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = paint.getTextSize() / 2;
        // With right alignment, x is the right end of the text, and y is the baseline. Adding the
        // text size to the margin puts the top of the text about one margin below the top edge.
        new Canvas(entity).drawText(stamp, entity.getWidth() - margin, margin + paint.getTextSize(), paint);
    }

    void setLocation(String location) {
        this.location = location == null ? "" : location;
    }

    @Nullable
    Bitmap getEntity() {
        return entity;
    }

    String getLocation() {
        return location;
    }

    void onDestroy() {
        if (entity != null) {
            entity.recycle();
            entity = null;
        }
    }
}
