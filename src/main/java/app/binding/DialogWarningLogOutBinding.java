/*
 * Binds a dialog layout that holds two buttons, a message, a title, a warning container and an
 * included loading indicator. inflate creates the tree and calls bind. bind looks up seven
 * children by id in a fixed order and breaks out at the first that is missing, then throws an
 * exception naming it. The included indicator is found as a plain View and wrapped in its own
 * StatusIndicatorBinding, so callers reach its children through loadingView rather than through
 * this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class DialogWarningLogOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLeft;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final LinearLayout btnsSecondary;

  @NonNull
  public final StatusIndicatorBinding loadingView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout warningView;

  private DialogWarningLogOutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLeft, @NonNull MaterialButton btnRight,
      @NonNull LinearLayout btnsSecondary, @NonNull StatusIndicatorBinding loadingView,
      @NonNull TextView message, @NonNull TextView title, @NonNull LinearLayout warningView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnsSecondary = btnsSecondary;
    this.loadingView = loadingView;
    this.message = message;
    this.title = title;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarningLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so this returns the layout root. Attaching happens only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_warning_log_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningLogOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that was not found,
      // in the order these lookups run.
      id = R.id.btn_left;
      MaterialButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      MaterialButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btns_secondary;
      LinearLayout btnsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnsSecondary == null) {
        break missingId;
      }

      // Found as a plain View because it is handed to another binding class below rather than
      // stored directly.
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Any exception thrown by StatusIndicatorBinding.bind passes straight out of this method,
      // bypassing the missing-id message below.
      StatusIndicatorBinding binding_loadingView = StatusIndicatorBinding.bind(loadingView);

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The title lookup uses an id from com.pt.sdk.R instead of the app's R.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last lookup; if only this view is absent, the exception names warning_view even though all
      // earlier lookups succeeded.
      id = R.id.warning_view;
      LinearLayout warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a root that is not a LinearLayout
      // throws ClassCastException only once all children were found.
      return new DialogWarningLogOutBinding((LinearLayout) rootView, btnLeft, btnRight, btnsSecondary,
          binding_loadingView, message, title, warningView);
    }
    // Converts the id left by the failing step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
