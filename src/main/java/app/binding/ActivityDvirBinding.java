/*
 * Holds direct references to the views of the activity_dvir layout so callers can reach them as
 * typed fields instead of repeated lookups. A caller gets an instance either through inflate,
 * which creates the view tree and passes it on, or through bind, given a tree that is already
 * inflated. Both paths end in the private constructor, which only stores what bind found. Every
 * field is final and non-null because bind refuses to build an instance unless all sixteen child
 * views are present, throwing instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class ActivityDvirBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, which narrows the ViewBinding return
   * type to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton leftButton;

  @NonNull
  public final MaterialButton rightButton;

  @NonNull
  public final TextInputEditText descriptionEdit;

  @NonNull
  public final TextInputEditText locationEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialRadioButton radio1;

  @NonNull
  public final MaterialRadioButton radio2;

  @NonNull
  public final LinearLayout radioQuestions;

  @NonNull
  public final RadioGroup dvirRadioGroup;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final TextInputLayout locationLayout;

  @NonNull
  public final TextInputLayout timeLayout;

  @NonNull
  public final TextInputLayout vehicleLayout;

  @NonNull
  public final TextInputEditText timeEdit;

  @NonNull
  public final TextInputEditText vehicleEdit;

  /**
   * Assigns each argument to the field of the same name. The arguments arrive in the order bind
   * looks the views up, so adding a view means changing bind, this signature and the call
   * together.
   */
  private ActivityDvirBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton leftButton,
      @NonNull MaterialButton rightButton, @NonNull TextInputEditText descriptionEdit,
      @NonNull TextInputEditText locationEdit, @NonNull ProgressBar progressBar,
      @NonNull MaterialRadioButton radio1, @NonNull MaterialRadioButton radio2,
      @NonNull LinearLayout radioQuestions, @NonNull RadioGroup dvirRadioGroup,
      @NonNull TextInputLayout descriptionLayout, @NonNull TextInputLayout locationLayout,
      @NonNull TextInputLayout timeLayout, @NonNull TextInputLayout vehicleLayout,
      @NonNull TextInputEditText timeEdit, @NonNull TextInputEditText vehicleEdit) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.descriptionEdit = descriptionEdit;
    this.locationEdit = locationEdit;
    this.progressBar = progressBar;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioQuestions = radioQuestions;
    this.dvirRadioGroup = dvirRadioGroup;
    this.descriptionLayout = descriptionLayout;
    this.locationLayout = locationLayout;
    this.timeLayout = timeLayout;
    this.vehicleLayout = vehicleLayout;
    this.timeEdit = timeEdit;
    this.vehicleEdit = vehicleEdit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_dvir without letting the inflater attach it, then adds the root to parent by
   * hand when asked. With attach set, LayoutInflater would return the parent instead of the new
   * root, and bind needs the root itself. parent may be null only when attachToParent is false,
   * since addView dereferences it.
   */
  @NonNull
  public static ActivityDvirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dvir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child by ID in a fixed order and returns a binding only if all are
   * found. The labeled block missingId lets any failed lookup jump straight to the error path. id
   * always holds the ID of the last lookup tried, so the message names the view that was absent.
   */
  @NonNull
  public static ActivityDvirBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // ViewBindings.findChildViewById searches the descendants of rootView rather than rootView
      // itself, so nesting depth, such as radio buttons inside rg_dvir, does not matter.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_left;
      MaterialButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.btn_right;
      MaterialButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.edt_description;
      TextInputEditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.et_dvir_location_edit;
      TextInputEditText locationEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio1;
      MaterialRadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      MaterialRadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio_questions;
      LinearLayout radioQuestions = ViewBindings.findChildViewById(rootView, id);
      if (radioQuestions == null) {
        break missingId;
      }

      id = R.id.rg_dvir;
      RadioGroup dvirRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (dvirRadioGroup == null) {
        break missingId;
      }

      id = R.id.til_description;
      TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.til_location;
      TextInputLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.til_time;
      TextInputLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.til_vehicle;
      TextInputLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      id = R.id.tv_dvir_time_edit;
      TextInputEditText timeEdit = ViewBindings.findChildViewById(rootView, id);
      if (timeEdit == null) {
        break missingId;
      }

      id = R.id.tv_vehicle;
      TextInputEditText vehicleEdit = ViewBindings.findChildViewById(rootView, id);
      if (vehicleEdit == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast requires the layout root to be a
      // NestedScrollView; any other root type throws ClassCastException here rather than the
      // missing-view error.
      return new ActivityDvirBinding((NestedScrollView) rootView, cancelButton, leftButton,
          rightButton, descriptionEdit, locationEdit, progressBar, radio1, radio2, radioQuestions,
          dvirRadioGroup, descriptionLayout, locationLayout, timeLayout, vehicleLayout, timeEdit,
          vehicleEdit);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so a layout lacking btn_left produces a message naming btn_left rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
