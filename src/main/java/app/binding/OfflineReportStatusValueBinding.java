/*
 * Binds one row layout, item_offline_report_status_value, to twelve fields. Nine are text views
 * for number, status, time, duration, location, vehicle, odometer, engine hours and notes, and
 * three are dividers. inflate creates the row and passes its root to bind. bind resolves all
 * twelve children by id in a fixed order and returns an instance only when every one is present.
 * Otherwise it throws an exception naming the first missing id. The dividers are typed as plain
 * View while every text field is a MaterialTextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;

public final class OfflineReportStatusValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id divider_engnhrs; the divider fields and their ids are named differently, so
   * search the layout by id, not by field name.
   */
  @NonNull
  public final View engineHrsDivider;

  /**
   * Bound from the id divider_odometer.
   */
  @NonNull
  public final View odometerDivider;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final MaterialTextView tvEngineHrs;

  @NonNull
  public final MaterialTextView tvLocation;

  @NonNull
  public final MaterialTextView tvNo;

  @NonNull
  public final MaterialTextView tvNotes;

  @NonNull
  public final MaterialTextView tvOdometer;

  @NonNull
  public final MaterialTextView tvStatus;

  @NonNull
  public final MaterialTextView tvTime;

  @NonNull
  public final MaterialTextView tvVehicle;

  /**
   * Bound from the id vehicle_divider, whose word order differs from the other two divider ids.
   */
  @NonNull
  public final View vehicleDivider;

  private OfflineReportStatusValueBinding(@NonNull LinearLayout rootView,
      @NonNull View engineHrsDivider, @NonNull View odometerDivider,
      @NonNull MaterialTextView tvDuration, @NonNull MaterialTextView tvEngineHrs,
      @NonNull MaterialTextView tvLocation, @NonNull MaterialTextView tvNo,
      @NonNull MaterialTextView tvNotes, @NonNull MaterialTextView tvOdometer,
      @NonNull MaterialTextView tvStatus, @NonNull MaterialTextView tvTime,
      @NonNull MaterialTextView tvVehicle, @NonNull View vehicleDivider) {
    this.rootView = rootView;
    this.engineHrsDivider = engineHrsDivider;
    this.odometerDivider = odometerDivider;
    this.tvDuration = tvDuration;
    this.tvEngineHrs = tvEngineHrs;
    this.tvLocation = tvLocation;
    this.tvNo = tvNo;
    this.tvNotes = tvNotes;
    this.tvOdometer = tvOdometer;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvVehicle = tvVehicle;
    this.vehicleDivider = vehicleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineReportStatusValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters during inflation; attachToParent true
    // calls parent.addView, so parent must then be non-null, while false leaves adding the row to
    // the caller.
    View root = inflater.inflate(R.layout.item_offline_report_status_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineReportStatusValueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Twelve lookups run in the listed order and the first null ends the block; for example, a
    // layout lacking both tv_notes (seventh) and tv_vehicle (eleventh) reports tv_notes.
    missingId: {
      id = R.id.divider_engnhrs;
      // Assigned to View, so any view class under this id is accepted; the MaterialTextView
      // lookups below instead throw ClassCastException when the view under their id is of another
      // class.
      View engineHrsDivider = ViewBindings.findChildViewById(rootView, id);
      if (engineHrsDivider == null) {
        break missingId;
      }

      id = R.id.divider_odometer;
      View odometerDivider = ViewBindings.findChildViewById(rootView, id);
      if (odometerDivider == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_engine_hrs;
      MaterialTextView tvEngineHrs = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineHrs == null) {
        break missingId;
      }

      id = R.id.tv_location;
      MaterialTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_no;
      MaterialTextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      MaterialTextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_odometer;
      MaterialTextView tvOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometer == null) {
        break missingId;
      }

      id = R.id.tv_status;
      MaterialTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_vehicle;
      MaterialTextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.vehicle_divider;
      View vehicleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDivider == null) {
        break missingId;
      }

      // Runs only once all twelve lookups succeed, so every field is non-null; a root that is not
      // a LinearLayout makes this cast throw.
      return new OfflineReportStatusValueBinding((LinearLayout) rootView, engineHrsDivider,
          odometerDivider, tvDuration, tvEngineHrs, tvLocation, tvNo, tvNotes, tvOdometer, tvStatus,
          tvTime, tvVehicle, vehicleDivider);
    }
    // id holds the first of the twelve ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
