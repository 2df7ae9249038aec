/*
 * Binds the item_profile_total_distance layout, rooted in a ConstraintLayout, to typed fields for
 * an alert container, an edit button and two text views. inflate creates the tree and calls bind,
 * which looks up four children and reuses the root for the layout field. The private constructor
 * just stores the results.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class ItemProfileTotalDistanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alertView;

  @NonNull
  public final ImageButton editDistanceButton;

  /**
   * Same object as rootView; it is public, while rootView is reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView totalDistanceText;

  @NonNull
  public final TextView totalDistanceHintText;

  private ItemProfileTotalDistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alertView, @NonNull ImageButton editDistanceButton,
      @NonNull ConstraintLayout layout, @NonNull TextView totalDistanceText,
      @NonNull TextView totalDistanceHintText) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.editDistanceButton = editDistanceButton;
    this.layout = layout;
    this.totalDistanceText = totalDistanceText;
    this.totalDistanceHintText = totalDistanceHintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and adds the root by hand so bind receives the root, not the parent; a
   * true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ItemProfileTotalDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_total_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileTotalDistanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_view;
      FrameLayout alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.ibtn_edit_distance;
      ImageButton editDistanceButton = ViewBindings.findChildViewById(rootView, id);
      if (editDistanceButton == null) {
        break missingId;
      }

      // The root view itself is the layout
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Taking layout from the root left id at R.id.ibtn_edit_distance, and it is reset here
      // before the next lookup, so the error message still names whichever lookup actually failed.
      id = R.id.tv_total_distance;
      TextView totalDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceText == null) {
        break missingId;
      }

      id = R.id.tv_total_distance_hint;
      TextView totalDistanceHintText = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceHintText == null) {
        break missingId;
      }

      // rootView is cast twice, once for layout and once here; the first cast already throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ItemProfileTotalDistanceBinding((ConstraintLayout) rootView, alertView,
          editDistanceButton, layout, totalDistanceText, totalDistanceHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
