/*
 * Wraps an inflated list item made of a FrameLayout root holding one MaterialButton. bind finds
 * the button by id and builds the instance, or throws a NullPointerException naming the id if the
 * button is absent. inflate creates the tree from R.layout.item_profile_horizontal_list_item and
 * passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class ItemProfileHorizontalListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnValue;

  private ItemProfileHorizontalListItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnValue) {
    this.rootView = rootView;
    this.btnValue = btnValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only one lookup, btn_value. The label block still routes a null result to the shared throw
   * below.
   */
  @NonNull
  public static ItemProfileHorizontalListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_value;
      MaterialButton btnValue = ViewBindings.findChildViewById(rootView, id);
      if (btnValue == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException once the button has
      // been found.
      return new ItemProfileHorizontalListItemBinding((FrameLayout) rootView, btnValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemProfileHorizontalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so that the item root is returned and passed to bind, with the parent only used
    // for LayoutParams.
    View root = inflater.inflate(R.layout.item_profile_horizontal_list_item, parent, false);
    // Calling with true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
