/*
 * Binds a list-item layout with two text views, a name line and a subtitle, under a LinearLayout
 * root. inflate builds the item and calls bind, which finds both views by id and throws an
 * exception naming the first one missing.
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

public final class ItemCompleteCoDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFirstLastName;

  @NonNull
  public final TextView tvSubTitle;

  private ItemCompleteCoDriverBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFirstLastName, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.tvFirstLastName = tvFirstLastName;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompleteCoDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the item root itself. Attaching is done only
    // on request, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.item_complete_co_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompleteCoDriverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when both views are missing: here
      // tv_first_last_name is checked first.
      id = R.id.tv_first_last_name;
      TextView tvFirstLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLastName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Reached only when both views were found. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ItemCompleteCoDriverBinding((LinearLayout) rootView, tvFirstLastName, tvSubTitle);
    }
    // Reached only by a break; the stored id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
