/*
 * Binds the dialog_message layout: a LinearLayout root holding a title, a message and a nested
 * two-button block. bind finds the nested block's root view and wraps it with
 * DualButtonBinding.bind before finding the two text views. Callers therefore reach the buttons
 * through a binding rather than a raw view.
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

import com.ut.eld.R;

public final class MessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DualButtonBinding buttons;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private MessageDialogBinding(@NonNull LinearLayout rootView, @NonNull DualButtonBinding buttons,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // Runs as soon as the buttons view is found, before message and title are checked, so it
      // still runs even when a later lookup breaks out.
      DualButtonBinding binding_buttons = DualButtonBinding.bind(buttons);

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This id comes from the com.pt.sdk R class rather than com.ut.eld.R, so the layout's title
      // view must carry that id for the lookup to succeed.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MessageDialogBinding((LinearLayout) rootView, binding_buttons, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
