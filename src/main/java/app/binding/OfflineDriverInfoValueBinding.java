/*
 * Gives typed access to the item_offline_report_driver_info_value layout, a ConstraintLayout
 * holding two key and value text view pairs, five views typed only as View, a Barrier and a
 * Guideline. inflate creates the layout and passes its root to bind. bind looks up all eleven
 * children by id. It returns a binding only when every one is present, and otherwise throws with
 * the resource name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class OfflineDriverInfoValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helper views. They are looked up and required just
   * like the visible children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomDiv;

  @NonNull
  public final View centerDiv;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final View leftDiv;

  @NonNull
  public final View rightDiv;

  @NonNull
  public final View topDiv;

  @NonNull
  public final AppCompatTextView tvFirstKey;

  @NonNull
  public final AppCompatTextView tvFirstValue;

  @NonNull
  public final AppCompatTextView tvSecondKey;

  @NonNull
  public final AppCompatTextView tvSecondValue;

  private OfflineDriverInfoValueBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View bottomDiv, @NonNull View centerDiv, @NonNull Guideline guidelineVertical,
      @NonNull View leftDiv, @NonNull View rightDiv, @NonNull View topDiv,
      @NonNull AppCompatTextView tvFirstKey, @NonNull AppCompatTextView tvFirstValue,
      @NonNull AppCompatTextView tvSecondKey, @NonNull AppCompatTextView tvSecondValue) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomDiv = bottomDiv;
    this.centerDiv = centerDiv;
    this.guidelineVertical = guidelineVertical;
    this.leftDiv = leftDiv;
    this.rightDiv = rightDiv;
    this.topDiv = topDiv;
    this.tvFirstKey = tvFirstKey;
    this.tvFirstValue = tvFirstValue;
    this.tvSecondKey = tvSecondKey;
    this.tvSecondValue = tvSecondValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineDriverInfoValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params based on parent
    // while still returning the root itself. When attachToParent is true, addView attaches it,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_offline_report_driver_info_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineDriverInfoValueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eleven lookups run in a fixed order. For example, if the layout lacked only tv_second_value,
    // the first ten would succeed and the message would name tv_second_value, since id holds it at
    // the break.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_div;
      // Typed as plain View, so a view of any class under this id is accepted. The same holds for
      // the other four children typed View below.
      View bottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (bottomDiv == null) {
        break missingId;
      }

      id = R.id.center_div;
      View centerDiv = ViewBindings.findChildViewById(rootView, id);
      if (centerDiv == null) {
        break missingId;
      }

      // Unlike the other ids, this one is written in camel case, so the layout must declare it
      // exactly as guidelineVertical.
      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.left_div;
      View leftDiv = ViewBindings.findChildViewById(rootView, id);
      if (leftDiv == null) {
        break missingId;
      }

      id = R.id.right_div;
      View rightDiv = ViewBindings.findChildViewById(rootView, id);
      if (rightDiv == null) {
        break missingId;
      }

      id = R.id.top_div;
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }

      id = R.id.tv_first_key;
      AppCompatTextView tvFirstKey = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstKey == null) {
        break missingId;
      }

      id = R.id.tv_first_value;
      AppCompatTextView tvFirstValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstValue == null) {
        break missingId;
      }

      id = R.id.tv_second_key;
      AppCompatTextView tvSecondKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondKey == null) {
        break missingId;
      }

      id = R.id.tv_second_value;
      AppCompatTextView tvSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondValue == null) {
        break missingId;
      }

      // Runs only after all eleven children are found. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new OfflineDriverInfoValueBinding((ConstraintLayout) rootView, barrier, bottomDiv,
          centerDiv, guidelineVertical, leftDiv, rightDiv, topDiv, tvFirstKey, tvFirstValue,
          tvSecondKey, tvSecondValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
