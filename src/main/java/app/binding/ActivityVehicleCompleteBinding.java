/*
 * Binds the vehicle list screen layout, whose root is a LinearLayout, to typed references for its
 * app bar, vehicle RecyclerView and toolbar. Both inflate overloads funnel into bind. bind looks
 * up each required child in a fixed order and builds the binding only once all are found;
 * otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ut.eld.R;

public final class ActivityVehicleCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same object as the root view; no separate content container is looked up for it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView vehiclesList;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityVehicleCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView vehiclesList, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.vehiclesList = vehiclesList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null for the one-argument form. It has to be non-null only when attachToParent
    // is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_vehicle_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Assigned before the rv_vehicles lookup, so a root that is not a LinearLayout fails here
      // with ClassCastException even when the later children exist.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rv_vehicles;
      RecyclerView vehiclesList = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityVehicleCompleteBinding((LinearLayout) rootView, appBarLayout, contentLayout,
          vehiclesList, toolbar);
    }
    // Reached only by a break, so id is the app bar, list or toolbar id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
