/*
 * Binds the dialog_confirm_duty_status layout to typed fields so callers reach its six child views
 * directly. Both inflate overloads build the view tree and pass it to bind, which finds each
 * required child by id in a fixed order. The binding is constructed only when every lookup
 * succeeds. A caller that already holds an inflated root can call bind directly. All fields are
 * final and set once in the private constructor.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ut.eld.R;
import com.ut.eld.R;

public final class DialogConfirmDutyStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChangeStatus;

  @NonNull
  public final MaterialButton btnContinueConveyance;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSecondsTillAuto;

  private DialogConfirmDutyStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChangeStatus, @NonNull MaterialButton btnContinueConveyance,
      @NonNull TextView message, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView title, @NonNull TextView tvSecondsTillAuto) {
    this.rootView = rootView;
    this.btnChangeStatus = btnChangeStatus;
    this.btnContinueConveyance = btnContinueConveyance;
    this.message = message;
    this.progressBar = progressBar;
    this.title = title;
    this.tvSecondsTillAuto = tvSecondsTillAuto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDutyStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater creates no layout params for the root, and the view stays
    // detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDutyStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can derive the root's layout params. Attaching happens
    // in the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_duty_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDutyStatusBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_change_status;
      TextView btnChangeStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStatus == null) {
        break missingId;
      }

      id = R.id.btn_continue_conveyance;
      MaterialButton btnContinueConveyance = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueConveyance == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_seconds_till_auto;
      TextView tvSecondsTillAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondsTillAuto == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new DialogConfirmDutyStatusBinding((LinearLayout) rootView, btnChangeStatus,
          btnContinueConveyance, message, progressBar, title, tvSecondsTillAuto);
    }
    // Only a break reaches here, so id still holds the failed lookup. getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
