/*
 * Creates a non-cancelable progress dialog in onCreate and dismisses it in onDestroy. The inner
 * PdfCreatorTask uses that dialog and the activity's intent and lifecycle. It shows the dialog,
 * writes the pages on a background thread, and afterwards finishes the activity only when started
 * with PDF_THEN_FINISH.
 */
package com.ut.scaner.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ut.scaner.ScannerApp;
import com.ut.scaner.ui.activities.ScannerActivity;
import com.ut.scaner.util.Logger;
import com.ut.scaner.util.ScannerUtil;
import com.ut.scaner.util.pdf.PdfCreator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the scanner screens: a shared progress dialog and the task that joins the captured pages
 * of the temp directory into one PDF in the documents directory given in the launch extras.
 */
public abstract class BaseScannerActivity extends AppCompatActivity {

  private static final String TAG = "BaseScannerActivity";
  /**
   * PdfCreatorTask argument: the screen waits for the PDF, then ends with RESULT_OK.
   */
  protected static final int PDF_THEN_FINISH = 1;
  /**
   * PdfCreatorTask argument: the screen is already leaving, so the PDF is made in the background.
   */
  protected static final int PDF_IN_BACKGROUND = 2;

  protected ProgressDialog mPdProcessing;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPdProcessing = new ProgressDialog(this);
    mPdProcessing.setMessage("Processing...");
    mPdProcessing.setCancelable(false);
  }

  @Override
  protected void onDestroy() {
    // Dismissed before the window goes away, so an open dialog is not left on a destroyed
    // activity.
    mPdProcessing.dismiss();
    super.onDestroy();
  }

  /**
   * Ends the scanner once its document has been written.
   */
  protected void finishWork() {
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Writes every page of the temp directory, oldest first, into one PDF and deletes the pages.
   * The argument is PDF_THEN_FINISH or PDF_IN_BACKGROUND.
   */
  public class PdfCreatorTask extends AsyncTask<Integer, Void, String> {
    /**
     * Read from this activity's intent when the task is created, so the launching intent must
     * carry ARG_DOC_DIR_PATH.
     */
    private final String docDirPath = getIntent().getStringExtra(ScannerActivity.ARG_DOC_DIR_PATH);
    private int mode = PDF_IN_BACKGROUND;

    @Override
    protected void onPreExecute() {
      if (!isFinishing()) {
        mPdProcessing.show();
      }
    }

    @Override
    protected String doInBackground(Integer... args) {
      // execute must be given one argument; onPostExecute reads the mode stored here.
      mode = args[0];
      List<String> pages = ScannerUtil.getDocumentsPaths();
      // No pages means no PDF, which PDF_THEN_FINISH turns into RESULT_CANCELED.
      if (pages.isEmpty()) {
        return null;
      }
      PdfCreator pdfCreator = ScannerApp.getInstance().getPdfCreator();
      List<String> failed = new ArrayList<>();
      // Walks the list from its end, so the PDF order is the reverse of getDocumentsPaths.
      for (int i = pages.size() - 1; i >= 0; i--) {
        File page = new File(pages.get(i));
        try {
          pdfCreator.createPdfFromImageBytes(Files.readAllBytes(page.toPath()), docDirPath);
        } catch (Exception e) {
          Logger.e(TAG, "PdfCreatorTask :: page " + page, e);
          failed.add(pages.get(i));
        }
      }
      // Closed even when some pages failed.
      pdfCreator.closeDocument();
      // A page that failed stays in the temp directory and the task reports no PDF.
      for (String path : pages) {
        if (!failed.contains(path)) new File(path).delete();
      }
      if (!failed.isEmpty()) {
        return null;
      }
      Logger.d(TAG, "PdfCreatorTask :: created " + pdfCreator.getCreatedPdfPath());
      return pdfCreator.getCreatedPdfPath();
    }

    @Override
    protected void onPostExecute(String pdfPath) {
      // After onDestroy the dialog is already dismissed and no result can be set.
      if (isDestroyed()) {
        return;
      }
      mPdProcessing.dismiss();
      if (mode == PDF_THEN_FINISH) {
        setResult(pdfPath == null ? RESULT_CANCELED : RESULT_OK);
        finish();
      }
    }
  }
}
