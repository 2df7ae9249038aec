/*
 * Holds typed references to the views of a two-button confirmation dialog: the buttons, their
 * container, a message and a title. inflate creates the view tree and passes it to bind. bind
 * looks up each view by id in a fixed order and either builds the binding or throws an exception
 * naming the first id it could not find. Because the constructor is private and bind returns only
 * when every lookup succeeded, every public field of a returned binding is non-null.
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

public final class DialogDeleteFromProfileBinding implements ViewBinding {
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

  private DialogDeleteFromProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNo, @NonNull MaterialButton btnYes,
      @NonNull LinearLayout btnsSecondary, @NonNull LinearLayout contentLayout,
      @NonNull TextView message, @NonNull TextView title) {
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
  public static DialogDeleteFromProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root view. When
    // attachToParent is true, the root is added by hand below, and a null parent then throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_delete_from_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteFromProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each search, so a break leaves id holding the lookup that failed, and the
      // error message below can use it.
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

      // The content layout is the root itself, taken by cast and not by id, so it can never be
      // reported missing. A root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This id comes from com.pt.sdk.R, not the app's R, so the layout must carry a view with
      // that exact id.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDeleteFromProfileBinding((LinearLayout) rootView, btnNo, btnYes,
          btnsSecondary, contentLayout, message, title);
    }
    // Turns the failed int id back into its resource name. For example, a missing message view
    // puts the name of R.id.message into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
