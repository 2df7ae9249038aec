/*
 * Binds an already inflated view tree whose root is a NestedScrollView to eight typed fields.
 * These are two material buttons, a container, a logo image, a circular progress indicator, two
 * text views and a warning block. No inflate method is offered here, so whoever inflates the
 * layout passes its root to bind. bind resolves the eight children by id in a fixed order. It
 * either returns an instance with every field filled or throws an exception naming the first id it
 * could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ut.eld.R;

public final class ConcurrentLoginBinding implements ViewBinding {
  /**
   * Root typed as a NestedScrollView, so getRoot returns that exact type and callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnReturnToLogIn;

  @NonNull
  public final LinearLayout concurrentLoginContainer;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialButton tvContinueAnyWay;

  @NonNull
  public final TextView tvMessageCl;

  @NonNull
  public final TextView tvTitleCl;

  @NonNull
  public final LinearLayout warning;

  private ConcurrentLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnReturnToLogIn, @NonNull LinearLayout concurrentLoginContainer,
      @NonNull ImageView imgLogo, @NonNull CircularProgressIndicator progressBar,
      @NonNull MaterialButton tvContinueAnyWay, @NonNull TextView tvMessageCl,
      @NonNull TextView tvTitleCl, @NonNull LinearLayout warning) {
    this.rootView = rootView;
    this.btnReturnToLogIn = btnReturnToLogIn;
    this.concurrentLoginContainer = concurrentLoginContainer;
    this.imgLogo = imgLogo;
    this.progressBar = progressBar;
    this.tvContinueAnyWay = tvContinueAnyWay;
    this.tvMessageCl = tvMessageCl;
    this.tvTitleCl = tvTitleCl;
    this.warning = warning;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must come from an inflation done elsewhere; passing a tree whose root is not a
   * NestedScrollView gets through every lookup and then fails at the final cast.
   */
  @NonNull
  public static ConcurrentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if every view except tv_title_cl and warning is found, the checks stop at
    // tv_title_cl and the exception reports only that id; warning is never searched.
    missingId: {
      id = R.id.btnReturnToLogIn;
      MaterialButton btnReturnToLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnToLogIn == null) {
        break missingId;
      }

      id = R.id.concurrent_login_container;
      LinearLayout concurrentLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (concurrentLoginContainer == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // progress_bar must resolve to a CircularProgressIndicator; a view of another class under
      // that id throws ClassCastException at this assignment rather than taking the missing-id
      // path.
      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvContinueAnyWay;
      MaterialButton tvContinueAnyWay = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueAnyWay == null) {
        break missingId;
      }

      id = R.id.tv_message_cl;
      TextView tvMessageCl = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCl == null) {
        break missingId;
      }

      id = R.id.tv_title_cl;
      TextView tvTitleCl = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCl == null) {
        break missingId;
      }

      id = R.id.warning;
      LinearLayout warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Constructed only after all eight lookups succeed, so none of the public fields is ever
      // null.
      return new ConcurrentLoginBinding((NestedScrollView) rootView, btnReturnToLogIn,
          concurrentLoginContainer, imgLogo, progressBar, tvContinueAnyWay, tvMessageCl, tvTitleCl,
          warning);
    }
    // Turns the id of the first view not found into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
