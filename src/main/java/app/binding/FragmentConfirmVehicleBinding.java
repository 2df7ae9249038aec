/*
 * Binds the vehicle-confirmation screen: the toolbar, the swipe-to-refresh container, the vehicle
 * list, a progress bar and an included placeholder for an empty list. bind finds the include by
 * empty_vehicles_view and binds its inner views through PlaceholderTitleBinding.bind before
 * continuing with the remaining ids. The holder therefore exists only when both the outer layout
 * and the include are complete. Any missing id raises NullPointerException with that id's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.ut.eld.R;

/**
 * Binds fragment_confirm_vehicle; emptyVehiclesView is an included placeholder.
 */
public final class FragmentConfirmVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlaceholderTitleBinding emptyVehiclesView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentConfirmVehicleBinding(@NonNull LinearLayout rootView, @NonNull PlaceholderTitleBinding emptyVehiclesView, @NonNull RecyclerView list, @NonNull ProgressBar pb, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyVehiclesView = emptyVehiclesView;
    this.list = list;
    this.pb = pb;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload passes null and false, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_confirm_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is found as a single view and handed to PlaceholderTitleBinding.bind, which
      // binds its children from that view. An exception thrown there leaves this bind before the
      // remaining ids are checked.
      id = R.id.empty_vehicles_view;
      View emptyVehiclesView = ViewBindings.findChildViewById(rootView, id);
      if (emptyVehiclesView == null) {
        break missingId;
      }
      PlaceholderTitleBinding binding_emptyVehiclesView = PlaceholderTitleBinding.bind(emptyVehiclesView);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The fields are final and set once here, so a binding always refers to the tree it was
      // built from; a re-inflated tree needs a new instance.
      return new FragmentConfirmVehicleBinding((LinearLayout) rootView, binding_emptyVehiclesView, list, pb, swipeRefresh, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
