/*
 * Binds hos_horizontal_layout: a ConstraintLayout root with two ImageButtons and an EldDaysView.
 * The one-argument inflate forwards with no parent and no attaching. The three-argument inflate
 * builds the view and calls bind. bind checks the three children in order before creating the
 * instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;
import com.ut.eld.view.main.view.EldDaysView;

public final class HosHorizontalLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; set from the cast of the root view in bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton btnMoreDaysLeft;

  @NonNull
  public final ImageButton btnMoreDaysRight;

  @NonNull
  public final EldDaysView dayHosList;

  /**
   * Private; bind calls it only once all three children are found, so no field is null.
   */
  private HosHorizontalLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ImageButton btnMoreDaysLeft, @NonNull ImageButton btnMoreDaysRight,
      @NonNull EldDaysView dayHosList) {
    this.root = root;
    this.btnMoreDaysLeft = btnMoreDaysLeft;
    this.btnMoreDaysRight = btnMoreDaysRight;
    this.dayHosList = dayHosList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Forwards null and false, so the returned root is detached and the caller must add it to a
   * container itself.
   */
  @NonNull
  public static HosHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HosHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; addView follows only on request and
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.hos_horizontal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HosHorizontalLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      // Lookup order sets the error: if both arrow buttons are absent, the left one is reported
      // and the right is never searched.
      id = R.id.btn_more_days_left;
      ImageButton btnMoreDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreDaysLeft == null) {
        break missingId;
      }

      id = R.id.btn_more_days_right;
      ImageButton btnMoreDaysRight = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreDaysRight == null) {
        break missingId;
      }

      id = R.id.day_hos_list;
      EldDaysView dayHosList = ViewBindings.findChildViewById(rootView, id);
      if (dayHosList == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new HosHorizontalLayoutBinding((ConstraintLayout) rootView, btnMoreDaysLeft,
          btnMoreDaysRight, dayHosList);
    }
    // getResourceName gives the failed id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
