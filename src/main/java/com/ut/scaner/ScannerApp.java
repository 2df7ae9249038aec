/*
 * Application subclass created once per process that publishes itself through a static accessor
 * and builds the app-wide PDF creator and image loader in onCreate. Other code reads these through
 * getInstance(), so the getters return null if called before onCreate has run.
 */
package com.ut.scaner;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.ut.scaner.util.ScannerUtil;
import com.ut.scaner.util.pdf.PdfCreator;

public class ScannerApp extends Application {
    private static ScannerApp instance;
    private ImageLoader mImageLoader;
    private PdfCreator mPdfCreator;
    private ImageSize mSize;

    public static ScannerApp getInstance() {
        return instance;
    }

    private void initImageLoader() {
        // Initialises the image loader singleton only once; if it was already initialised,
        // mImageLoader and mSize stay null.
        if (!ImageLoader.getInstance().isInited()) {
            int textureSize = ScannerUtil.getMaxTextureSize();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
            mImageLoader = ImageLoader.getInstance();
            mImageLoader.init(config);
            mSize = new ImageSize(textureSize, textureSize);
        }
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public PdfCreator getPdfCreator() {
        return mPdfCreator;
    }

    public ImageSize getSize() {
        return mSize;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mPdfCreator = new PdfCreator();
        initImageLoader();
    }
}
