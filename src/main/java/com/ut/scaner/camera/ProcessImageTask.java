/*
 * Rotates a saved page image in the background and writes the result into the temporary document
 * directory, keeping the total rotation applied so far in the EXIF image-description tag. execute
 * takes the added rotation in degrees as its first argument. callback.onStart runs before the work
 * and callback.onFinish after it, even when the work failed and was only logged. The static
 * saveFromBytes turns raw image bytes into a first temp file whose stored rotation is 0, which
 * later rotations build on.
 */
package com.ut.scaner.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.ut.scaner.ui.activities.ScannerActivity;
import com.ut.scaner.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProcessImageTask extends AsyncTask<Integer, Void, Void> {

    private static final String TAG = "ProcessImageTask";

    private static final int IMAGE_WIDTH = 1024;
    private static final int IMAGE_HEIGHT = 768;
    private static final String DIR_NAME_BASE = "/gpstab";
    private static final String DIR_NAME_SUB = "/gps_tab_docs";
    private static final String PNG_SUFIX = ".png";
    private static final String FILE_NAME = "gps_tab_temp";

    @NonNull
    private String path;
    @NonNull
    private RequestManager glide;
    @NonNull
    private Callback callback;

    public ProcessImageTask(@NonNull RequestManager glide,
                            @NonNull String path,
                            @NonNull Callback callback) {
        this.glide = glide;
        this.path = path;
        this.callback = callback;
    }

    public static String getTempDirPath() {
        return ScannerActivity.DOC_TEMP_DIR_PATH;
    }


    /**
     * Example: a stored description of 90 plus a rotation of 270 gives 360, which wraps to 0; only
     * an exact 360 wraps. The bitmap is reloaded from the file, rotated, saved under the same file
     * name in the temp directory and tagged with the new total. A non-numeric description throws,
     * which is logged and leaves the files unchanged.
     */
    private void rotateAndSave(@NonNull RequestManager glide,
                              @NonNull String path,
                              int rotationInt) {
        try {
            Logger.d(TAG, "rotateAndSave :: rotating image " + rotationInt + " degrees");
            ExifInterface exif = new ExifInterface(path);
            String desc = exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
            int i = 0;
            if(!TextUtils.isEmpty(desc)) {
                i = Integer.valueOf(desc);
            }
            int innerDegrees = i + rotationInt;
            if(innerDegrees == 360) innerDegrees = 0;
            Logger.d(TAG, "rotateAndSave :: exif " + exif + " exif rotation desc " + desc + " innerDegrees " + innerDegrees + " clean value " + rotationInt);
            // get() blocks until Glide has decoded the image at the requested 1024x768 size, so
            // this must run off the main thread, as it does from doInBackground.
            Bitmap insp = glide.asBitmap()
                    .load(path)
                    .submit(IMAGE_WIDTH, IMAGE_HEIGHT)
                    .get();
            Matrix matrix = new Matrix();
            matrix.postRotate(innerDegrees);
            Bitmap updatedImage = Bitmap.createBitmap(insp, 0, 0, insp.getWidth(), insp.getHeight(), matrix, true);
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            File file = saveBitmap(updatedImage, fileName);
            saveExif(file, innerDegrees);
        } catch (Exception e) {
            Logger.e(TAG, "exception",e);
        }
    }

    /**
     * Creates the temp directory if needed and writes the bitmap as JPEG at quality 100; a write
     * error is logged and the file is still returned.
     */
    private static File saveBitmap(Bitmap updatedImage, String fileName) {
        File dir = new File(getTempDirPath());
        dir.mkdirs();
        File f = new File(dir, fileName);
        String dest = f.toString();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            updatedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            Logger.e(TAG, "saveBitmap", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.e(TAG, "saveBitmap", e);
                }
            }
        }
        return f;
    }

    private static void saveExif(File file, int innerDegrees) {
        try {
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, String.valueOf(innerDegrees));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            Logger.e(TAG, "saveExif :: exception occurred", e);
        }
    }

    public static void saveFromBytes(@NonNull RequestManager glide, byte[] data) {
        try {
            Logger.d(TAG, "saveFromBytes :: start");
            // AUTO rotation turns a landscape decode upright by 90 degrees; portrait decodes keep
            // their orientation.
            Bitmap insp = glide.asBitmap()
                    .load(data)
                    .apply(RequestOptions.bitmapTransform(new RotateTransformation(RotationDegrees.AUTO)))
                    .submit(IMAGE_WIDTH, IMAGE_HEIGHT)
                    .get();
            Logger.d(TAG, "saveFromBytes :: created bitmap of width " + insp.getWidth() + " height " + insp.getHeight());
            // The name carries the time in whole seconds, so two saves within the same second
            // share a file and the later one overwrites it.
            File f = saveBitmap(insp, FILE_NAME + "_" + System.currentTimeMillis() / 1000 + PNG_SUFIX);
            // A stored rotation of 0 gives rotateAndSave its starting point.
            saveExif(f, 0);
        } catch (Exception e) {
            Logger.e(TAG, "saveFromBytes :: exception occurred", e);
        }
    }

    @Override
    protected Void doInBackground(Integer... args) {
        rotateAndSave(glide, path, args[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        callback.onFinish();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    public interface Callback {
        void onStart();
        void onFinish();
    }
}
