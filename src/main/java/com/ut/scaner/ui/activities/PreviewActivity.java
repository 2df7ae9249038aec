/*
 * Reads the page paths once in onCreate and shows them in a ViewPager through ImagePagerAdapter.
 * Save runs the inherited PdfCreatorTask in PDF_THEN_FINISH mode. The documents directory comes
 * from the intent built by launch.
 */
package com.ut.scaner.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.ut.scaner.ScannerApp;
import com.ut.scaner.ui.BaseScannerActivity;
import com.ut.scaner.ui.adapter.ImagePagerAdapter;
import com.ut.scaner.util.ScannerUtil;
import com.ut.scaner.view.TouchImageView;

import java.util.List;

/**
 * Pages through the captured pages of the temp directory and turns them into one PDF. Ends with
 * RESULT_OK once the PDF is written, so the scanner that started it can finish.
 */
public class PreviewActivity extends BaseScannerActivity {

  public static void launch(@NonNull Activity activity, @NonNull String docDirPath) {
    Intent intent = new Intent(activity, PreviewActivity.class);
    intent.putExtra(ScannerActivity.ARG_DOC_DIR_PATH, docDirPath);
    activity.startActivityForResult(intent, ScannerActivity.RESULT_CODE_FINISH);
  }

  /**
   * Loads uri into the given view at the app's configured size through the shared image loader.
   */
  public void displayImage(String uri, TouchImageView imageView) {
    ScannerApp app = ScannerApp.getInstance();
    app.getImageLoader().displayImage(uri, imageView, app.getSize());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read once; pages added or removed later are not shown until the screen is created again.
    List<String> pages = ScannerUtil.getDocumentsPaths();

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    ViewPager pager = new ViewPager(this);
    // ViewPager needs a view id to save and restore its state.
    pager.setId(View.generateViewId());
    pager.setAdapter(new ImagePagerAdapter(this, pages));
    root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

    Button save = new Button(this);
    save.setText("Save PDF");
    // With no pages there is nothing to write, so the button starts disabled.
    save.setEnabled(!pages.isEmpty());
    save.setOnClickListener(v -> new PdfCreatorTask().execute(PDF_THEN_FINISH));
    root.addView(save, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                     ViewGroup.LayoutParams.WRAP_CONTENT));
    setContentView(root);
  }
}
