/*
 * Binds the views of a time entry form (start and end time pickers with their wrapping input
 * layouts, location and remarks fields, a cancel button) to a LinearLayout root. There is no
 * inflate method, so the view tree must already exist and be passed to bind. bind looks up ten
 * children by id in order and throws an exception naming the first one missing. Several field
 * names differ from the ids they are found by, so the mapping lives only in bind.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class TimeEntryFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final AutoCompleteTextView etEndTime;

  @NonNull
  public final TextInputEditText etLocation;

  @NonNull
  public final TextInputEditText etRemarks;

  @NonNull
  public final AutoCompleteTextView etStartTime;

  @NonNull
  public final LinearLayout llStartEndTime;

  @NonNull
  public final TextInputLayout locationLayout;

  @NonNull
  public final TextInputLayout tilEndTime;

  @NonNull
  public final TextInputLayout tilRemarks;

  @NonNull
  public final TextInputLayout tilStartTime;

  private TimeEntryFormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull AutoCompleteTextView etEndTime, @NonNull TextInputEditText etLocation,
      @NonNull TextInputEditText etRemarks, @NonNull AutoCompleteTextView etStartTime,
      @NonNull LinearLayout llStartEndTime, @NonNull TextInputLayout locationLayout,
      @NonNull TextInputLayout tilEndTime, @NonNull TextInputLayout tilRemarks,
      @NonNull TextInputLayout tilStartTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.etEndTime = etEndTime;
    this.etLocation = etLocation;
    this.etRemarks = etRemarks;
    this.etStartTime = etStartTime;
    this.llStartEndTime = llStartEndTime;
    this.locationLayout = locationLayout;
    this.tilEndTime = tilEndTime;
    this.tilRemarks = tilRemarks;
    this.tilStartTime = tilStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, and the root cast happens only after all ten children have been
   * found.
   */
  @NonNull
  public static TimeEntryFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field btnCancel is filled from R.id.cancel, not an id matching its name; renaming
      // either side requires changing this line.
      id = R.id.cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.et_end_time;
      // The time fields are AutoCompleteTextView while location and remarks are TextInputEditText;
      // a view of the wrong class under one of these ids fails this assignment with
      // ClassCastException.
      AutoCompleteTextView etEndTime = ViewBindings.findChildViewById(rootView, id);
      if (etEndTime == null) {
        break missingId;
      }

      id = R.id.et_location;
      TextInputEditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      TextInputEditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.et_start_time;
      AutoCompleteTextView etStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.ll_start_end_time;
      LinearLayout llStartEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartEndTime == null) {
        break missingId;
      }

      // locationLayout is found by R.id.td_location, so its field name and id do not match.
      id = R.id.td_location;
      TextInputLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.til_end_time;
      TextInputLayout tilEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tilEndTime == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the other ids here; the layout must use exactly
      // tilRemarks.
      id = R.id.tilRemarks;
      TextInputLayout tilRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tilRemarks == null) {
        break missingId;
      }

      id = R.id.til_start_time;
      TextInputLayout tilStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tilStartTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new TimeEntryFormBinding((LinearLayout) rootView, btnCancel, etEndTime, etLocation,
          etRemarks, etStartTime, llStartEndTime, locationLayout, tilEndTime, tilRemarks,
          tilStartTime);
    }
    // Reached only via break; the stored id names the first absent view. For example, a form
    // without a cancel button reports R.id.cancel before any other check runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
