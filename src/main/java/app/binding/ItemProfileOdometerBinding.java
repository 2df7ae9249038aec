/*
 * Binds a list-item layout that shows start and end values, each with a hint, a summary value
 * inside a card, and a delete image button, all under a ConstraintLayout root. inflate creates the
 * item and passes it to bind. bind looks up nine children by id in alphabetical field order, and
 * the first absent one aborts with an exception naming it. Because the constructor is private, a
 * binding exists only when all nine views were found. The two LinearLayout fields are the
 * containers found by ll_start and ll_end, separate from the text views inside them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ut.eld.R;

public final class ItemProfileOdometerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvSumOdometer;

  @NonNull
  public final ImageButton deleteOdometer;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndHint;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartHint;

  @NonNull
  public final TextView tvSumOdometer;

  private ItemProfileOdometerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvSumOdometer, @NonNull ImageButton deleteOdometer,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llStart, @NonNull TextView tvEnd,
      @NonNull TextView tvEndHint, @NonNull TextView tvStart, @NonNull TextView tvStartHint,
      @NonNull TextView tvSumOdometer) {
    this.rootView = rootView;
    this.cvSumOdometer = cvSumOdometer;
    this.deleteOdometer = deleteOdometer;
    this.llEnd = llEnd;
    this.llStart = llStart;
    this.tvEnd = tvEnd;
    this.tvEndHint = tvEndHint;
    this.tvStart = tvStart;
    this.tvStartHint = tvStartHint;
    this.tvSumOdometer = tvSumOdometer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileOdometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the item root, not the parent, because attachToRoot is false. It is
    // added to parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_odometer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileOdometerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Before each lookup, id is set to the id being searched for, so a break leaves the failing
      // one in id for the message below.
      id = R.id.cv_sum_odometer;
      MaterialCardView cvSumOdometer = ViewBindings.findChildViewById(rootView, id);
      if (cvSumOdometer == null) {
        break missingId;
      }

      // Typed as ImageButton; ViewBindings.findChildViewById returns a generic type, so a view of
      // another class under this id would fail with ClassCastException at this assignment.
      id = R.id.delete_odometer;
      ImageButton deleteOdometer = ViewBindings.findChildViewById(rootView, id);
      if (deleteOdometer == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      // Text views and their hint views have separate ids; with both missing, tv_end is reported
      // before tv_end_hint because it is checked first.
      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_end_hint;
      TextView tvEndHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEndHint == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_start_hint;
      TextView tvStartHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartHint == null) {
        break missingId;
      }

      id = R.id.tv_sum_odometer;
      TextView tvSumOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tvSumOdometer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nine lookups, so a root of
      // another type fails only once every child exists.
      return new ItemProfileOdometerBinding((ConstraintLayout) rootView, cvSumOdometer,
          deleteOdometer, llEnd, llStart, tvEnd, tvEndHint, tvStart, tvStartHint, tvSumOdometer);
    }
    // For example, if only tv_start_hint is absent, the first seven lookups pass and this names
    // R.id.tv_start_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
