/*
 * Binds layout_hos_mobile_vert: a ConstraintLayout root holding five HosView children and five
 * RelativeLayout children. The root is also exposed as container. Either inflate overload ends in
 * bind, which looks up the ten children in a fixed order. bind builds the binding only when all
 * ten are present and throws on the first one absent. The twelve constructor arguments are passed
 * in the same order the fields are declared, so adding a view means changing the fields, the
 * constructor and the lookup sequence together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;
import com.ut.eld.shared.view.HosView;

public final class LayoutHosMobileVertBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as container.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HosView breakHos;

  /**
   * Not found by id: bind casts the root view, so container == getRoot() for every instance.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HosView cycleHos;

  @NonNull
  public final HosView drivingHos;

  @NonNull
  public final RelativeLayout flBreakHos;

  @NonNull
  public final RelativeLayout flCycleHos;

  @NonNull
  public final RelativeLayout flDrivingHos;

  @NonNull
  public final RelativeLayout flRecapHos;

  @NonNull
  public final RelativeLayout flShiftHos;

  @NonNull
  public final HosView recapHos;

  @NonNull
  public final HosView shiftHos;

  /**
   * Private; only bind calls it, once every HosView and RelativeLayout has been found.
   */
  private LayoutHosMobileVertBinding(@NonNull ConstraintLayout root, @NonNull HosView breakHos,
      @NonNull ConstraintLayout container, @NonNull HosView cycleHos, @NonNull HosView drivingHos,
      @NonNull RelativeLayout flBreakHos, @NonNull RelativeLayout flCycleHos,
      @NonNull RelativeLayout flDrivingHos, @NonNull RelativeLayout flRecapHos,
      @NonNull RelativeLayout flShiftHos, @NonNull HosView recapHos, @NonNull HosView shiftHos) {
    this.root = root;
    this.breakHos = breakHos;
    this.container = container;
    this.cycleHos = cycleHos;
    this.drivingHos = drivingHos;
    this.flBreakHos = flBreakHos;
    this.flCycleHos = flCycleHos;
    this.flDrivingHos = flDrivingHos;
    this.flRecapHos = flRecapHos;
    this.flShiftHos = flShiftHos;
    this.recapHos = recapHos;
    this.shiftHos = shiftHos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutHosMobileVertBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller gets a detached root and must add it somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHosMobileVertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; the optional addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hos_mobile_vert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHosMobileVertBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      // breakHos is checked before anything else, so a layout missing both breakHos and shiftHos
      // reports breakHos.
      id = R.id.breakHos;
      HosView breakHos = ViewBindings.findChildViewById(rootView, id);
      if (breakHos == null) {
        break missingId;
      }

      // The root cast sits between the breakHos and cycleHos lookups. With breakHos present, a
      // root that is not a ConstraintLayout throws ClassCastException here, and none of the later
      // ids are searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cycleHos;
      HosView cycleHos = ViewBindings.findChildViewById(rootView, id);
      if (cycleHos == null) {
        break missingId;
      }

      id = R.id.drivingHos;
      HosView drivingHos = ViewBindings.findChildViewById(rootView, id);
      if (drivingHos == null) {
        break missingId;
      }

      id = R.id.fl_breakHos;
      RelativeLayout flBreakHos = ViewBindings.findChildViewById(rootView, id);
      if (flBreakHos == null) {
        break missingId;
      }

      id = R.id.fl_cycleHos;
      RelativeLayout flCycleHos = ViewBindings.findChildViewById(rootView, id);
      if (flCycleHos == null) {
        break missingId;
      }

      id = R.id.fl_drivingHos;
      RelativeLayout flDrivingHos = ViewBindings.findChildViewById(rootView, id);
      if (flDrivingHos == null) {
        break missingId;
      }

      id = R.id.fl_recapHos;
      RelativeLayout flRecapHos = ViewBindings.findChildViewById(rootView, id);
      if (flRecapHos == null) {
        break missingId;
      }

      id = R.id.fl_shiftHos;
      RelativeLayout flShiftHos = ViewBindings.findChildViewById(rootView, id);
      if (flShiftHos == null) {
        break missingId;
      }

      id = R.id.recapHos;
      HosView recapHos = ViewBindings.findChildViewById(rootView, id);
      if (recapHos == null) {
        break missingId;
      }

      id = R.id.shiftHos;
      HosView shiftHos = ViewBindings.findChildViewById(rootView, id);
      if (shiftHos == null) {
        break missingId;
      }

      // The root view is passed twice, as root and as container; both end up as the same
      // ConstraintLayout.
      return new LayoutHosMobileVertBinding((ConstraintLayout) rootView, breakHos, container,
          cycleHos, drivingHos, flBreakHos, flCycleHos, flDrivingHos, flRecapHos, flShiftHos,
          recapHos, shiftHos);
    }
    // id still names the failed lookup; e.g. with everything up to fl_recapHos found but
    // fl_shiftHos absent, the message names fl_shiftHos in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
