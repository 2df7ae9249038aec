/*
 * Wraps an inflated horizontal-list row: an alert frame, an action button, a RecyclerView and a
 * title, all inside a ConstraintLayout root. bind finds each child by id and also exposes the root
 * a second time as profileHorizontalList. It returns an instance only when every lookup succeeds
 * and otherwise throws naming the missing id. inflate builds the tree from
 * R.layout.item_profile_horizontal_list and ends in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class ItemProfileHorizontalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alertView;

  /**
   * Found under the id imb_add, not an id matching the field name, so a missing-view message for
   * this field names imb_add.
   */
  @NonNull
  public final ImageButton btnAction;

  @NonNull
  public final RecyclerView list;

  /**
   * The same object as the root view, cast to ConstraintLayout; it never goes through a lookup.
   */
  @NonNull
  public final ConstraintLayout profileHorizontalList;

  @NonNull
  public final TextView tvTitle;

  private ItemProfileHorizontalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alertView, @NonNull ImageButton btnAction,
      @NonNull RecyclerView list, @NonNull ConstraintLayout profileHorizontalList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.btnAction = btnAction;
    this.list = list;
    this.profileHorizontalList = profileHorizontalList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks alert_view, imb_add, list and tv_title in that order, and throws at the first one that
   * is missing.
   */
  @NonNull
  public static ItemProfileHorizontalListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alert_view;
      FrameLayout alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.imb_add;
      ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This cast runs before tv_title is looked up, so a non-ConstraintLayout root fails with
      // ClassCastException before a missing tv_title could be reported.
      ConstraintLayout profileHorizontalList = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed as both rootView and profileHorizontalList, so those two references are
      // identical.
      return new ItemProfileHorizontalListBinding((ConstraintLayout) rootView, alertView,
          btnAction, list, profileHorizontalList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemProfileHorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the row's root; attaching happens below only on request.
    View root = inflater.inflate(R.layout.item_profile_horizontal_list, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
