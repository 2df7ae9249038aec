/*
 * Binds the views of a confirmation dialog layout with a no button, a yes button, their container,
 * a message and a title. inflate creates the tree from R.layout.dialog_delete_odometer and calls
 * bind. bind resolves each child by id in order and stops at the first one that is absent,
 * reporting it by resource name. A returned binding therefore has all fields set, and the content
 * layout is the same object as the root.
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

public final class DialogDeleteOdometerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final LinearLayout btnsSecondary;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogDeleteOdometerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNo,
      @NonNull MaterialButton btnYes, @NonNull LinearLayout btnsSecondary,
      @NonNull LinearLayout contentLayout, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.btnsSecondary = btnsSecondary;
    this.contentLayout = contentLayout;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteOdometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned itself, not attached, and it is added to parent only on
    // request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_delete_odometer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteOdometerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break out of the labeled block always
      // carries the id that was not found.
      id = R.id.btn_no;
      MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.btns_secondary;
      LinearLayout btnsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnsSecondary == null) {
        break missingId;
      }

      // Taken from the root by cast, so it can never be missing; a root of another type throws
      // ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The title lookup uses com.pt.sdk.R rather than the app's R class, so the layout must carry
      // that exact id.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, so no field of the new binding is null.
      return new DialogDeleteOdometerBinding((LinearLayout) rootView, btnNo, btnYes, btnsSecondary,
          contentLayout, message, title);
    }
    // Only reached by a break; getResourceName converts the stored id into readable text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
