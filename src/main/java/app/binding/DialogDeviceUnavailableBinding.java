/*
 * Wraps the dialog_device_unavailable layout under a LinearLayout root, exposing its title,
 * message, the buttons LinearLayout and two MaterialButtons. inflate builds the tree and passes it
 * to bind, which resolves each child by id and throws with the resource name of the first one it
 * cannot find.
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

public final class DialogDeviceUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueSearchButton;

  @NonNull
  public final MaterialButton findNewButton;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogDeviceUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton continueSearchButton, @NonNull MaterialButton findNewButton,
      @NonNull LinearLayout buttons, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.continueSearchButton = continueSearchButton;
    this.findNewButton = findNewButton;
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
  public static DialogDeviceUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own LinearLayout for bind; callers
    // passing attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceUnavailableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks to the error path after the block with id set to the view that was
    // missing, and the views after it are not searched.
    missingId: {
      id = R.id.btn_ContinueSearch;
      MaterialButton continueSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (continueSearchButton == null) {
        break missingId;
      }

      id = R.id.btn_FindNew;
      MaterialButton findNewButton = ViewBindings.findChildViewById(rootView, id);
      if (findNewButton == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This id is taken from com.pt.sdk.R rather than the app's R, so the title view in the
      // layout must carry that id for the lookup to succeed.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new DialogDeviceUnavailableBinding((LinearLayout) rootView, continueSearchButton,
          findNewButton, buttons, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
