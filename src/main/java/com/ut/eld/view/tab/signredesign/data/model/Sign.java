/*
 * Holds a signature as Base64 text and a time, both read from XML, and lazily decodes the text
 * into a Bitmap that is cached after the first successful decode. The getters return validated
 * strings instead of the raw nullable fields.
 */
package com.ut.eld.view.tab.signredesign.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ut.eld.shared.Logger;
import com.ut.eld.shared.Validator;

import org.simpleframework.xml.Element;

public class Sign {

    @Element(data = true, name = "sign", required = false)
    @Nullable
    private String sign;
    @Nullable
    private Bitmap bitmap = null;

    @Element(name = "time", required = false)
    @Nullable
    private String time;
    @NonNull
    public String eldFormattedCoordinates = "";

    public boolean needSync;

    @Nullable
    private Bitmap base64ToBitmap(@NonNull String encodedImage) {
        try {
            byte[] decodedImage = Base64.decode(encodedImage, 0);
            return BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length);
        } catch (OutOfMemoryError e) {
            Logger.logToFileNew("Sign", "base64ToBitmap :: OutOfMemoryError -> " + e);
            return null;
        }
    }

    @Nullable
    @WorkerThread
    public Bitmap getBitmapSync() {
        // Only a non-null bitmap short-circuits, so after a failed decode, each call decodes
        // again.
        if (bitmap != null) {
            return bitmap;
        }

        if (sign != null) {
            if (!TextUtils.isEmpty(sign)) {
                bitmap = base64ToBitmap(sign);
            }
        }

        return bitmap;
    }

    @NonNull
    public String getSign() {
        return Validator.getValidString(sign);
    }

    @NonNull
    public String getTime() {
        return Validator.getValidString(time);
    }

    @WorkerThread
    public boolean produceBitmap() {
        // Called to fill the cache; the result reports whether a bitmap is now available.
        getBitmapSync();
        return bitmap != null;
    }

    public void setSign(@Nullable String sign) {
        // The cached bitmap is left as is, so once one is decoded, getBitmapSync keeps returning
        // it after a new sign is set.
        this.sign = sign;
    }

    public void setTime(@Nullable String time) {
        this.time = time;
    }

    @NonNull
    @Override
    public String toString() {
        return "Sign{" +
                "time='" + time + '\'' +
                ", eldFormattedCoordinates='" + eldFormattedCoordinates + '\'' +
                ", needSync=" + needSync +
                '}';
    }
}
