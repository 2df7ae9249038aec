/*
 * Binds an item_edit_request card whose root MaterialCardView is itself exposed as card, alongside
 * its title and subtitle text views. bind only looks up sub_title and title. The card needs no
 * lookup because it is the root, and findChildViewById would not find it, since it searches only
 * below the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.ut.eld.R;

/**
 * Binds item_edit_request.
 */
public final class ItemEditRequestBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemEditRequestBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // sub_title is checked before title, so when both are missing the error names sub_title.
      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast twice to fill both rootView and card, so card and getRoot return the same
      // object.
      return new ItemEditRequestBinding((MaterialCardView) rootView, (MaterialCardView) rootView, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
