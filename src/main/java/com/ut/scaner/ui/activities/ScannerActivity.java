/*
 * Runs the full-screen camera screen of the scanner. launch passes a documents directory and a
 * temp directory, and onCreate copies them into static fields that the preview and editor launches
 * reuse. onCreate asks for camera access, and a granted CAMERA permission opens the camera on the
 * surface view. The shutter button captures through that view, the gallery button opens the
 * preview screen, and a toggle persists the colour choice in shared preferences. Files in the temp
 * directory, read through ScannerUtil.getDocumentsPaths, count as unsaved pages, so leaving with
 * any present asks whether to discard them or run PdfCreatorTask first. showLoading and the start
 * methods post their work to the UI thread, so background work can call them.
 */
package com.ut.scaner.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ut.scaner.R;
import com.ut.scaner.camera.CameraSurfaceView;
import com.ut.scaner.camera.ProcessImageTask;
import com.ut.scaner.ui.BaseScannerActivity;
import com.ut.scaner.util.HelpWithPermission;
import com.ut.scaner.util.Logger;
import com.ut.scaner.util.ScannerUtil;

import java.io.File;
import java.util.List;

import kotlin.Unit;

public class ScannerActivity extends BaseScannerActivity implements View.OnClickListener {

  /**
   * Used as a request code: onActivityResult reacts only to this code together with RESULT_OK,
   * dismissing the progress dialog and calling finishWork.
   */
  public static final  int    RESULT_CODE_FINISH    = 222;
  /**
   * Shared preferences file for the colour toggle, whose key is ARG_IS_COLOR_MODE, so that
   * constant serves both as an extra name and as the preference key.
   */
  public static final  String PREF_NAME             = "eld_scanner";
  public static final  String ARG_IS_COLOR_MODE    = "ARG_IS_COLOR_MODE";
  public static final  String ARG_DOC_DIR_PATH      = "arg_doc_dir_path";
  public static final  String ARG_DOC_TEMP_PATH      = "arg_doc_temp_dir_path";
  private static final String TAG                   = ScannerActivity.class.getSimpleName();
  private static final int REQUEST_CODE_PERMISSIONS = 10;
  /**
   * Static, so the value outlives this instance: a later launch without extras keeps the previous
   * path, and onCreate throws only if it is still empty.
   */
  public static        String DOC_DIR_PATH          = "";
  public static        String DOC_TEMP_DIR_PATH     = "";
  /**
   * Set once in onCreate from the saved preference, which defaults to false when nothing was
   * saved.
   */
  public static boolean isColorMode;
  private       CameraSurfaceView mCameraSurfaceView;

  private void hideSystemWindows() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Discards scanned work by deleting the documents directory entry and then every file inside the
   * temp directory, logging each outcome. Any exception is logged and swallowed, so the back
   * navigation that calls this still completes.
   */
  private void invalidateResources() {
    try {
      boolean deleted = new File(DOC_DIR_PATH).delete();
      File tempDir = new File(ProcessImageTask.getTempDirPath());
      Logger.d(TAG, "invalidateResources :: " + DOC_DIR_PATH + " deleted pdf dir " + deleted);
      // File.delete reports failure by returning false rather than throwing, so a file that cannot
      // be removed only shows up as false in the log.
      for (File tempFile : tempDir.listFiles()) {
        Logger.d(TAG,
                     "invalidateResources :: " +
                         ProcessImageTask.getTempDirPath() +
                         " deleted temp dir " +
                         tempFile.delete());
      }
    } catch (Exception ex) {
      Log.e(TAG, "ex " + ex.toString());
    }
  }

  /**
   * Only the two paths travel as extras; onCreate reads them back, and an empty documents path
   * there ends in an IllegalArgumentException.
   */
  public static void launch(@NonNull Context packageContext, @NonNull String docDirPath, @NonNull String docTempDirPath) {
    Intent scanner = new Intent(packageContext, ScannerActivity.class);
    scanner.putExtra(ScannerActivity.ARG_DOC_DIR_PATH, docDirPath);
    scanner.putExtra(ScannerActivity.ARG_DOC_TEMP_PATH, docTempDirPath);
    packageContext.startActivity(scanner);
  }

  /**
   * Called only from onRequestPermissionsResult, once CAMERA has been granted.
   */
  private void openCamera() {
    mCameraSurfaceView.openCurrentCamera();
    mCameraSurfaceView.refreshCamera();
  }

  /**
   * Requests nothing below API 23, where permissions are granted at install time, or when CAMERA
   * is already granted. Otherwise CAMERA and READ_EXTERNAL_STORAGE are asked for together, and the
   * answer arrives in onRequestPermissionsResult.
   */
  private void requestPermissions() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSIONS);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RESULT_CODE_FINISH && resultCode == RESULT_OK) {
      mPdProcessing.dismiss();
      finishWork();
    }
  }

  @Override
  public void onBackPressed() {
    // Any file in the temp directory triggers the confirmation dialog; an empty directory lets the
    // activity leave at once.
    if (!ScannerUtil.getDocumentsPaths().isEmpty()) {
      // showAlert binds the third text and first listener to the negative button, and the fourth
      // text and second listener to the positive one, so "no" discards the pages and "yes" keeps
      // them.
      ScannerUtil.showAlert(this,
                            getString(R.string.nav_message_confirm_navigation),
                            getString(R.string.nav_message_save_changes),
                            getResources().getString(R.string.no),
                            getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                // Deleting before leaving means the next session starts from an
                                // empty temp directory.
                                invalidateResources();
                                dialog.dismiss();
                                ScannerActivity.super.onBackPressed();
                              }
                            },
                            new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The task is started and the activity leaves right away, without
                                // waiting for the task to finish.
                                new PdfCreatorTask().execute(2);
                                ScannerActivity.super.onBackPressed();
                              }
                            });
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.btn_take_picture) {
      mCameraSurfaceView.takePicture();
    } else if (viewId == R.id.btn_gallery_or_pdf) {
      // The toast only informs the user; the preview screen opens either way.
      if (ScannerUtil.getDocumentsPaths().isEmpty()) {
        Toast.makeText(this, getResources().getString(R.string.no_docs_yet), Toast.LENGTH_SHORT).show();
      }
      startPreviewActivity();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The permission answer is delivered after onCreate returns, so mCameraSurfaceView is already
    // assigned by the time openCamera runs.
    requestPermissions();
    hideSystemWindows();
    setContentView(R.layout.activity_scanner);
    mCameraSurfaceView = findViewById(R.id.camera_surface_view);
    findViewById(R.id.btn_take_picture).setOnClickListener(this);
    ((Button) findViewById(R.id.btn_gallery_or_pdf)).setOnClickListener(this);

    if (getIntent().getExtras() != null) {
      DOC_DIR_PATH = getIntent().getExtras().getString(ARG_DOC_DIR_PATH);
      DOC_TEMP_DIR_PATH = getIntent().getStringExtra(ARG_DOC_TEMP_PATH);
    }

    // startPreviewActivity and startEditPhotoActivity pass this path on, so an empty value stops
    // the screen here instead.
    if (TextUtils.isEmpty(DOC_DIR_PATH)) {
      throw new IllegalArgumentException("Please provide documents directory path.");
    }

    ToggleButton toggle = findViewById(R.id.toggleBlackWhite);
    SharedPreferences preferences = getSharedPreferences(ScannerActivity.PREF_NAME, Context.MODE_PRIVATE);
    // The toggle starts from the saved choice, and isColorMode copies the resulting checked state.
    boolean isColor = preferences.getBoolean(ScannerActivity.ARG_IS_COLOR_MODE, false);
    toggle.setChecked(isColor);
    isColorMode = toggle.isChecked();
    toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @SuppressLint("ApplySharedPref")
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is saved, and the camera refreshed, only when the view reports mono effect
        // support; otherwise a toast is all that happens and the new checked state is not
        // persisted.
        if (mCameraSurfaceView.isCameraSupportsMonoEffect()) {
          SharedPreferences preferences = getSharedPreferences(ScannerActivity.PREF_NAME, Context.MODE_PRIVATE);
          // commit writes synchronously, which the ApplySharedPref suppression above allows.
          preferences.edit().putBoolean(ScannerActivity.ARG_IS_COLOR_MODE, isChecked).commit();
          Logger.d(TAG, "onCheckedChanged :: isColorMode " + ScannerActivity.isColorMode);
          mCameraSurfaceView.refreshCamera();
        } else {
          Toast.makeText(ScannerActivity.this, "Device's camera doesn't support MONO effect!", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results are handled only for this request code and only when every permission has a matching
    // result; an empty array, which the platform delivers when the request is interrupted, is
    // ignored.
    if (requestCode == REQUEST_CODE_PERMISSIONS && grantResults.length > 0 && permissions.length == grantResults.length) {
      for (int i = 0; i < permissions.length; i++) {
        String name = permissions[i];
        Integer grantResult = grantResults[i];
        Logger.d("Permissions", "onRequestPermissionsResult: permission " + name + "  |result " + grantResult);
        // A granted CAMERA opens the camera, while other granted permissions need nothing further.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
          if (name.equals(Manifest.permission.CAMERA)) {
            openCamera();
          }
          continue;
        }

        // 23 api or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // User who denied permission with never ask again flag
          boolean isShouldShown = shouldShowRequestPermissionRationale(name);
          Logger.d("Permissions", "onRequestPermissionsResult:isShouldShown " + isShouldShown +
              "  " + name + "  |result " + grantResult);
          // With no rationale to show after a denial, the user chose "don't ask again" or the
          // platform denied it, so a camera denial ends the activity through the dialog and the
          // loop stops; other permissions are skipped.
          if (!isShouldShown) {
            if (!name.equals(Manifest.permission.CAMERA)) {
              continue;
            }
            HelpWithPermission.Companion.showPermissionsDeniedDialog(this, () -> {
              finish();
              return Unit.INSTANCE;
            });
            return;
          }
          // While a rationale can still be shown, the full permission set is requested again, so
          // the next result round runs this loop once more.
          requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
        }
      }
    }
  }

  /**
   * Posts to the UI thread so background tasks can call it, and does nothing once the activity is
   * finishing or destroyed, when the dialog has no live window to attach to.
   */
  public void showLoading(final boolean show) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isFinishing() || isDestroyed()) {
          return;
        }

        if (show) {

          mPdProcessing.show();
        } else {
          mPdProcessing.hide();
        }
      }
    });
  }

  /**
   * Opens the editor on the first entry of getDocumentsPaths, which sorts names in descending
   * order, so with page_1 and page_2 present, page_2 is edited. With no files nothing happens, and
   * the loading dialog keeps its state.
   */
  public void startEditPhotoActivity() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        List<String> list = ScannerUtil.getDocumentsPaths();
        if (!list.isEmpty()) {
          String path = list.get(0);
          if (!TextUtils.isEmpty(path)) {
            EditPhotoActivity.launch(ScannerActivity.this, DOC_DIR_PATH, path);
          }
          showLoading(false);
        }
      }
    });
  }

  /**
   * Starts the preview with the documents directory and then hides the loading dialog, both on the
   * UI thread.
   */
  public void startPreviewActivity() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        PreviewActivity.launch(ScannerActivity.this, DOC_DIR_PATH);
        showLoading(false);
      }
    });
  }
}
