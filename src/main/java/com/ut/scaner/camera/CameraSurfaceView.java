/*
 * Camera preview surface that drives a CameraThreadManager from the surface lifecycle and hands
 * captured photos to a DocumentDetector. Creating the surface opens the back camera, each size or
 * format change reconfigures and restarts the preview, and destroying the surface releases the
 * camera. takePicture shows the activity's loading indicator and starts an autofocus-then-capture
 * sequence. The resulting bytes come back through onPictureTaken, which forwards them to the
 * detector only while safeToTakePicture is set.
 */
package com.ut.scaner.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ut.scaner.detector.DocumentDetector;
import com.ut.scaner.ui.activities.ScannerActivity;

import java.nio.ByteBuffer;

public class CameraSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, CameraThreadManager.OnCameraCallback {


    public static final String TAG = "CameraSurfaceView";

    private DocumentDetector mDetector;

    private ScannerActivity mainActivity;

    private CameraThreadManager mCameraThreadManager = null;
    /**
     * Gates both starting a capture and forwarding its result; resumeCamera sets it back to true.
     */
    private boolean safeToTakePicture = true;

    private SurfaceHolder mHolder;

    public CameraSurfaceView(Context context) {
        super(context);
        init();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("unused")
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initialize View.
     */
    private void init() {

        // The view must be hosted by a ScannerActivity; any other context makes this cast throw.
        mainActivity = (ScannerActivity) getContext();
        mCameraThreadManager = new CameraThreadManager(getContext());
        mCameraThreadManager.setCameraCallback(this);

        mDetector = new DocumentDetector((Activity) getContext(), this);
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void showLoading(boolean is) {
        if (mainActivity != null) {
            mainActivity.showLoading(is);
        }
    }

    public boolean isCameraSupportsMonoEffect() {
        return mCameraThreadManager.isMonoSupported();
    }

    @Override
    public void onPictureTaken(ByteBuffer bytes, Camera.Size imageSize) {
        if (safeToTakePicture) {
            mDetector.onPictureTaken(bytes, imageSize);
        }
    }

    public void openCurrentCamera() {
        mCameraThreadManager.openBackCam(mHolder);
    }

    public void refreshCamera() {
        mCameraThreadManager.refreshCamera(mHolder);
    }

    /**
     * Restarts the preview, which the camera stops after a capture, and reopens the capture gate.
     */
    public void resumeCamera(){
        mCameraThreadManager.resumeCamera();
        safeToTakePicture = true;
    }

    /**
     * Called when the surface format or size changed.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Keeps the latest holder so that later refreshCamera calls attach the preview to the
        // current surface.
        mHolder = holder;
        Log.d(TAG, "surfaceChanged");
        refreshCamera();
    }

    /**
     * Called when the surface is created.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        // Blocks until the manager's handler thread has tried to open the camera, so the
        // surfaceChanged that follows finds the camera opened, or null if opening failed.
        openCurrentCamera();
        Log.d(TAG, "surfaceCreated");
        setWillNotDraw(false);
    }

    /**
     * Called when the surface is destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        mCameraThreadManager.releaseCamera();
    }

    public void takePicture() {
        if (safeToTakePicture) {
            showLoading(true);
            mCameraThreadManager.takePicture();
        }
    }
}
