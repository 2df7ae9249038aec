/*
 * Wraps item_profile_vehicle_with_branera: bind finds the odometer image and the vehicle title by
 * id under the LinearLayout root and exposes the root a second time as container. inflate builds
 * the tree and hands it to bind, which throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

/**
 * Binds item_profile_vehicle_with_branera, where container is the LinearLayout root itself
 * rather than a child.
 */
public final class ItemProfileVehicleWithBraneraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addOdometerImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView vehicleTitle;

  private ItemProfileVehicleWithBraneraBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addOdometerImage, @NonNull LinearLayout container,
      @NonNull TextView vehicleTitle) {
    this.rootView = rootView;
    this.addOdometerImage = addOdometerImage;
    this.container = container;
    this.vehicleTitle = vehicleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileVehicleWithBraneraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own LinearLayout, which bind casts;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_profile_vehicle_with_branera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileVehicleWithBraneraBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.img_add_odometer;
      ImageView addOdometerImage = ViewBindings.findChildViewById(rootView, id);
      if (addOdometerImage == null) {
        break missingId;
      }

      // The cast happens between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException before tv_vehicle_title is ever checked; container and rootView hold
      // the same object.
      LinearLayout container = (LinearLayout) rootView;

      // If this lookup fails, id has been reset from img_add_odometer to tv_vehicle_title, so the
      // error names the title view.
      id = R.id.tv_vehicle_title;
      TextView vehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }

      return new ItemProfileVehicleWithBraneraBinding((LinearLayout) rootView, addOdometerImage,
          container, vehicleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
