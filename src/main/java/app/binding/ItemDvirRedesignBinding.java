/*
 * Wraps the item_dvir_redesign layout, a MaterialCardView holding date, location and comment text
 * views, four DvirTextField views, a LinearLayout button container and edit and delete buttons.
 * inflate builds the card, and bind resolves all ten children by id before it constructs the
 * binding, stopping at the first one it cannot find with a NullPointerException that names it. The
 * private constructor only stores the views it receives, so every binding comes from bind.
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
import com.google.android.material.card.MaterialCardView;
import com.ut.eld.R;
import com.ut.eld.view.tab.dvir.view.DvirTextField;

public final class ItemDvirRedesignBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView commentView;

  @NonNull
  public final TextView dateView;

  /**
   * The four DvirTextField fields are custom views looked up with the same generic
   * findChildViewById call as the platform views, so each id must sit on a view of that type or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DvirTextField driverSignField;

  @NonNull
  public final DvirTextField mechanicSignField;

  @NonNull
  public final DvirTextField statusField;

  @NonNull
  public final DvirTextField vehicleField;

  @NonNull
  public final TextView locationView;

  private ItemDvirRedesignBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout buttonContainer, @NonNull MaterialButton deleteButton,
      @NonNull MaterialButton editButton, @NonNull TextView commentView,
      @NonNull TextView dateView, @NonNull DvirTextField driverSignField,
      @NonNull DvirTextField mechanicSignField, @NonNull DvirTextField statusField,
      @NonNull DvirTextField vehicleField, @NonNull TextView locationView) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.commentView = commentView;
    this.dateView = dateView;
    this.driverSignField = driverSignField;
    this.mechanicSignField = mechanicSignField;
    this.statusField = statusField;
    this.vehicleField = vehicleField;
    this.locationView = locationView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDvirRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card itself, which bind casts; attachToParent
    // true then adds it to parent and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_dvir_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDvirRedesignBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Ids are checked in alphabetical order, with btnContainer before btn_delete because 'C' sorts
    // before '_'. A null lookup breaks to the throw after the block with id still naming that
    // view, so if btn_edit and location are both missing, only btn_edit is reported.
    missingId: {
      id = R.id.btnContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      // Like every id here, date is searched only below this card's root, so the same id used in
      // other layouts does not interfere.
      id = R.id.date;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.field_driver_sign;
      DvirTextField driverSignField = ViewBindings.findChildViewById(rootView, id);
      if (driverSignField == null) {
        break missingId;
      }

      id = R.id.field_mechanic_sign;
      DvirTextField mechanicSignField = ViewBindings.findChildViewById(rootView, id);
      if (mechanicSignField == null) {
        break missingId;
      }

      id = R.id.field_status;
      DvirTextField statusField = ViewBindings.findChildViewById(rootView, id);
      if (statusField == null) {
        break missingId;
      }

      id = R.id.field_vehicle;
      DvirTextField vehicleField = ViewBindings.findChildViewById(rootView, id);
      if (vehicleField == null) {
        break missingId;
      }

      id = R.id.location;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only after all ten views have resolved; any other root
      // type throws ClassCastException rather than the missing-view error.
      return new ItemDvirRedesignBinding((MaterialCardView) rootView, buttonContainer,
          deleteButton, editButton, commentView, dateView, driverSignField, mechanicSignField,
          statusField, vehicleField, locationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
