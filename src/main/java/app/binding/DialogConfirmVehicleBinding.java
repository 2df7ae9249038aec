/*
 * Binds the dialog_confirm_vehicle layout to typed fields for two buttons, their container, an
 * error area, a progress bar and four text views. The single inflate overload builds the view tree
 * and passes it to bind, which looks up each child by id in a fixed order and throws if any is
 * absent. Several field names differ from their ids, such as buttons for btns and errorMessage for
 * tv_error_message, so search by id when editing the layout. All fields are final and set once in
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;
import com.ut.eld.R;

public final class DialogConfirmVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLeft;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView vehicleMessage;

  private DialogConfirmVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLeft, @NonNull MaterialButton btnRight,
      @NonNull LinearLayout buttons, @NonNull LinearLayout errorView,
      @NonNull ProgressBar progressBar, @NonNull TextView errorMessage,
      @NonNull TextView loadingMessage, @NonNull TextView titleText,
      @NonNull TextView vehicleMessage) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.buttons = buttons;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.errorMessage = errorMessage;
    this.loadingMessage = loadingMessage;
    this.titleText = titleText;
    this.vehicleMessage = vehicleMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root receive parent-derived layout
    // params. When attachToParent is true, the addView call below needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmVehicleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each lookup searches inside rootView's own tree, so every id listed here must belong to a
      // view within this layout.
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

      id = R.id.btns;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.tv_loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      // This dialog's title uses tv_title from the app R, not the library title id used by other
      // dialogs.
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_message;
      TextView vehicleMessage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleMessage == null) {
        break missingId;
      }

      // Runs only after all nine lookups return non-null; the root itself must be a LinearLayout
      // or this cast throws ClassCastException.
      return new DialogConfirmVehicleBinding((LinearLayout) rootView, btnLeft, btnRight, buttons,
          errorView, progressBar, errorMessage, loadingMessage, titleText, vehicleMessage);
    }
    // Only a break reaches here, leaving id at the lookup that failed. For example, it is
    // tv_loading_message when that view is the first absent one, and its resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
