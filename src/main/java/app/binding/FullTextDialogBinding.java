/*
 * Gives typed access to the dialog_full_text layout's OK button, message text and title, rooted at
 * a LinearLayout. inflate creates the tree without attaching it and optionally adds it to parent.
 * bind then looks up the three children by id and, if any is absent, fails with the resource name
 * of the first missing one.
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

public final class FullTextDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FullTextDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnOk,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_full_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullTextDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The title id is read from the com.pt.sdk R class rather than the app's R. The lookup still
      // searches only under rootView.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups returned a view. Any break skips straight to the
      // exception.
      return new FullTextDialogBinding((LinearLayout) rootView, btnOk, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
