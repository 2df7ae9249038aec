/*
 * Binds the yes and no buttons and the signature image of dialog_existent_sign into one immutable
 * holder. bind resolves no_button, sign_image and yes_button in that order and throws on the first
 * one missing. inflate only creates the tree and delegates to bind, so both paths apply the same
 * checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

/**
 * Binds dialog_existent_sign.
 */
public final class DialogExistentSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final ImageView signImage;

  @NonNull
  public final MaterialButton yesButton;

  private DialogExistentSignBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton noButton, @NonNull ImageView signImage, @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.signImage = signImage;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExistentSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExistentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_existent_sign, parent, false);
    // The view is added by hand after an unattached inflate, so the binding's root stays the
    // dialog layout rather than the parent that an attached inflate would return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExistentSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_button;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when nothing has the id.
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.sign_image;
      ImageView signImage = ViewBindings.findChildViewById(rootView, id);
      if (signImage == null) {
        break missingId;
      }

      id = R.id.yes_button;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new DialogExistentSignBinding((LinearLayout) rootView, noButton, signImage, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
