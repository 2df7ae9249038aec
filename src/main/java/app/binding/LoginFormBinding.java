/*
 * Binds an already inflated login form, rooted in a FrameLayout, to typed fields for its send
 * button, input field and that field's layout, progress bar, and surrounding views. It has no
 * inflate method, so an instance comes only from bind on a view the caller has created. bind
 * returns one only after all seven children are found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final LinearLayout noAccountView;

  @NonNull
  public final LinearLayout inputArea;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The edit field and userNamePassLayout are found separately; bind does not check that one sits
   * inside the other.
   */
  @NonNull
  public final TextInputEditText userNamePassEdit;

  @NonNull
  public final TextInputLayout userNamePassLayout;

  @NonNull
  public final TextView loginText;

  private LoginFormBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton sendButton,
      @NonNull LinearLayout noAccountView, @NonNull LinearLayout inputArea,
      @NonNull ProgressBar progressBar, @NonNull TextInputEditText userNamePassEdit,
      @NonNull TextInputLayout userNamePassLayout, @NonNull TextView loginText) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.noAccountView = noAccountView;
    this.inputArea = inputArea;
    this.progressBar = progressBar;
    this.userNamePassEdit = userNamePassEdit;
    this.userNamePassLayout = userNamePassLayout;
    this.loginText = loginText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Searches below rootView for each ID in a fixed order. The first null result breaks out with id
   * still naming that ID, and later lookups are skipped.
   */
  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_send;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.dont_have_account_view;
      LinearLayout noAccountView = ViewBindings.findChildViewById(rootView, id);
      if (noAccountView == null) {
        break missingId;
      }

      id = R.id.input_area;
      LinearLayout inputArea = ViewBindings.findChildViewById(rootView, id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ted_user_name_pass;
      TextInputEditText userNamePassEdit = ViewBindings.findChildViewById(rootView, id);
      if (userNamePassEdit == null) {
        break missingId;
      }

      id = R.id.til_user_name_pass;
      TextInputLayout userNamePassLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNamePassLayout == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException after all children
      // were found.
      return new LoginFormBinding((FrameLayout) rootView, sendButton, noAccountView, inputArea,
          progressBar, userNamePassEdit, userNamePassLayout, loginText);
    }
    // Builds the error text from the resource name. If tv_login alone is absent, the six earlier
    // lookups succeed and the message names tv_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
