/*
 * Holds typed references to the required views of the dialog_add_odometer layout: the start and
 * end odometer fields with their TextInputLayout wrappers, a sum text, a title, and the add and
 * cancel buttons with their container. inflate creates the layout and hands its root to bind. bind
 * looks up the nine children in a fixed order and throws a NullPointerException that names the
 * first one it cannot find. An instance therefore exists only when every child was found.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class DialogAddOdometerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as the LinearLayout that bind casts the
   * incoming view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout secondaryButtons;

  @NonNull
  public final TextInputEditText endOdometer;

  @NonNull
  public final TextInputEditText startOdometer;

  @NonNull
  public final TextView sumOdometer;

  /**
   * The wrapper is bound separately from endOdometer through its own id (til_end_odometer), so the
   * layout must contain both views.
   */
  @NonNull
  public final TextInputLayout endOdometerLayout;

  @NonNull
  public final TextInputLayout startOdometerLayout;

  @NonNull
  public final TextView title;

  /**
   * Private; within this class only bind calls it, after every lookup has succeeded, so none of
   * the fields end up null.
   */
  private DialogAddOdometerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addButton, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayout secondaryButtons, @NonNull TextInputEditText endOdometer,
      @NonNull TextInputEditText startOdometer, @NonNull TextView sumOdometer,
      @NonNull TextInputLayout endOdometerLayout, @NonNull TextInputLayout startOdometerLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.secondaryButtons = secondaryButtons;
    this.endOdometer = endOdometer;
    this.startOdometer = startOdometer;
    this.sumOdometer = sumOdometer;
    this.endOdometerLayout = endOdometerLayout;
    this.startOdometerLayout = startOdometerLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddOdometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects;
    // attaching is a separate step below.
    View root = inflater.inflate(R.layout.dialog_add_odometer, parent, false);
    // parent is dereferenced here, so it has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddOdometerBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control leaves this block with id set to the id that was not found.
    missingId: {
      id = R.id.btn_add;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btns_secondary;
      LinearLayout secondaryButtons = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtons == null) {
        break missingId;
      }

      // The end field is checked before the start field, so if both are absent the error names
      // end_odometer.
      id = R.id.end_odometer;
      TextInputEditText endOdometer = ViewBindings.findChildViewById(rootView, id);
      if (endOdometer == null) {
        break missingId;
      }

      id = R.id.start_odometer;
      TextInputEditText startOdometer = ViewBindings.findChildViewById(rootView, id);
      if (startOdometer == null) {
        break missingId;
      }

      id = R.id.sum_odometer;
      TextView sumOdometer = ViewBindings.findChildViewById(rootView, id);
      if (sumOdometer == null) {
        break missingId;
      }

      id = R.id.til_end_odometer;
      TextInputLayout endOdometerLayout = ViewBindings.findChildViewById(rootView, id);
      if (endOdometerLayout == null) {
        break missingId;
      }

      id = R.id.til_start_odometer;
      TextInputLayout startOdometerLayout = ViewBindings.findChildViewById(rootView, id);
      if (startOdometerLayout == null) {
        break missingId;
      }

      // Unlike the other ids here, the title id comes from the com.pt.sdk R class, so the layout's
      // title view has to carry that id.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type gives a ClassCastException
      // instead of the missing-view error.
      return new DialogAddOdometerBinding((LinearLayout) rootView, addButton, cancelButton,
          secondaryButtons, endOdometer, startOdometer, sumOdometer, endOdometerLayout,
          startOdometerLayout, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
