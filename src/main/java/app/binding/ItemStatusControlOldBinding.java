/*
 * Binds the item_status_control_old layout. The root of that layout is itself a MaterialButton,
 * and it is exposed both through getRoot and as button. bind does no child lookups, only a null
 * check and a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class ItemStatusControlOldBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton button;

  private ItemStatusControlOldBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatusControlOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the button itself rather than the parent, so bind receives the
    // right view.
    View root = inflater.inflate(R.layout.item_status_control_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatusControlOldBinding bind(@NonNull View rootView) {
    // A null root is rejected here, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // button and rootView are the same instance; a root that is not a MaterialButton throws
    // ClassCastException here.
    MaterialButton button = (MaterialButton) rootView;

    return new ItemStatusControlOldBinding((MaterialButton) rootView, button);
  }
}
