/*
 * Turns a captured JPEG into a page image on one background thread. The buffer is copied,
 * cropToDocument decodes it, findCorners locates a quadrilateral, and a perspective matrix maps it
 * onto an upright rectangle that is encoded again as JPEG. findCorners works on a copy whose long
 * side is DETECT_SIZE, splits its grey levels with otsuThreshold, flood-fills bright pixels with
 * region, and takes four extreme pixels as corners scaled back to full size. Every failing step
 * returns the input bytes, so a page is saved in every case.
 */
package com.ut.scaner.detector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ut.scaner.camera.CameraSurfaceView;
import com.ut.scaner.camera.ProcessImageTask;
import com.ut.scaner.ui.activities.ScannerActivity;
import com.ut.scaner.util.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the sheet of paper in a taken picture, straightens it to a rectangle and stores it as a
 * new page in the temp directory; then the camera preview resumes and the page opens for editing.
 * The sheet is taken to be the bright region around the middle of the picture; when none is
 * found the whole picture is kept.
 */
public class DocumentDetector {

  private static final String TAG = "DocumentDetector";
  /** Long side of the copy the corners are searched in. */
  private static final int DETECT_SIZE = 240;
  /** A region smaller than this share of the picture is not taken for a sheet. */
  private static final float MIN_AREA_SHARE = 0.2f;

  private final Activity mActivity;
  private final CameraSurfaceView mCameraSurfaceView;
  /**
   * One thread, so pictures are processed one at a time in the order they were taken.
   */
  private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

  public DocumentDetector(Activity activity, CameraSurfaceView cameraSurfaceView) {
    mActivity = activity;
    mCameraSurfaceView = cameraSurfaceView;
  }

  public void onPictureTaken(ByteBuffer bytes, Camera.Size imageSize) {
    // Copied on the calling thread, so the background task never reads the buffer; get also
    // advances the buffer's position to its limit.
    byte[] jpeg = new byte[bytes.remaining()];
    bytes.get(jpeg);
    Logger.d(TAG, "onPictureTaken :: " + jpeg.length + " bytes, " + imageSize.width + "x" + imageSize.height);
    // The cast at the end of this task requires the activity given to the constructor to be a
    // ScannerActivity.
    mExecutor.execute(() -> {
      byte[] page = cropToDocument(jpeg);
      ProcessImageTask.saveFromBytes(Glide.with(mActivity.getApplicationContext()), page);
      mCameraSurfaceView.resumeCamera();
      ((ScannerActivity) mActivity).startEditPhotoActivity();
    });
  }

  /**
   * Returns the straightened sheet as JPEG, or the picture as taken when no sheet is found.
   */
  private byte[] cropToDocument(byte[] jpeg) {
    Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    // Bytes that cannot be decoded are returned unchanged.
    if (picture == null) {
      return jpeg;
    }
    float[] corners = findCorners(picture);
    if (corners == null) {
      Logger.d(TAG, "cropToDocument :: no document found");
      return jpeg;
    }
    // Each side takes the longer of its two opposite edges: a top edge of 100 and a bottom edge of
    // 90 give width 100.
    int width = (int) Math.max(distance(corners, 0, 1), distance(corners, 3, 2));
    int height = (int) Math.max(distance(corners, 0, 3), distance(corners, 1, 2));
    float[] target = {0, 0, width, 0, width, height, 0, height};
    Matrix matrix = new Matrix();
    // Degenerate corners give a zero size or a matrix that cannot be solved; either way the
    // picture is kept as taken.
    if (width < 1 || height < 1 || !matrix.setPolyToPoly(corners, 0, target, 0, 4)) {
      return jpeg;
    }
    Bitmap sheet = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    new Canvas(sheet).drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    sheet.compress(Bitmap.CompressFormat.JPEG, 95, out);
    picture.recycle();
    sheet.recycle();
    return out.toByteArray();
  }

  private static float distance(float[] corners, int a, int b) {
    return (float) Math.hypot(corners[2 * a] - corners[2 * b], corners[2 * a + 1] - corners[2 * b + 1]);
  }

  /**
   * Corners of the sheet in picture coordinates, in the order top-left, top-right, bottom-right,
   * bottom-left, or null.
   */
  @Nullable
  private static float[] findCorners(Bitmap picture) {
    // Example: a 3000x4000 picture gives scale 0.06 and a 180x240 copy; the max with 1 keeps a
    // very thin picture from scaling to zero.
    float scale = (float) DETECT_SIZE / Math.max(picture.getWidth(), picture.getHeight());
    int w = Math.max(1, Math.round(picture.getWidth() * scale));
    int h = Math.max(1, Math.round(picture.getHeight() * scale));
    Bitmap small = Bitmap.createScaledBitmap(picture, w, h, true);
    int[] pixels = new int[w * h];
    small.getPixels(pixels, 0, w, 0, 0, w, h);
    small.recycle();

    int[] luma = new int[w * h];
    int[] histogram = new int[256];
    for (int i = 0; i < pixels.length; i++) {
      int c = pixels[i];
      // Integer Rec. 601 luma, always 0 to 255, so it indexes the histogram directly.
      luma[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
      histogram[luma[i]]++;
    }
    int threshold = otsuThreshold(histogram, pixels.length);

    // The sheet is the bright region that holds the middle of the picture, or else the largest one.
    boolean[] seen = new boolean[w * h];
    int[] best = null;
    // Index of the middle pixel; for 180x240 it is 120 * 180 + 90.
    int center = (h / 2) * w + w / 2;
    // When the middle is bright only its region is tried, and a small region there means no sheet
    // even if a larger one exists elsewhere.
    if (luma[center] > threshold) {
      best = region(center, luma, threshold, seen, w, h);
    } else {
      for (int i = 0; i < luma.length; i++) {
        // seen keeps a region from being filled twice from different start pixels.
        if (!seen[i] && luma[i] > threshold) {
          int[] found = region(i, luma, threshold, seen, w, h);
          if (best == null || found.length > best.length) {
            best = found;
          }
        }
      }
    }
    // The region must cover at least 20 percent of the small copy: 8640 pixels of 180x240.
    if (best == null || best.length < MIN_AREA_SHARE * w * h) {
      return null;
    }

    // Extreme points: top-left has the least x+y, bottom-right the most, top-right the most x-y,
    // bottom-left the most y-x.
    int tl = best[0], tr = best[0], br = best[0], bl = best[0];
    for (int i : best) {
      int x = i % w, y = i / w;
      // Strict comparisons keep the first pixel met in fill order on ties.
      if (x + y < tl % w + tl / w) tl = i;
      if (x + y > br % w + br / w) br = i;
      if (x - y > tr % w - tr / w) tr = i;
      if (y - x > bl / w - bl % w) bl = i;
    }
    float[] corners = new float[8];
    int[] order = {tl, tr, br, bl};
    for (int k = 0; k < 4; k++) {
      // The half pixel moves to the pixel's centre before dividing by scale back to picture
      // coordinates.
      corners[2 * k] = (order[k] % w + 0.5f) / scale;
      corners[2 * k + 1] = (order[k] / w + 0.5f) / scale;
    }
    // Shoelace area of the four corners, against the same minimum share.
    float area = 0;
    for (int k = 0; k < 4; k++) {
      int n = (k + 1) % 4;
      area += corners[2 * k] * corners[2 * n + 1] - corners[2 * n] * corners[2 * k + 1];
    }
    // Rejects regions that are large in pixel count but whose extreme points still span a thin
    // quadrilateral.
    if (Math.abs(area) / 2 < MIN_AREA_SHARE * picture.getWidth() * picture.getHeight()) {
      return null;
    }
    return corners;
  }

  /**
   * Pixel indexes of the 4-connected region brighter than the threshold that holds start.
   */
  private static int[] region(int start, int[] luma, int threshold, boolean[] seen, int w, int h) {
    ArrayDeque<Integer> queue = new ArrayDeque<>();
    // Sized for the worst case, a region covering the whole copy, then trimmed to count.
    int[] found = new int[luma.length];
    int count = 0;
    // Pixels are marked when queued, not when taken, so none is queued twice.
    seen[start] = true;
    queue.add(start);
    while (!queue.isEmpty()) {
      int i = queue.poll();
      found[count++] = i;
      int x = i % w, y = i / w;
      // A neighbour beyond an edge is -1, so a row end never wraps onto the next row.
      int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
      for (int n : next) {
        if (n >= 0 && !seen[n] && luma[n] > threshold) {
          seen[n] = true;
          queue.add(n);
        }
      }
    }
    int[] result = new int[count];
    System.arraycopy(found, 0, result, 0, count);
    return result;
  }

  /**
   * Otsu's threshold: the grey level that best splits the histogram into two classes.
   */
  private static int otsuThreshold(int[] histogram, int total) {
    long sum = 0;
    // Total of all grey levels, so the foreground sum is this minus the running background sum.
    for (int i = 0; i < 256; i++) {
      sum += (long) i * histogram[i];
    }
    long sumBackground = 0;
    int weightBackground = 0;
    double bestVariance = -1;
    // Returned when every pixel has one grey level, since the loop then breaks before any variance
    // is computed.
    int threshold = 127;
    for (int t = 0; t < 256; t++) {
      weightBackground += histogram[t];
      // Background is every level up to t; leading empty levels are skipped, and the loop ends
      // once nothing is left for the foreground.
      if (weightBackground == 0) continue;
      int weightForeground = total - weightBackground;
      if (weightForeground == 0) break;
      sumBackground += (long) t * histogram[t];
      double meanBackground = (double) sumBackground / weightBackground;
      double meanForeground = (double) (sum - sumBackground) / weightForeground;
      // Between-class variance without dividing by total squared, which does not change which t
      // wins; strict > keeps the lowest t on ties.
      double variance = (double) weightBackground * weightForeground
          * (meanBackground - meanForeground) * (meanBackground - meanForeground);
      if (variance > bestVariance) {
        bestVariance = variance;
        threshold = t;
      }
    }
    return threshold;
  }
}
