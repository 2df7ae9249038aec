/*
 * Binds layout_hos_circle, whose root is a ConstraintLayout, to eleven typed children. These are
 * two circular progress indicators, a placeholder, one nested ConstraintLayout, two FrameLayouts
 * and five text views. Either inflate overload builds the tree and forwards it to bind, which
 * resolves each id in a fixed order and throws if any view is absent. Most ids come from the app's
 * R class, but time comes from com.pt.sdk.R, so the layout must use that library id for the time
 * view. Several field names differ from their ids, such as ssbCenterFrame for fl_ssb_ceter and
 * progressIndicator for progress.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;
import com.ut.eld.R;

public final class LayoutHosCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout and found by fl_progress_ssb. Because the lookup is generic, a view
   * of another class under that id throws ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final ConstraintLayout progressSsbLayout;

  @NonNull
  public final FrameLayout ssbCenterFrame;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView hosDuration;

  @NonNull
  public final TextView hosName;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Placeholder is a ConstraintLayout helper view; it is bound like any other child and must be
   * present for bind to succeed.
   */
  @NonNull
  public final Placeholder progressPlaceholder;

  @NonNull
  public final CircularProgressIndicator ssbProgressIndicator;

  @NonNull
  public final MaterialTextView ssbText;

  @NonNull
  public final MaterialTextView timeText;

  @NonNull
  public final TextView ssbLabel;

  private LayoutHosCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout progressSsbLayout, @NonNull FrameLayout ssbCenterFrame,
      @NonNull FrameLayout frame, @NonNull TextView hosDuration, @NonNull TextView hosName,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull Placeholder progressPlaceholder,
      @NonNull CircularProgressIndicator ssbProgressIndicator, @NonNull MaterialTextView ssbText,
      @NonNull MaterialTextView timeText, @NonNull TextView ssbLabel) {
    this.rootView = rootView;
    this.progressSsbLayout = progressSsbLayout;
    this.ssbCenterFrame = ssbCenterFrame;
    this.frame = frame;
    this.hosDuration = hosDuration;
    this.hosName = hosName;
    this.progressIndicator = progressIndicator;
    this.progressPlaceholder = progressPlaceholder;
    this.ssbProgressIndicator = ssbProgressIndicator;
    this.ssbText = ssbText;
    this.timeText = timeText;
    this.ssbLabel = ssbLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHosCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHosCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. The separate addView below attaches on request and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_hos_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHosCircleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Every lookup searches inside rootView's own tree rather than the whole window, so each id
      // must sit within this layout.
      id = R.id.fl_progress_ssb;
      ConstraintLayout progressSsbLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressSsbLayout == null) {
        break missingId;
      }

      id = R.id.fl_ssb_ceter;
      FrameLayout ssbCenterFrame = ViewBindings.findChildViewById(rootView, id);
      if (ssbCenterFrame == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.hos_duration;
      TextView hosDuration = ViewBindings.findChildViewById(rootView, id);
      if (hosDuration == null) {
        break missingId;
      }

      id = R.id.hos_name;
      TextView hosName = ViewBindings.findChildViewById(rootView, id);
      if (hosName == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_placeholder;
      Placeholder progressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (progressPlaceholder == null) {
        break missingId;
      }

      id = R.id.progress_ssb;
      CircularProgressIndicator ssbProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ssbProgressIndicator == null) {
        break missingId;
      }

      id = R.id.ssb;
      MaterialTextView ssbText = ViewBindings.findChildViewById(rootView, id);
      if (ssbText == null) {
        break missingId;
      }

      // This id comes from the com.pt.sdk R class while the rest use the app R.
      id = com.pt.sdk.R.id.time;
      MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_ssb;
      TextView ssbLabel = ViewBindings.findChildViewById(rootView, id);
      if (ssbLabel == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; a root of any class other than ConstraintLayout
      // throws ClassCastException on this cast.
      return new LayoutHosCircleBinding((ConstraintLayout) rootView, progressSsbLayout,
          ssbCenterFrame, frame, hosDuration, hosName, progressIndicator, progressPlaceholder,
          ssbProgressIndicator, ssbText, timeText, ssbLabel);
    }
    // A break leaves id at the failed lookup, for example com.pt.sdk.R.id.time when the time view
    // is absent. getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
