/*
 * Binds the fragment_create_unidentified_driving layout to FragmentCreateRalvoLinBinding. The
 * layout has a NestedScrollView root with a LinearLayout container, start and end date and time
 * fields, from and to location inputs, six TextInputLayouts, a save button, and a progress view
 * wrapped in its own ProgressBarBinding2. inflate builds the tree and passes the root to bind.
 * bind resolves every child by id in a fixed order, stopping at the first absent id and throwing
 * with its resource name. The binding is constructed only after all lookups, including the nested
 * progress bind, have returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class FragmentCreateRalvoLinBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Resolved from R.id.container as a LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * dateEnd, dateStart, endTime and startTime are AutoCompleteTextViews, resolved from date_end,
   * date_start, end_time and start_time.
   */
  @NonNull
  public final AutoCompleteTextView dateEnd;

  @NonNull
  public final AutoCompleteTextView dateStart;

  @NonNull
  public final AutoCompleteTextView endTime;

  /**
   * locationFrom and locationTo are TextInputEditTexts from location_from and location_to, unlike
   * the date and time fields.
   */
  @NonNull
  public final TextInputEditText locationFrom;

  @NonNull
  public final TextInputEditText locationTo;

  /**
   * Holds a nested binding built from the view found under R.id.progress, not the view itself.
   */
  @NonNull
  public final ProgressBarBinding2 progress;

  /**
   * Resolved from R.id.save_test_event.
   */
  @NonNull
  public final MaterialButton saveTestEvent;

  @NonNull
  public final AutoCompleteTextView startTime;

  /**
   * Each til field is resolved from the matching til_ id; for example, tilDateEnd comes from
   * til_date_end.
   */
  @NonNull
  public final TextInputLayout tilDateEnd;

  @NonNull
  public final TextInputLayout tilDateStart;

  @NonNull
  public final TextInputLayout tilEndTime;

  @NonNull
  public final TextInputLayout tilLocationFrom;

  @NonNull
  public final TextInputLayout tilLocationTo;

  @NonNull
  public final TextInputLayout tilStartTime;

  private FragmentCreateRalvoLinBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull AutoCompleteTextView dateEnd,
      @NonNull AutoCompleteTextView dateStart, @NonNull AutoCompleteTextView endTime,
      @NonNull TextInputEditText locationFrom, @NonNull TextInputEditText locationTo,
      @NonNull ProgressBarBinding2 progress, @NonNull MaterialButton saveTestEvent,
      @NonNull AutoCompleteTextView startTime, @NonNull TextInputLayout tilDateEnd,
      @NonNull TextInputLayout tilDateStart, @NonNull TextInputLayout tilEndTime,
      @NonNull TextInputLayout tilLocationFrom, @NonNull TextInputLayout tilLocationTo,
      @NonNull TextInputLayout tilStartTime) {
    this.rootView = rootView;
    this.container = container;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.endTime = endTime;
    this.locationFrom = locationFrom;
    this.locationTo = locationTo;
    this.progress = progress;
    this.saveTestEvent = saveTestEvent;
    this.startTime = startTime;
    this.tilDateEnd = tilDateEnd;
    this.tilDateStart = tilDateStart;
    this.tilEndTime = tilEndTime;
    this.tilLocationFrom = tilLocationFrom;
    this.tilLocationTo = tilLocationTo;
    this.tilStartTime = tilStartTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateRalvoLinBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_create_unidentified_driving unattached so that the returned view is its
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_unidentified_driving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRalvoLinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step assigns id before its lookup, so the throw below reports the first failure. For
    // example, if location_to and start_time are both absent, only location_to is named.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date_end;
      AutoCompleteTextView dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.date_start;
      AutoCompleteTextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.end_time;
      AutoCompleteTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.location_from;
      TextInputEditText locationFrom = ViewBindings.findChildViewById(rootView, id);
      if (locationFrom == null) {
        break missingId;
      }

      id = R.id.location_to;
      TextInputEditText locationTo = ViewBindings.findChildViewById(rootView, id);
      if (locationTo == null) {
        break missingId;
      }

      id = R.id.progress;
      // Found as a plain View and handed to ProgressBarBinding2.bind. The null check here covers
      // only this outer view, and that bind runs before the remaining lookups.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBarBinding2 progressBinding = ProgressBarBinding2.bind(progress);

      id = R.id.save_test_event;
      MaterialButton saveTestEvent = ViewBindings.findChildViewById(rootView, id);
      if (saveTestEvent == null) {
        break missingId;
      }

      id = R.id.start_time;
      AutoCompleteTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.til_date_end;
      TextInputLayout tilDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tilDateEnd == null) {
        break missingId;
      }

      id = R.id.til_date_start;
      TextInputLayout tilDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tilDateStart == null) {
        break missingId;
      }

      id = R.id.til_end_time;
      TextInputLayout tilEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tilEndTime == null) {
        break missingId;
      }

      id = R.id.til_location_from;
      TextInputLayout tilLocationFrom = ViewBindings.findChildViewById(rootView, id);
      if (tilLocationFrom == null) {
        break missingId;
      }

      id = R.id.til_location_to;
      TextInputLayout tilLocationTo = ViewBindings.findChildViewById(rootView, id);
      if (tilLocationTo == null) {
        break missingId;
      }

      id = R.id.til_start_time;
      TextInputLayout tilStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tilStartTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView. progressBinding, not the raw
      // progress view, goes into the progress field.
      return new FragmentCreateRalvoLinBinding((NestedScrollView) rootView, container,
          dateEnd, dateStart, endTime, locationFrom, locationTo, progressBinding, saveTestEvent,
          startTime, tilDateEnd, tilDateStart, tilEndTime, tilLocationFrom, tilLocationTo,
          tilStartTime);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
