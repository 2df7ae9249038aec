/*
 * Binds the item_status layout, rooted in a ConstraintLayout, to typed references for nine
 * children. They are the edit and reassign buttons, duration and start-time texts, a vertical line
 * container, a FloatingActionButton status card, and location, name and notes texts. inflate
 * builds the row and passes it to bind. bind checks the children one by one in a fixed order and
 * builds the binding only when all nine exist. The first absent child ends the search and becomes
 * the id in the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ut.eld.R;

public final class ItemStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton editStatusButton;

  @NonNull
  public final ImageButton reassignDriveButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final FrameLayout lineVert;

  @NonNull
  public final TextView startTimeText;

  /**
   * Named statusCard but typed FloatingActionButton. The lookup under status_card assigns it as
   * that class, so a view of another class there throws ClassCastException in bind.
   */
  @NonNull
  public final FloatingActionButton statusCard;

  @NonNull
  public final TextView statusLocationText;

  @NonNull
  public final TextView statusNameText;

  @NonNull
  public final TextView statusNotesText;

  private ItemStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton editStatusButton, @NonNull ImageButton reassignDriveButton,
      @NonNull TextView durationText, @NonNull FrameLayout lineVert,
      @NonNull TextView startTimeText, @NonNull FloatingActionButton statusCard,
      @NonNull TextView statusLocationText, @NonNull TextView statusNameText,
      @NonNull TextView statusNotesText) {
    this.rootView = rootView;
    this.editStatusButton = editStatusButton;
    this.reassignDriveButton = reassignDriveButton;
    this.durationText = durationText;
    this.lineVert = lineVert;
    this.startTimeText = startTimeText;
    this.statusCard = statusCard;
    this.statusLocationText = statusLocationText;
    this.statusNameText = statusNameText;
    this.statusNotesText = statusNotesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Only attachToParent true adds the row,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.item_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported. With btn_edit_status and duration both absent,
      // the message names btn_edit_status and duration is never searched.
      id = R.id.btn_edit_status;
      ImageButton editStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (editStatusButton == null) {
        break missingId;
      }

      id = R.id.btn_reassign_drive;
      ImageButton reassignDriveButton = ViewBindings.findChildViewById(rootView, id);
      if (reassignDriveButton == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.line_vert;
      FrameLayout lineVert = ViewBindings.findChildViewById(rootView, id);
      if (lineVert == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.status_card;
      FloatingActionButton statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      // Reached only after the first six children resolved; the three text lookups from here
      // complete the set.
      id = R.id.tv_status_location;
      TextView statusLocationText = ViewBindings.findChildViewById(rootView, id);
      if (statusLocationText == null) {
        break missingId;
      }

      id = R.id.tv_status_name;
      TextView statusNameText = ViewBindings.findChildViewById(rootView, id);
      if (statusNameText == null) {
        break missingId;
      }

      id = R.id.tv_status_notes;
      TextView statusNotesText = ViewBindings.findChildViewById(rootView, id);
      if (statusNotesText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only here, after every lookup has succeeded.
      return new ItemStatusBinding((ConstraintLayout) rootView, editStatusButton,
          reassignDriveButton, durationText, lineVert, startTimeText, statusCard,
          statusLocationText, statusNameText, statusNotesText);
    }
    // id holds the id whose lookup broke out, for example R.id.tv_status_notes if only the notes
    // text is absent. getResourceName supplies its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
