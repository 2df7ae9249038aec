/*
 * Takes a photo with the system camera, stamps it with the current address, captures the stamped
 * view as a bitmap, and hands it to ImageStorageHelper to write a PDF before starting the upload
 * screen. onCreate checks the camera permission, and openCamera asks the camera app to write to
 * capturePath through a FileProvider URI. onActivityResult decodes that file, and onCaptureReady
 * corrects its rotation and asks LocationHelper for an address. onAddressReceived shows the image
 * and location and reveals the send button, whose click captures captureView and stores it.
 * imageFileName names both the camera's temporary file and the stored PDF, and isDestroyed gates
 * the address callback.
 */
package com.ut.eld.view.capture;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.ut.eld.R;
import com.ut.eld.shared.Logger;
import com.ut.eld.shared.PermissionHelper;

import java.io.File;
import java.io.IOException;

import app.upload.ActivityNavigator;
import app.storage.FilesManager;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener,
        OnAddressListener, OnImageListener {
    private final String TAG = CameraActivity.class.getSimpleName();
    /**
     * Request codes that pair startActivityForResult and requestPermissions with their result
     * callbacks.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int REQUEST_CODE_PERMISSIONS = 10;
    private Button btnStartSender;
    private View captureView;
    private ImageView image;
    private ProgressDialog progressDialog;
    private String capturePath;
    /**
     * Set in onDestroy. onAddressReceived checks it so a late address does not update views of a
     * destroyed activity.
     */
    private boolean isDestroyed;
    File imageFile;
    private TextView tvLocation;
    private LocationHelper locationHelper;
    private Watermark watermark;
    private ImageStorageHelper imageHelper;
    private String imageFileName;

    /**
     * Renders captureView, which holds the photo and the location text, into one bitmap and passes
     * it to storage.
     */
    private void captureView() {
        Bitmap bitmap = loadBitmapFromView(captureView);
        Log.d(TAG, "captureView: capture view getByteCount " + bitmap.getByteCount());
        storeMarkedImage(bitmap);
    }

    /**
     * Decoded bitmaps do not apply EXIF orientation, so the tag is read from the file at
     * capturePath and the pixels are rotated to match. Undefined, normal and mirrored values
     * return the bitmap unchanged. A failed EXIF read returns null, which onCaptureReady passes on
     * to the watermark.
     */
    private Bitmap checkOrientation(Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(capturePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(bitmap, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(bitmap, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(bitmap, 270);
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            Logger.e("CameraActivity", "checkOrientation failed", e);
            return null;
        }
    }

    /**
     * Can be called repeatedly. It dismisses only a showing dialog and always clears the
     * reference.
     */
    private void hideProgressDialog() {
        Log.d(TAG, "hideProgressDialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void launch(@NonNull Context context) {
        Intent i = new Intent(context, CameraActivity.class);
        context.startActivity(i);
    }

    /**
     * The view must already be measured, because the bitmap takes its measured size and
     * createBitmap rejects a zero width or height. The layout call re-applies the view's current
     * bounds before drawing.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        return b;
    }

    /**
     * Rotation is fixed before the watermark receives the bitmap. The progress dialog stays up
     * until the address arrives and the layout listener hides it.
     */
    private void onCaptureReady(Bitmap bitmap) {
        Log.d(TAG, "onCaptureReady");
        showProgressDialog("Receiving address...");
        bitmap = checkOrientation(bitmap);
        watermark.setup(bitmap);
        locationHelper.setup();
        locationHelper.findCurrentAddress();
    }

    /**
     * Because of EXTRA_OUTPUT, the camera app writes the full-size photo straight to capturePath.
     * If the temp directory is null or no camera app resolves, the method only logs and nothing
     * further happens.
     */
    private void openCamera() {
        Log.d(TAG, "openCamera");
        // The timestamped name is kept in imageFileName and reused as the stored PDF's name in
        // storeMarkedImage.
        imageFileName = Watermark.getNameTimeStamp() + ".pdf";
        File albumPdf = FilesManager.INSTANCE.getDocumentsTempDir();
        if (albumPdf != null) {
            capturePath = albumPdf.getAbsolutePath() + "/" + imageFileName;
            imageFile = new File(capturePath);
            // A content URI from FileProvider is handed to the camera app, since file URIs cannot
            // be shared with other apps on newer Android versions.
            Uri photoURI = FileProvider.getUriForFile(this, "com.tfm.eld.provider",
                    imageFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                Log.d(TAG, "cameraIntent.resolveActivity::");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Log.d(TAG, "cameraIntent.resolveActivity NULL");
            }
        } else
            Log.d(TAG, "album NULL");
    }

    /**
     * Runtime permission checks exist only from Android M; earlier versions grant at install, so
     * the camera opens directly. The call inside is the Activity's String[] overload, not a
     * recursive call.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[1];
                permissions[0] = Manifest.permission.CAMERA;
                requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
            } else {
                openCamera();
            }
        } else
            openCamera();
    }

    /**
     * Returns a new bitmap. For 90 or 270 degrees, width and height swap, and filtering smooths
     * the resampled pixels.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Any existing dialog is dismissed first, so at most one is held in progressDialog.
     */
    private void showProgressDialog(String message) {
        hideProgressDialog();
        Log.d(TAG, "showProgressDialog");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Each call creates a new helper with its own background thread. Success or failure is
     * reported through OnImageListener from that thread.
     */
    private void storeMarkedImage(Bitmap bitmap) {
        Log.d(TAG, "storeMarkedImage");
        imageHelper = new ImageStorageHelper();
        imageHelper.setFileName(imageFileName);
        imageHelper.saveInPDF(bitmap, this);
    }

    /**
     * A cancelled capture or any other request code finishes the activity. If the photo file
     * exists but cannot be decoded, a toast is shown and the camera reopens. If the file is
     * missing, nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + requestCode + "  " + resultCode);
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            File image = new File(capturePath);
            if (image.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(capturePath);
                if (bitmap == null) {
                    Log.d(TAG, "onActivityResult:  capture is null  ");
                    Toast.makeText(this, "Capture Fail", Toast.LENGTH_SHORT).show();
                    openCamera();
                } else {
                    onCaptureReady(bitmap);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * A failed address lookup restarts the flow by reopening the camera, not by retrying the
     * lookup.
     */
    @Override
    public void onAddressFail(String exception) {
        Log.d(TAG, "onAddressFail: " + exception);
        openCamera();
    }

    /**
     * View work is posted with runOnUiThread, so it runs on the main thread whichever thread
     * delivers the address.
     */
    @Override
    public void onAddressReceived(String address) {
        Log.d(TAG, "onAddressReceived: " + address);
        if (!isDestroyed) {
            watermark.setLocation(address);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    image.setImageBitmap(watermark.getEntity());
                    // Waits for the next layout after the image is set before filling in the
                    // location, showing the send button and hiding the dialog. The listener
                    // removes itself, so it runs once.
                    captureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tvLocation.setText(watermark.getLocation());
                            captureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            btnStartSender.setVisibility(View.VISIBLE);
                            hideProgressDialog();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // btnStartSender is the only view wired to this listener, so a click always means storing
        // the stamped capture.
        showProgressDialog("Storing image capture...");
        captureView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        setContentView(R.layout.activity_camera);
        captureView = findViewById(R.id.capture_view);
        tvLocation = findViewById(R.id.tv_location);
        image = findViewById(R.id.camera_capture);
        btnStartSender = findViewById(R.id.btn_send_img);
        // Hidden until an address has been applied, so the capture cannot be stored without one.
        btnStartSender.setVisibility(View.GONE);
        btnStartSender.setOnClickListener(this);
        locationHelper = new LocationHelper(this, this);
        watermark = new Watermark();
        // Starts the capture flow as soon as the activity is created.
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        // Set after the helpers' teardown begins, so later address callbacks are ignored.
        isDestroyed = true;
        locationHelper.destroy();
        image.destroyDrawingCache();
        watermark.onDestroy();
        if (imageHelper != null) {
            imageHelper.onDestroy();
        }
    }

    /**
     * Walks each requested permission. A denial with no rationale allowed ("don't ask again")
     * shows a dialog that finishes the activity and stops. Any other denial asks again. A granted
     * CAMERA permission opens the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (grantResults.length > 0) {
                Logger.d("Permissions", "onRequestPermissionsResult");
                if (permissions.length == grantResults.length) {
                    for (int i = 0; i < permissions.length; ++i) {
                        String permission = permissions[i];
                        Integer result = grantResults[i];
                        Logger.d("Permissions", "onRequestPermissionsResult: permission " + permission + "  |result " + result);
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean isShouldShown = shouldShowRequestPermissionRationale(permission);
                                Logger.d("Permissions", "onRequestPermissionsResult:isShouldShown " + isShouldShown + "  " + permission + "  |result " + result);
                                if (!isShouldShown) {
                                    PermissionHelper.Companion.showPermissionsDeniedDialogCancelFinishThis(this, () -> {
                                        finish();
                                        return null;
                                    });
                                    return;
                                } else
                                    requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
                            }
                        } else {
                            if (permission.equals(Manifest.permission.CAMERA)) {
                                openCamera();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveImageFail(String exception) {
        Log.d(TAG, "onSaveImageFail: " + exception);
    }

    /**
     * Called from ImageStorageHelper's background thread once the PDF is written. It starts the
     * upload screen and closes this one.
     */
    @Override
    public void onSavedImageSuccessfully(String filePath) {
        Log.d(TAG, "onSavedImageSuccessfully");
        hideProgressDialog();
        ActivityNavigator.startUploading(this);
        finish();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }
}
