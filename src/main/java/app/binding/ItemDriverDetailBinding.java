/*
 * Binds the item_driver_detail layout, a LinearLayout with a title and a text view, to two typed
 * fields. inflate creates the tree and passes it to bind, which returns a binding only if both
 * children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;

public final class ItemDriverDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final MaterialTextView titleView;

  private ItemDriverDetailBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView textView,
      @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and adds the root to parent afterwards, so bind gets the row
   * itself; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemDriverDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_driver_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriverDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemDriverDetailBinding((LinearLayout) rootView, textView, titleView);
    }
    // id holds whichever of tv_text or tv_title was being looked up when the break happened, so
    // the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
