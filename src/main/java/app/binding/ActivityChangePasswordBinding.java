/*
 * Wraps an inflated change-password layout so its form, progress bar, two password fields with
 * their layouts, toolbar and save text can be reached as typed, non-null fields. The two inflate
 * methods create the view tree from R.layout.activity_change_password and hand it to bind. bind
 * looks up each child by id and builds the instance only when all of them are found. A missing
 * view stops the lookup with a NullPointerException that names the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Set to the same View object that was passed to bind, cast to CoordinatorLayout; getRoot
   * returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat form;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText tedCurrentPassword;

  @NonNull
  public final TextInputEditText tedNewPassword;

  @NonNull
  public final TextInputLayout tilCurrentPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so bind is the only way to get an instance, and every public field is therefore
   * non-null.
   */
  private ActivityChangePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat form, @NonNull ProgressBar progressBar,
      @NonNull TextInputEditText tedCurrentPassword, @NonNull TextInputEditText tedNewPassword,
      @NonNull TextInputLayout tilCurrentPassword, @NonNull TextInputLayout tilNewPassword,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.form = form;
    this.progressBar = progressBar;
    this.tedCurrentPassword = tedCurrentPassword;
    this.tedNewPassword = tedNewPassword;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilNewPassword = tilNewPassword;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Does the lookups in a fixed order (form, progress_bar, ted_current_password, ted_new_password,
   * til_current_password, til_new_password, toolbar, tv_save). The first null ends the search, so
   * views after it are not checked.
   */
  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from this block skips the return and falls through to the throw below; the return is
    // reached only when all eight lookups are non-null.
    missingId: {
      id = R.id.form;
      LinearLayoutCompat form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ted_current_password;
      TextInputEditText tedCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tedCurrentPassword == null) {
        break missingId;
      }

      id = R.id.ted_new_password;
      TextInputEditText tedNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tedNewPassword == null) {
        break missingId;
      }

      id = R.id.til_current_password;
      TextInputLayout tilCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPassword == null) {
        break missingId;
      }

      id = R.id.til_new_password;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ActivityChangePasswordBinding((CoordinatorLayout) rootView, form, progressBar,
          tedCurrentPassword, tedNewPassword, tilCurrentPassword, tilNewPassword, toolbar, tvSave);
    }
    // getResourceName gives the full "package:id/name" form, so if form is found but progress_bar
    // is not, the message ends with that name for progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's layout_* attributes are not turned into LayoutParams,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout root rather than the parent, which is
    // what bind needs; the parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
