/*
 * Binds one row of the item_offline_report_dvir layout, holding typed references to twenty child
 * views: text views, two signature images, their RelativeLayout holders, a signs container and two
 * bottom LinearLayouts. inflate creates the row detached and, if asked, adds it to the parent
 * before calling bind. bind looks up the children in the order of their id names and throws a
 * NullPointerException for the first one it cannot find. An instance therefore exists only when
 * all twenty were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class ItemOfflineReportDvirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound through an id from the com.pt.sdk R class rather than the app's own R class.
   */
  @NonNull
  public final LinearLayout bottom;

  /**
   * Bound to the id bottom1 and kept apart from bottom, which uses a different id from a different
   * R class.
   */
  @NonNull
  public final LinearLayout bottomAlt;

  /**
   * carrier and carrierText are distinct views with their own ids (carrier and tv_carrier).
   * datetime, driver, location, status and vehicle have the same kind of tv_ partner.
   */
  @NonNull
  public final AppCompatTextView carrier;

  @NonNull
  public final AppCompatTextView datetime;

  @NonNull
  public final AppCompatTextView driver;

  @NonNull
  public final AppCompatImageView mechanicSignImage;

  /**
   * Bound to iv_sign and separate from mechanicSignImage, which is bound to iv_mechanic_sign.
   */
  @NonNull
  public final AppCompatImageView signImage;

  /**
   * driverSignLayout and mechanicSignLayout are RelativeLayouts found by their own ids,
   * independently of the image views.
   */
  @NonNull
  public final RelativeLayout driverSignLayout;

  @NonNull
  public final RelativeLayout mechanicSignLayout;

  @NonNull
  public final AppCompatTextView location;

  @NonNull
  public final LinearLayout signsContainer;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatTextView carrierText;

  @NonNull
  public final AppCompatTextView dateTimeText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView driverNameText;

  @NonNull
  public final AppCompatTextView locationText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView vehicleText;

  @NonNull
  public final AppCompatTextView vehicle;

  /**
   * Private; within this class only bind calls it, with the views in the same order that bind
   * looks them up, so every field is non-null.
   */
  private ItemOfflineReportDvirBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull LinearLayout bottomAlt, @NonNull AppCompatTextView carrier,
      @NonNull AppCompatTextView datetime, @NonNull AppCompatTextView driver,
      @NonNull AppCompatImageView mechanicSignImage, @NonNull AppCompatImageView signImage,
      @NonNull RelativeLayout driverSignLayout, @NonNull RelativeLayout mechanicSignLayout,
      @NonNull AppCompatTextView location, @NonNull LinearLayout signsContainer,
      @NonNull AppCompatTextView status, @NonNull AppCompatTextView carrierText,
      @NonNull AppCompatTextView dateTimeText, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatTextView driverNameText, @NonNull AppCompatTextView locationText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView vehicleText,
      @NonNull AppCompatTextView vehicle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomAlt = bottomAlt;
    this.carrier = carrier;
    this.datetime = datetime;
    this.driver = driver;
    this.mechanicSignImage = mechanicSignImage;
    this.signImage = signImage;
    this.driverSignLayout = driverSignLayout;
    this.mechanicSignLayout = mechanicSignLayout;
    this.location = location;
    this.signsContainer = signsContainer;
    this.status = status;
    this.carrierText = carrierText;
    this.dateTimeText = dateTimeText;
    this.descriptionText = descriptionText;
    this.driverNameText = driverNameText;
    this.locationText = locationText;
    this.statusText = statusText;
    this.vehicleText = vehicleText;
    this.vehicle = vehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineReportDvirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root itself, which is the view bind needs; attaching is
    // optional and done below.
    View root = inflater.inflate(R.layout.item_offline_report_dvir, parent, false);
    // addView is called on parent directly, so a non-null parent is required when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineReportDvirBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was not
    // found, which the code after the block reports.
    missingId: {
      // This id comes from the com.pt.sdk R class, so the row's bottom view must use that id.
      id = com.pt.sdk.R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // Although the id is bottom1, the view is exposed under the field name bottomAlt.
      id = R.id.bottom1;
      LinearLayout bottomAlt = ViewBindings.findChildViewById(rootView, id);
      if (bottomAlt == null) {
        break missingId;
      }

      id = R.id.carrier;
      AppCompatTextView carrier = ViewBindings.findChildViewById(rootView, id);
      if (carrier == null) {
        break missingId;
      }

      id = R.id.datetime;
      AppCompatTextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.driver;
      AppCompatTextView driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the id names, from bottom to vehicle. The first
      // absent view in that order is the one reported.
      id = R.id.iv_mechanic_sign;
      AppCompatImageView mechanicSignImage = ViewBindings.findChildViewById(rootView, id);
      if (mechanicSignImage == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      AppCompatImageView signImage = ViewBindings.findChildViewById(rootView, id);
      if (signImage == null) {
        break missingId;
      }

      id = R.id.layout_driver_sign;
      RelativeLayout driverSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverSignLayout == null) {
        break missingId;
      }

      id = R.id.layout_mechanic_sign;
      RelativeLayout mechanicSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (mechanicSignLayout == null) {
        break missingId;
      }

      id = R.id.location;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.signs_container;
      LinearLayout signsContainer = ViewBindings.findChildViewById(rootView, id);
      if (signsContainer == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The tv_-prefixed ids are resolved after the plain ones. So if both carrier and tv_carrier
      // are absent, the error names carrier.
      id = R.id.tv_carrier;
      AppCompatTextView carrierText = ViewBindings.findChildViewById(rootView, id);
      if (carrierText == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      AppCompatTextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_driver_name;
      AppCompatTextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // For example, if tv_status and vehicle are both absent, the loop stops at tv_status, and
      // only that id appears in the message.
      id = R.id.tv_status;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_vehicle;
      AppCompatTextView vehicleText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleText == null) {
        break missingId;
      }

      id = R.id.vehicle;
      AppCompatTextView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout; any other root type throws
      // ClassCastException before a binding is built.
      return new ItemOfflineReportDvirBinding((LinearLayout) rootView, bottom, bottomAlt, carrier,
          datetime, driver, mechanicSignImage, signImage, driverSignLayout, mechanicSignLayout,
          location, signsContainer, status, carrierText, dateTimeText, descriptionText,
          driverNameText, locationText, statusText, vehicleText, vehicle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
