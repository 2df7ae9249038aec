/*
 * Binds the item_mutual_co_driver layout, whose root view is itself a MaterialCheckBox, so no
 * child lookup is needed. Both inflate overloads end in bind, which only checks for null and
 * casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ut.eld.R;

public final class ItemMutualCoDriverBinding implements ViewBinding {
  @NonNull
  private final MaterialCheckBox rootView;

  /**
   * The same object as the root; both fields come from casting the one rootView argument.
   */
  @NonNull
  public final MaterialCheckBox checkBox;

  private ItemMutualCoDriverBinding(@NonNull MaterialCheckBox rootView,
      @NonNull MaterialCheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public MaterialCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMutualCoDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMutualCoDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mutual_co_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMutualCoDriverBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with null fields, so null is rejected here
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a MaterialCheckBox.
    MaterialCheckBox checkBox = (MaterialCheckBox) rootView;

    return new ItemMutualCoDriverBinding((MaterialCheckBox) rootView, checkBox);
  }
}
