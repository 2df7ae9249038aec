/*
 * Writes a bitmap into a single-page PDF in the app's documents directory on its own background
 * HandlerThread, then reports through OnImageListener. The constructor starts the thread, and
 * onDestroy quits it. The posted task reads fileName when it runs, so setFileName must come before
 * saveInPDF. The bitmap is scaled so its longer side is 720 px and embedded as PNG.
 */
package com.ut.eld.view.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import androidx.annotation.Nullable;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.ut.eld.shared.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.storage.FilesManager;

class ImageStorageHelper {
    private static final String TAG = "ImageStorageHelper";
    private HandlerThread thread;
    private Handler handler;
    private Image image;
    private String fileName;

    ImageStorageHelper() {
        // Default name, kept if setFileName is never called.
        this.fileName = "image.jpg";
        this.thread = new HandlerThread("ImageStorageThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * The quality argument has no effect for PNG, which is lossless. Failures here are logged and
     * not rethrown, so saveInPDF still reports success.
     */
    private void addImage(Document document, Bitmap capture) {
        Bitmap bitmap = resizePic(capture);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        try {
            image = Image.getInstance(byteArray);
        } catch (BadElementException | IOException e) {
            Logger.e("ImageStorageHelper", "addImage", e);
        }
        try {
            document.add(image);
        } catch (DocumentException e) {
            Logger.e("ImageStorageHelper", "addImage", e);
        }
    }

    /**
     * Returns null when the documents directory is unavailable; saveInPDF then calls neither
     * listener method.
     */
    @Nullable
    private File createFile() {
        Log.d(TAG, "createFile: " + fileName);
        File albumPdf = FilesManager.INSTANCE.getDocumentsDir();
        if (albumPdf == null) {
            return null;
        }
        return new File(albumPdf, fileName);
    }

    /**
     * Scales so the longer side is 720 and keeps the aspect ratio, enlarging smaller images too.
     * 4000×3000 gives scale 1.333 and 720×540; 3000×4000 gives 540×720. A square image takes the
     * else branch and becomes 720×720.
     */
    private Bitmap resizePic(Bitmap bitmap) {
        int width;
        int height;
        int size = 720;
        float scale = ((float) bitmap.getWidth()) / bitmap.getHeight();
        if (scale > 1) {
            width = size;
            height = (int) (size / scale);
        } else {
            width = (int) (size * scale);
            height = size;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Quitting the looper drops tasks that have not started yet; a task already running continues
     * to the end.
     */
    void onDestroy() {
        if (handler != null) {
            handler = null;
        }
        if (thread != null) {
            thread.quit();
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * The task runs on the helper thread, so the listener methods are called there, not on the
     * main thread. Only a missing output file or a PDF document error reaches onSaveImageFail.
     */
    void saveInPDF(Bitmap capture, OnImageListener listener) {
        Log.d(TAG, "saveInPDF: " + fileName);
        handler.post(() -> {
            File pdfFile = createFile();
            if (pdfFile != null) {
                try {
                    Document document = new Document();
                    PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                    document.open();
                    addImage(document, capture);
                    document.close();
                    listener.onSavedImageSuccessfully(fileName);
                } catch (FileNotFoundException | DocumentException e) {
                    listener.onSaveImageFail(e.getMessage());
                }
            }
        });
    }

    void setFileName(String name) {
        Log.d(TAG, "setFileName: " + name);
        fileName = name;
    }
}
