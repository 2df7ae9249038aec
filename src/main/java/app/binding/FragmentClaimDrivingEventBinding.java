/*
 * Wraps the fragment_claim_driving_event layout, exposing its app bar, toolbar, date, event-type
 * and vehicle text views, the event-type dropdown, five TextInputEditText fields, six
 * TextInputLayouts, an inputs container, two buttons and a nested progress binding. inflate builds
 * the tree, and bind resolves each child by id in a fixed order, turning the included progress
 * view into its own ProgressBarBinding2 before it continues. The first missing id aborts binding
 * with a NullPointerException that names it. All fields are final and set once by the private
 * constructor, so a binding refers only to views from the one tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class FragmentClaimDrivingEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AutoCompleteTextView eventTypeInput;

  @NonNull
  public final MaterialButton claimDrivingButton;

  @NonNull
  public final MaterialButton rejectDrivingButton;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView eventTypeView;

  @NonNull
  public final LinearLayout inputsContainer;

  /**
   * Holds a nested binding for the included progress layout rather than a raw View; bind creates
   * it from the view found under R.id.progress.
   */
  @NonNull
  public final ProgressBarBinding2 progress;

  /**
   * Each TextInputEditText here is found by its ted_ id and each TextInputLayout below by its til_
   * id; they are looked up separately, so binding does not check that a layout actually contains
   * its matching input.
   */
  @NonNull
  public final TextInputEditText commentInput;

  @NonNull
  public final TextInputEditText distanceInput;

  @NonNull
  public final TextInputEditText durationInput;

  @NonNull
  public final TextInputEditText locationFromInput;

  @NonNull
  public final TextInputEditText locationToInput;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final TextInputLayout distanceLayout;

  @NonNull
  public final TextInputLayout durationLayout;

  /**
   * Of the six layouts, only this one has no matching ted_ input field; the event-type entry field
   * is eventTypeInput, found by autocomplete_eld_event_type.
   */
  @NonNull
  public final TextInputLayout eventTypeLayout;

  @NonNull
  public final TextInputLayout locationFromLayout;

  @NonNull
  public final TextInputLayout locationToLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView vehicleIdView;

  /**
   * Private, so instances come only from bind, which passes in views it has already found to be
   * non-null.
   */
  private FragmentClaimDrivingEventBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AutoCompleteTextView eventTypeInput,
      @NonNull MaterialButton claimDrivingButton, @NonNull MaterialButton rejectDrivingButton,
      @NonNull TextView dateView, @NonNull TextView eventTypeView,
      @NonNull LinearLayout inputsContainer, @NonNull ProgressBarBinding2 progress,
      @NonNull TextInputEditText commentInput, @NonNull TextInputEditText distanceInput,
      @NonNull TextInputEditText durationInput, @NonNull TextInputEditText locationFromInput,
      @NonNull TextInputEditText locationToInput, @NonNull TextInputLayout commentLayout,
      @NonNull TextInputLayout distanceLayout, @NonNull TextInputLayout durationLayout,
      @NonNull TextInputLayout eventTypeLayout, @NonNull TextInputLayout locationFromLayout,
      @NonNull TextInputLayout locationToLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView vehicleIdView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.eventTypeInput = eventTypeInput;
    this.claimDrivingButton = claimDrivingButton;
    this.rejectDrivingButton = rejectDrivingButton;
    this.dateView = dateView;
    this.eventTypeView = eventTypeView;
    this.inputsContainer = inputsContainer;
    this.progress = progress;
    this.commentInput = commentInput;
    this.distanceInput = distanceInput;
    this.durationInput = durationInput;
    this.locationFromInput = locationFromInput;
    this.locationToInput = locationToInput;
    this.commentLayout = commentLayout;
    this.distanceLayout = distanceLayout;
    this.durationLayout = durationLayout;
    this.eventTypeLayout = eventTypeLayout;
    this.locationFromLayout = locationFromLayout;
    this.locationToLayout = locationToLayout;
    this.toolbar = toolbar;
    this.vehicleIdView = vehicleIdView;
  }

  /**
   * Returns the FrameLayout that the whole layout hangs from, typed more narrowly than the View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaimDrivingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own FrameLayout rather than parent,
    // which bind casts; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_claim_driving_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaimDrivingEventBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups follow the ids in alphabetical order, which is also the constructor's parameter
    // order. Any null result breaks out of this block to the throw below with id still naming that
    // view, so later views are never searched; for example, a layout lacking both ted_distance and
    // toolbar reports only ted_distance.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.autocomplete_eld_event_type;
      AutoCompleteTextView eventTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeInput == null) {
        break missingId;
      }

      id = R.id.btn_claim_driving;
      MaterialButton claimDrivingButton = ViewBindings.findChildViewById(rootView, id);
      if (claimDrivingButton == null) {
        break missingId;
      }

      id = R.id.btn_reject_driving;
      MaterialButton rejectDrivingButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectDrivingButton == null) {
        break missingId;
      }

      id = R.id.date;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.eld_event_type;
      TextView eventTypeView = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeView == null) {
        break missingId;
      }

      id = R.id.inputs_container;
      LinearLayout inputsContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      // The include is looked up as a plain View, because its own binding class takes it over on
      // the next step.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // This nested bind runs before the ted_ and til_ lookups, so any exception thrown inside
      // ProgressBarBinding2.bind surfaces before those ids are checked.
      ProgressBarBinding2 binding_progress = ProgressBarBinding2.bind(progress);

      id = R.id.ted_comment;
      TextInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.ted_distance;
      TextInputEditText distanceInput = ViewBindings.findChildViewById(rootView, id);
      if (distanceInput == null) {
        break missingId;
      }

      id = R.id.ted_duration;
      TextInputEditText durationInput = ViewBindings.findChildViewById(rootView, id);
      if (durationInput == null) {
        break missingId;
      }

      id = R.id.ted_location_from;
      TextInputEditText locationFromInput = ViewBindings.findChildViewById(rootView, id);
      if (locationFromInput == null) {
        break missingId;
      }

      id = R.id.ted_location_to;
      TextInputEditText locationToInput = ViewBindings.findChildViewById(rootView, id);
      if (locationToInput == null) {
        break missingId;
      }

      id = R.id.til_comment;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.til_distance;
      TextInputLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.til_duration;
      TextInputLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.til_eld_event_type;
      TextInputLayout eventTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeLayout == null) {
        break missingId;
      }

      id = R.id.til_location_from;
      TextInputLayout locationFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationFromLayout == null) {
        break missingId;
      }

      id = R.id.til_location_to;
      TextInputLayout locationToLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationToLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last required id; once it resolves, every lookup has succeeded and
      // construction can no longer take the missing-view path.
      id = R.id.tv_vehicle_id;
      TextView vehicleIdView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIdView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all children have resolved, so a
      // different root type throws ClassCastException instead of the missing-view error. The
      // stored value is binding_progress, not the raw progress View.
      return new FragmentClaimDrivingEventBinding((FrameLayout) rootView, appBar, eventTypeInput,
          claimDrivingButton, rejectDrivingButton, dateView, eventTypeView, inputsContainer,
          binding_progress, commentInput, distanceInput, durationInput, locationFromInput,
          locationToInput, commentLayout, distanceLayout, durationLayout, eventTypeLayout,
          locationFromLayout, locationToLayout, toolbar, vehicleIdView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id is not in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
