/*
 * Binds layout_status_indicator, which combines a progress bar, done and error images and a
 * message text in a LinearLayout. bind resolves iv_done, iv_error, progress_bar and tv_message in
 * that order and builds the holder only when all four are present. The binding only holds
 * references; which indicator is visible is left to the code that uses the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ut.eld.R;

/**
 * Binds layout_status_indicator; the progress, done and error indicator included by the dialogs.
 */
public final class StatusIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMessage;

  private StatusIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDone, @NonNull ImageView ivError, @NonNull ProgressBar progressBar, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.ivError = ivError;
    this.progressBar = progressBar;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates layout_status_indicator; bind alone can be used on a tree that already
    // contains it, such as one brought in by an include.
    View root = inflater.inflate(R.layout.layout_status_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // progress_bar is also an id in fragment_claim_suggestion, but the lookup is confined to
      // this root's subtree, so the two layouts do not interfere.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new StatusIndicatorBinding((LinearLayout) rootView, ivDone, ivError, progressBar, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
