/*
 * Binds item_profile_odometer_title, a layout that is a single TextView with no child lookups, so
 * it exposes only getRoot. inflate creates the view and passes it to bind, which rejects null with
 * a NullPointerException and casts the root to TextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ut.eld.R;

public final class ItemProfileOdometerTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemProfileOdometerTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileOdometerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_odometer_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileOdometerTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here, and no id lookup is done.
    return new ItemProfileOdometerTitleBinding((TextView) rootView);
  }
}
