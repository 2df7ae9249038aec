/*
 * Binds the login fragment layout, exposing its credential inputs, confirm button, logo and its
 * two placeholders, progress bar and text links, plus a nested binding for the concurrent-logon
 * view. bind walks the required IDs in order and throws with the first one it cannot find. Two
 * views, the no-account row and the input area, may be absent and then stay null. The root is kept
 * as a plain View with no cast, so any root view type is accepted.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

/**
 * Binding class for fragment_login.xml.
 * <p>
 * This class provides direct access to views in the login fragment layout.
 */
public final class LoginFragmentBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView autocompleteUsrName;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Not a view but a second binding, built from the view with ID concurrentLogonView, so that
   * view's children are reached through it.
   */
  @NonNull
  public final ConcurrentLoginBinding concurrentLogon;

  /**
   * May be null: bind does not require this view, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout dontHaveAccountView;

  /**
   * Also optional and possibly null, like dontHaveAccountView.
   */
  @Nullable
  public final ConstraintLayout inputArea;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Placeholder logoPlaceholderSide;

  @NonNull
  public final Placeholder logoPlaceholderTop;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Same object as rootView; bind passes the root for both arguments.
   */
  @NonNull
  public final View rootContainer;

  @NonNull
  public final TextInputEditText usrPassInput;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextInputLayout tilUsrName;

  @NonNull
  public final TextInputLayout tilUsrPass;

  @NonNull
  public final TextView tvForgotPass;

  @NonNull
  public final TextView tvSignUp;

  private LoginFragmentBinding(
      @NonNull View rootView,
      @NonNull AutoCompleteTextView autocompleteUsrName,
      @NonNull MaterialButton btnConfirm,
      @NonNull ConcurrentLoginBinding concurrentLogon,
      @Nullable LinearLayout dontHaveAccountView,
      @Nullable ConstraintLayout inputArea,
      @NonNull ImageView logo,
      @NonNull Placeholder logoPlaceholderSide,
      @NonNull Placeholder logoPlaceholderTop,
      @NonNull ContentLoadingProgressBar progressBar,
      @NonNull View rootContainer,
      @NonNull TextInputEditText usrPassInput,
      @NonNull TextView terms,
      @NonNull TextInputLayout tilUsrName,
      @NonNull TextInputLayout tilUsrPass,
      @NonNull TextView tvForgotPass,
      @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.autocompleteUsrName = autocompleteUsrName;
    this.btnConfirm = btnConfirm;
    this.concurrentLogon = concurrentLogon;
    this.dontHaveAccountView = dontHaveAccountView;
    this.inputArea = inputArea;
    this.logo = logo;
    this.logoPlaceholderSide = logoPlaceholderSide;
    this.logoPlaceholderTop = logoPlaceholderTop;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.usrPassInput = usrPassInput;
    this.terms = terms;
    this.tilUsrName = tilUsrName;
    this.tilUsrPass = tilUsrPass;
    this.tvForgotPass = tvForgotPass;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params without attaching; attachment, if
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID being searched, so a break leaves the first missing
    // view's ID for the error message.
    missingId: {
      id = R.id.autocompleteUsrName;
      AutoCompleteTextView autocompleteUsrName = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteUsrName == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.concurrentLogonView;
      // Looked up as a plain View since only ConcurrentLoginBinding.bind uses it; a missing view
      // stops here before that call.
      View concurrentLogonView = ViewBindings.findChildViewById(rootView, id);
      if (concurrentLogonView == null) {
        break missingId;
      }
      ConcurrentLoginBinding concurrentLogon = ConcurrentLoginBinding.bind(concurrentLogonView);

      // Optional views: present only in some layout variants
      id = R.id.dont_have_account_view;
      // No null check follows, so absence is allowed; id is still updated but is overwritten by
      // the next required lookup before any break.
      LinearLayout dontHaveAccountView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.inputArea;
      ConstraintLayout inputArea = ViewBindings.findChildViewById(rootView, id);

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_placeholder_side;
      Placeholder logoPlaceholderSide = ViewBindings.findChildViewById(rootView, id);
      if (logoPlaceholderSide == null) {
        break missingId;
      }

      id = R.id.logo_placeholder_top;
      Placeholder logoPlaceholderTop = ViewBindings.findChildViewById(rootView, id);
      if (logoPlaceholderTop == null) {
        break missingId;
      }

      // The field is named progressBar but the layout ID is pb.
      id = R.id.pb;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Likewise, usrPassInput maps to the ID tedtUsrPass.
      id = R.id.tedtUsrPass;
      TextInputEditText usrPassInput = ViewBindings.findChildViewById(rootView, id);
      if (usrPassInput == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.tilUsrName;
      TextInputLayout tilUsrName = ViewBindings.findChildViewById(rootView, id);
      if (tilUsrName == null) {
        break missingId;
      }

      id = R.id.tilUsrPass;
      TextInputLayout tilUsrPass = ViewBindings.findChildViewById(rootView, id);
      if (tilUsrPass == null) {
        break missingId;
      }

      id = R.id.tvForgotPass;
      TextView tvForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPass == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // rootView fills both rootView and rootContainer; no cast is needed because the root is
      // stored as a View.
      return new LoginFragmentBinding(rootView, autocompleteUsrName, btnConfirm, concurrentLogon,
          dontHaveAccountView, inputArea, logo, logoPlaceholderSide, logoPlaceholderTop,
          progressBar, rootView, usrPassInput, terms, tilUsrName, tilUsrPass, tvForgotPass,
          tvSignUp);
    }
    // Reached only via break, since the block otherwise ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
