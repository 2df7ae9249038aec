/*
 * Binds the driving fragment layout, rooted in a ConstraintLayout, to typed references for eleven
 * child views: the driving button, a HosLayout, the device state view, several image and text
 * views, a motion-state card, the warnings list and a day/night toggle. inflate builds the tree
 * and passes it to bind. bind resolves each child by id in the order the fields are declared and
 * constructs the binding only when all eleven are found. Any absent child stops the lookups at
 * once and produces one exception naming that child's id, so later children are never searched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ut.eld.R;
import com.ut.eld.shared.view.HosLayout;
import com.ut.eld.view.driving.view.BluetoothStateView;
import com.ut.eld.view.driving.view.DrivingButton;

public final class FragmentDrivingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrivingButton drivingButton;

  @NonNull
  public final HosLayout hosLayout;

  /**
   * Held as a BluetoothStateView but found under imgEldDeviceState. If the view with that id is of
   * another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BluetoothStateView deviceStateView;

  @NonNull
  public final ImageView mdIcon;

  @NonNull
  public final TextView motionState;

  @NonNull
  public final MaterialCardView motionStateCard;

  @NonNull
  public final ImageView motionStateImage;

  @NonNull
  public final RecyclerView warningsList;

  @NonNull
  public final ImageButton toggleDayNight;

  @NonNull
  public final TextView clockText;

  @NonNull
  public final TextView vehicleIdText;

  private FragmentDrivingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrivingButton drivingButton, @NonNull HosLayout hosLayout,
      @NonNull BluetoothStateView deviceStateView, @NonNull ImageView mdIcon,
      @NonNull TextView motionState, @NonNull MaterialCardView motionStateCard,
      @NonNull ImageView motionStateImage, @NonNull RecyclerView warningsList,
      @NonNull ImageButton toggleDayNight, @NonNull TextView clockText,
      @NonNull TextView vehicleIdText) {
    this.rootView = rootView;
    this.drivingButton = drivingButton;
    this.hosLayout = hosLayout;
    this.deviceStateView = deviceStateView;
    this.mdIcon = mdIcon;
    this.motionState = motionState;
    this.motionStateCard = motionStateCard;
    this.motionStateImage = motionStateImage;
    this.warningsList = warningsList;
    this.toggleDayNight = toggleDayNight;
    this.clockText = clockText;
    this.vehicleIdText = vehicleIdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is the fragment's own layout.
    // Attaching, when asked, is done by the explicit addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_driving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so the break that follows a null result leaves
      // exactly that id for the error message.
      id = R.id.driving_button;
      DrivingButton drivingButton = ViewBindings.findChildViewById(rootView, id);
      if (drivingButton == null) {
        break missingId;
      }

      id = R.id.hos_layout;
      HosLayout hosLayout = ViewBindings.findChildViewById(rootView, id);
      if (hosLayout == null) {
        break missingId;
      }

      id = R.id.imgEldDeviceState;
      BluetoothStateView deviceStateView = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateView == null) {
        break missingId;
      }

      id = R.id.iv_md;
      ImageView mdIcon = ViewBindings.findChildViewById(rootView, id);
      if (mdIcon == null) {
        break missingId;
      }

      id = R.id.motion_state;
      TextView motionState = ViewBindings.findChildViewById(rootView, id);
      if (motionState == null) {
        break missingId;
      }

      id = R.id.motion_state_card;
      MaterialCardView motionStateCard = ViewBindings.findChildViewById(rootView, id);
      if (motionStateCard == null) {
        break missingId;
      }

      id = R.id.motion_state_image;
      ImageView motionStateImage = ViewBindings.findChildViewById(rootView, id);
      if (motionStateImage == null) {
        break missingId;
      }

      // Later lookups such as this one run only when every earlier child was found. With both
      // rv_warnings and tv_clock absent, the message names rv_warnings.
      id = R.id.rv_warnings;
      RecyclerView warningsList = ViewBindings.findChildViewById(rootView, id);
      if (warningsList == null) {
        break missingId;
      }

      id = R.id.toggle_day_night;
      ImageButton toggleDayNight = ViewBindings.findChildViewById(rootView, id);
      if (toggleDayNight == null) {
        break missingId;
      }

      id = R.id.tv_clock;
      TextView clockText = ViewBindings.findChildViewById(rootView, id);
      if (clockText == null) {
        break missingId;
      }

      id = R.id.tvVehicleId;
      TextView vehicleIdText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIdText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, after all eleven children resolved, and throws
      // ClassCastException if the root has another type.
      return new FragmentDrivingBinding((ConstraintLayout) rootView, drivingButton, hosLayout,
          deviceStateView, mdIcon, motionState, motionStateCard, motionStateImage, warningsList,
          toggleDayNight, clockText, vehicleIdText);
    }
    // For example, a layout lacking tvVehicleId reaches here with id equal to R.id.tvVehicleId.
    // getResourceName then expands it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
