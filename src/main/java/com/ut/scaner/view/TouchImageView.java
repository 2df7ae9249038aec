/*
 * Keeps all placement in mMatrix and the zoom level in mZoom. fitImage resets both whenever the
 * drawable or the view size changes. Pinch and drag gestures change the matrix, and applyMatrix
 * then centres the picture on an axis where it is smaller than the view, or pulls its edges back
 * to the view's edges. canScrollHorizontally reads the same matrix, so a parent pager swipes only
 * when the picture is at an edge.
 */
package com.ut.scaner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for page previews: the picture starts fitted to the view, can be zoomed with two
 * fingers (1x to 4x) and moved with one finger while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

  private static final float MAX_ZOOM = 4f;
  private final Matrix mMatrix = new Matrix();
  /**
   * Zoom relative to the fitted size, kept between 1 and MAX_ZOOM.
   */
  private float mZoom = 1f;
  private final ScaleGestureDetector mScaleDetector;
  private final GestureDetector mGestureDetector;

  public TouchImageView(Context context) {
    this(context, null);
  }

  public TouchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
    mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        // Clamps each step so mZoom stays in range: at zoom 3 a gesture factor of 2 becomes 4/3
        // and zoom ends at 4.
        float factor = Math.max(1f / mZoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / mZoom));
        mZoom *= factor;
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        applyMatrix();
        return true;
      }
    });
    mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mZoom > 1f) {
          // Dragging moves only a zoomed picture; the distances are negated because the detector
          // reports them opposite to the finger's motion.
          mMatrix.postTranslate(-distanceX, -distanceY);
          applyMatrix();
        }
        return true;
      }
    });
  }

  /**
   * Fits the drawable into the view, centred, at zoom 1.
   */
  private void fitImage() {
    Drawable drawable = getDrawable();
    // Before layout, or without a sized drawable, there is nothing to fit; onSizeChanged calls
    // this again once the view has a size.
    if (drawable == null || getWidth() == 0 || getHeight() == 0
        || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
      return;
    }
    mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                          new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    mZoom = 1f;
    setImageMatrix(mMatrix);
  }

  /**
   * Keeps a zoomed picture from being moved away from the view's edges.
   */
  private void applyMatrix() {
    Drawable drawable = getDrawable();
    if (drawable != null) {
      RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      mMatrix.mapRect(bounds);
      // Example: with view width 1000 and the picture spanning 50 to 1550, dx is -50, which moves
      // the left edge to 0; a picture narrower than the view is centred instead.
      float dx = bounds.width() <= getWidth() ? getWidth() / 2f - bounds.centerX()
          : Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
      float dy = bounds.height() <= getHeight() ? getHeight() / 2f - bounds.centerY()
          : Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
      mMatrix.postTranslate(dx, dy);
    }
    setImageMatrix(mMatrix);
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    fitImage();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    fitImage();
  }

  /**
   * Lets a pager swipe only when the zoomed picture has no more room to move that way.
   */
  @Override
  public boolean canScrollHorizontally(int direction) {
    Drawable drawable = getDrawable();
    // At zoom 1 it reports no scrolling, so the pager always takes the swipe.
    if (drawable == null || mZoom <= 1f) {
      return false;
    }
    RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    mMatrix.mapRect(bounds);
    // A negative direction asks about content beyond the left edge, a positive one about the
    // right.
    return direction < 0 ? bounds.left < 0 : bounds.right > getWidth();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mScaleDetector.onTouchEvent(event);
    mGestureDetector.onTouchEvent(event);
    // Always consumes the event, so both detectors receive the full gesture.
    return true;
  }
}
