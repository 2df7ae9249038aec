/*
 * Binds the dialog_signature_missing layout to typed fields: yes and no buttons, a button row, the
 * root container, a message and a title. inflate creates the tree and hands its root to bind. bind
 * resolves the children by id in order and throws an exception naming the first one absent.
 * container is not searched for like the others; it is the root itself.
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

public final class SignatureMissingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnYes;

  /**
   * Filled from the id btns_secondary, not btns; a layout whose row carries only a btns id makes
   * bind throw.
   */
  @NonNull
  public final LinearLayout btns;

  /**
   * Same object as rootView, and so the same value getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private SignatureMissingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNo, @NonNull MaterialButton btnYes, @NonNull LinearLayout btns,
      @NonNull LinearLayout container, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.btns = btns;
    this.container = container;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureMissingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_signature_missing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureMissingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      // Cast instead of looked up, so it cannot take the missing-id path; a root that is not a
      // LinearLayout throws ClassCastException here, before message and title are searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The title id comes from the constants declared under com.pt.sdk, so the layout's title
      // view must use that id.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SignatureMissingDialogBinding((LinearLayout) rootView, btnNo, btnYes, btns,
          container, message, title);
    }
    // id names the first of btn_no, btn_yes, btns_secondary, message or title that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
