/*
 * Binds the views of the fragment_dvir_list layout to typed fields, so callers reach them without
 * their own lookups. inflate builds the layout and then hands its root to bind. bind looks up each
 * child by id and throws if a required child is absent. Otherwise it wraps the root together with
 * the children it found. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class DvirListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoInspections;

  /**
   * May be null: bind looks this view up but never checks the result, unlike the other three
   * children.
   */
  @Nullable
  public final Placeholder placeholder;

  @NonNull
  public final RecyclerView rvDvir;

  @NonNull
  public final TextView tvNoInspections;

  private DvirListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNoInspections,
      @Nullable Placeholder placeholder, @NonNull RecyclerView rvDvir,
      @NonNull TextView tvNoInspections) {
    this.rootView = rootView;
    this.ivNoInspections = ivNoInspections;
    this.placeholder = placeholder;
    this.rvDvir = rvDvir;
    this.tvNoInspections = tvNoInspections;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DvirListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. The false argument makes
    // inflate return the layout's own root rather than parent, which is what bind needs. A true
    // attachToParent therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_dvir_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DvirListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_no_inspections;
      ImageView ivNoInspections = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInspections == null) {
        break missingId;
      }

      // There is no null check here, so a layout without this id still binds, with placeholder set
      // to null. id is overwritten before the next break, so this id never appears in the error
      // message.
      id = R.id.placeholder;
      Placeholder placeholder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_dvir;
      RecyclerView rvDvir = ViewBindings.findChildViewById(rootView, id);
      if (rvDvir == null) {
        break missingId;
      }

      id = R.id.tv_no_inspections;
      TextView tvNoInspections = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInspections == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DvirListBinding((ConstraintLayout) rootView, ivNoInspections, placeholder, rvDvir,
          tvNoInspections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
