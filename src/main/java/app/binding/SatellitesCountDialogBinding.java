/*
 * Binds the dialog_satellites_count layout, a LinearLayout with add and reset buttons, a secondary
 * button row, a satellites-count text field with its input layout and a title, to typed fields.
 * inflate builds the tree, optionally through the shorter overload, and passes the root to bind.
 * bind finds six children by id in a fixed order and builds the binding only when every one
 * exists; otherwise it throws a NullPointerException naming the first missing id.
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

public final class SatellitesCountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final LinearLayout buttonsSecondary;

  @NonNull
  public final TextInputEditText satellitesCountField;

  @NonNull
  public final TextInputLayout satellitesCountLayout;

  /**
   * Filled from the com.pt.sdk.R title id, not an id from the app's own R class.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind after all six views were found.
   */
  private SatellitesCountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addButton, @NonNull MaterialButton resetButton,
      @NonNull LinearLayout buttonsSecondary, @NonNull TextInputEditText satellitesCountField,
      @NonNull TextInputLayout satellitesCountLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.resetButton = resetButton;
    this.buttonsSecondary = buttonsSecondary;
    this.satellitesCountField = satellitesCountField;
    this.satellitesCountLayout = satellitesCountLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SatellitesCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SatellitesCountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; with a parent present it only supplies layout parameters, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.dialog_satellites_count, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the constructor cast. Each found view must also match its
   * declared type, or its assignment throws a ClassCastException.
   */
  @NonNull
  public static SatellitesCountDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break skips the return and leaves id at the failing view; for example, a missing
    // ted_satellites_count stops the search before til_satellites_count and title are looked up.
    missingId: {
      id = R.id.btn_add;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.btns_secondary;
      LinearLayout buttonsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSecondary == null) {
        break missingId;
      }

      id = R.id.ted_satellites_count;
      TextInputEditText satellitesCountField = ViewBindings.findChildViewById(rootView, id);
      if (satellitesCountField == null) {
        break missingId;
      }

      id = R.id.til_satellites_count;
      TextInputLayout satellitesCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (satellitesCountLayout == null) {
        break missingId;
      }

      // The title id is taken from com.pt.sdk.R, so the title view in this layout must use that
      // id.
      id = com.pt.sdk.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SatellitesCountDialogBinding((LinearLayout) rootView, addButton, resetButton,
          buttonsSecondary, satellitesCountField, satellitesCountLayout, titleText);
    }
    // Runs only after a break, turning the id left by the failed lookup into a resource name such
    // as package:id/btn_reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
