/*
 * Glide bitmap transformation that rotates each bitmap by a fixed angle, or, with AUTO, takes its
 * angle from the first landscape bitmap it sees.
 */
package com.ut.scaner.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ut.scaner.util.Logger;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {

    private int rotateRotationAngle;

    RotateTransformation(int rotationAngle) {
        this.rotateRotationAngle = rotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // AUTO is replaced by 90 on the first landscape bitmap and stays fixed afterwards;
        // portrait bitmaps are not rotated.
        if(rotateRotationAngle == RotationDegrees.AUTO) {
            // Example: a 1280x720 bitmap sets the angle to 90 and comes out 720x1280.
            if(bitmap.getWidth() > bitmap.getHeight()) {
                rotateRotationAngle = RotationDegrees.DEGREES_90;
            }
        }
        Logger.d("RotateTransformation", "transform :: rotateRotationAngle " + rotateRotationAngle);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle == RotationDegrees.AUTO ? 0 : rotateRotationAngle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key uses the current angle, so an AUTO instance is keyed as rotate-1 until its first
        // landscape bitmap and as rotate90 after that.
        messageDigest.update(("rotate" + rotateRotationAngle).getBytes());
    }
}
