/*
 * The screen is built in code from the image path and documents directory in its launch intent.
 * Rotate runs ProcessImageTask on the file with the shared progress dialog and reloads the view
 * when it is done. Add page finishes without setting a result. Save PDF runs the inherited
 * PdfCreatorTask with PDF_THEN_FINISH, and that result reaches the launching activity under
 * RESULT_CODE_FINISH.
 */
package com.ut.scaner.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ut.scaner.ScannerApp;
import com.ut.scaner.camera.ProcessImageTask;
import com.ut.scaner.camera.RotationDegrees;
import com.ut.scaner.ui.BaseScannerActivity;

/**
 * Shows the page just captured and lets the user turn it by 90 degrees, go back to add pages, or
 * write all pages into the PDF (then it ends with RESULT_OK so the scanner finishes too).
 */
public class EditPhotoActivity extends BaseScannerActivity {

  private static final String ARG_IMAGE_PATH = "arg_image_path";
  private ImageView mImage;
  private String mImagePath;

  public static void launch(@NonNull Activity activity, @NonNull String docDirPath, @NonNull String imagePath) {
    Intent intent = new Intent(activity, EditPhotoActivity.class);
    // PdfCreatorTask reads the documents directory from this intent.
    intent.putExtra(ScannerActivity.ARG_DOC_DIR_PATH, docDirPath);
    intent.putExtra(ARG_IMAGE_PATH, imagePath);
    activity.startActivityForResult(intent, ScannerActivity.RESULT_CODE_FINISH);
  }

  private void showImage() {
    ScannerApp app = ScannerApp.getInstance();
    // The absolute path becomes a file URI by prefixing the scheme.
    app.getImageLoader().displayImage("file:///" + mImagePath, mImage, app.getSize());
  }

  private Button addButton(LinearLayout bar, String text) {
    Button button = new Button(this);
    button.setText(text);
    // Zero width with weight 1 gives each button an equal share of the bar.
    bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    return button;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mImagePath = getIntent().getStringExtra(ARG_IMAGE_PATH);

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    mImage = new ImageView(this);
    mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // Zero height with weight 1 lets the image fill whatever height the button bar leaves.
    root.addView(mImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    LinearLayout bar = new LinearLayout(this);
    root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));

    addButton(bar, "Rotate").setOnClickListener(v ->
        new ProcessImageTask(Glide.with(this), mImagePath, new ProcessImageTask.Callback() {
          @Override
          public void onStart() {
            mPdProcessing.show();
          }

          @Override
          public void onFinish() {
            // The task may end after the screen is gone; then the dialog and view are left alone.
            if (!isDestroyed()) {
              mPdProcessing.dismiss();
              showImage();
            }
          }
        }).execute(RotationDegrees.DEGREES_90));
    // No result is set, so the caller gets RESULT_CANCELED and stays open for another page.
    addButton(bar, "Add page").setOnClickListener(v -> finish());
    addButton(bar, "Save PDF").setOnClickListener(v -> new PdfCreatorTask().execute(PDF_THEN_FINISH));
    setContentView(root);
    showImage();
  }
}
