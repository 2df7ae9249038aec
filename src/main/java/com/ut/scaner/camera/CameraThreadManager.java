/*
 * Owns an android.hardware.Camera that is opened on a dedicated handler thread and is configured,
 * captured from and released on the caller's thread. openBackCam posts the open to that thread and
 * waits for it. refreshCamera then applies fixed preview and picture settings and starts the
 * preview, and takePicture runs one autofocus followed by one capture. The JPEG bytes reach
 * onPictureTaken, which restores continuous focus and passes them, with the picture size, to the
 * registered OnCameraCallback. The mCamera field is shared by both threads, and the open must
 * finish before any other method touches it.
 */
package com.ut.scaner.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ut.scaner.util.Logger;

import java.nio.ByteBuffer;
import java.util.List;

public class CameraThreadManager implements Camera.PreviewCallback, Camera.PictureCallback {
    private final CameraHandlerThread mCameraHandlerThread = new CameraHandlerThread();
    private static final String TAG = "[CAM]";
    private Context mContext;

    private int currentCameraIndex = 0;

    private OnCameraCallback mCameraCallback;

    private Camera mCamera;

    /**
     * Set when a capture starts and cleared in onPictureTaken, so repeated autofocus callbacks
     * cannot trigger a second takePicture while one is pending.
     */
    private boolean isTakePicture = false;


    CameraThreadManager(Context context) {
        this.mContext = context;
    }


    private void determineAutoFocus(Camera.Parameters params) {
        determineAutoFocus(params, false);
    }

    /**
     * singleShot selects AUTO focus for the one-off focus before a capture; otherwise
     * CONTINUOUS_PICTURE is used. On devices without autofocus the parameters are left unchanged.
     */
    private void determineAutoFocus(Camera.Parameters params, boolean singleShot) {
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            String focusMode;
            if (singleShot) {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            } else {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            }
            params.setFocusMode(focusMode);
        } else {
            Logger.e(TAG, "autofocus not available");
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        // The camera stops its preview after a capture. Focus is switched back to continuous here,
        // and a failure to apply it is only logged, so the callback below still runs.
        mCamera.cancelAutoFocus();
        Camera.Parameters params = mCamera.getParameters();

        determineAutoFocus(params);
        Logger.d(TAG, "onPictureTaken :: " + camera.getParameters());
       try {
            mCamera.setParameters(params);
        }catch (Exception e){
            Logger.d(TAG, "onPictureTaken :: " + e.toString());
        }
        if (mCameraCallback != null) {
            mCameraCallback.onPictureTaken(ByteBuffer.wrap(bytes),
                    camera.getParameters().getPictureSize());
        }
        isTakePicture = false;
    }

    private void openCamera(final int id, final SurfaceHolder holder) {
        currentCameraIndex = id;
        // Holding this monitor from before the post until wait() releases it keeps notifyCamera,
        // which needs the same monitor, from firing before the caller waits, so the wake-up cannot
        // be lost.
        synchronized (mCameraHandlerThread) {
            mCameraHandlerThread.openCamera(id, holder);
        }
    }

    void openBackCam(SurfaceHolder holder) {
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, holder);
    }

    void refreshCamera(SurfaceHolder holder) {
        try {
            // An exception here, including mCamera being null after a failed open, is logged and
            // ignored.
            mCamera.stopPreview();
        } catch (Exception e) {
            Logger.e(TAG, "refreshCamera :: " + e.toString());
        }
        try {
            Camera.Parameters par = mCamera.getParameters();
            // Fixed 1280x720 sizes. If the device rejects them, the setParameters call throws and
            // the rest of this block, including startPreview, is skipped.
            par.setPreviewSize(1280,720);
            par.setPictureSize(1280,720);

            // A stored true under ARG_IS_COLOR_MODE selects the monochrome effect; false or a
            // missing value selects none.
            par.setColorEffect(
                    mContext.getSharedPreferences("eld_scanner", Context.MODE_PRIVATE).getBoolean(
                    "ARG_IS_COLOR_MODE", false)
                            ? Camera.Parameters.EFFECT_MONO : Camera.Parameters.EFFECT_NONE);
            Camera.Parameters param;
            param = mCamera.getParameters();
            param.set("orientation", "portrait");
            mCamera.setDisplayOrientation(90);
            param.setRotation(90);
            mCamera.setParameters(param);
            par.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            par.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            par.setExposureCompensation(0);
            mCamera.setParameters(par);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallbackWithBuffer(this);
            Camera.Size cameraSize = mCamera.getParameters().getPreviewSize();
            // One preview buffer sized width * height * bitsPerPixel / 8; for a 1280x720 NV21
            // preview at 12 bits per pixel that is 1280 * 720 * 12 / 8 = 1,382,400 bytes.
            byte[] callbackBuffer = new byte[cameraSize.width * cameraSize.height *
                    ImageFormat.getBitsPerPixel(mCamera.getParameters().getPreviewFormat()) / 8];
            mCamera.addCallbackBuffer(callbackBuffer);
            mCamera.startPreview();
        } catch (Exception e) {
            Logger.e(TAG, "refreshCamera :: " + e.toString());
        }
    }

    /**
     * Stop preview and release mCamera.
     */
    void releaseCamera() {
        try {
            if (mCamera != null) {
                // Callbacks are cleared before stopping so that no frame is delivered to this
                // object once release has started.
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "releaseCamera :: " + e.toString());
        }
    }

    void resumeCamera(){
        if (mCamera != null) {
            mCamera.startPreview();
            // Registers a plain per-frame callback, unlike the buffered one set in refreshCamera;
            // onPreviewFrame ignores both.
            mCamera.setPreviewCallback(this);
        }
    }


    void setCameraCallback(OnCameraCallback callback) {
        this.mCameraCallback = callback;
    }

    /**
     * Requires an open camera, since mCamera is read without a null check; returns true only if
     * the mono effect is listed.
     */
    public boolean isMonoSupported() {
        boolean isMonoSupported = false;
        List<String> colorEffects = mCamera.getParameters().getSupportedColorEffects();
        for (String effect : colorEffects) {
            if (TextUtils.equals(effect, Camera.Parameters.EFFECT_MONO)) {
                isMonoSupported = true;
                break;
            }
        }
        return isMonoSupported;
    }

    void takePicture() {
        if(mCamera != null){
            try {


                mCamera.cancelAutoFocus();
                Camera.Parameters params = mCamera.getParameters();
                determineAutoFocus(params, true);
                mCamera.setParameters(params);

                // The capture runs on the first focus callback whether or not focusing succeeded.
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (!isTakePicture) {
                            isTakePicture = true;
                            mCamera.takePicture(null, null, CameraThreadManager.this);
                        } else {
                            Logger.i(TAG, "...");
                        }
                    }
                });
            } catch (RuntimeException e) {
            }
        }
    }

    interface OnCameraCallback {

        void onPictureTaken(ByteBuffer bytes, Camera.Size imageSize);
    }

    /**
     * Opens the camera on its own looper; the notifyAll in notifyCamera wakes the caller waiting
     * in openCamera on success and on failure alike.
     */
    private class CameraHandlerThread extends HandlerThread {
        private final Handler mHandler;

        synchronized void notifyCamera() {
            this.notifyAll();
        }

        CameraHandlerThread() {
            super(CameraHandlerThread.class.getSimpleName());
            // The thread must be started before getLooper(), which otherwise returns null instead
            // of waiting for the looper.
            start();
            mHandler = new Handler(getLooper());
        }

        void openCamera(final int cameraId, final SurfaceHolder holder) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mCamera = Camera.open(cameraId);
                        mCamera.setDisplayOrientation(90);
                        mCamera.setPreviewDisplay(holder);
                        notifyCamera();
                        Logger.d(TAG, "camera initialized");
                    } catch (Exception e) {
                        mCamera = null;
                        notifyCamera();
                        Logger.e(TAG, "openCamera :: " + e.toString());
                    }
                }
            });
            try

            {
                synchronized (this) {
                    wait();
                }
            } catch (
                    InterruptedException e) {
                Logger.w(TAG, "openCamera :: wait was interrupted");
                Thread.currentThread().interrupt();
            }

        }
    }
}
