/*
 * Binds the update-duty-status screen layout to typed references for its status controls, time
 * entry form, seek-time view, toolbar and save text. Both inflate overloads end in bind. Callers
 * may also call bind on a view they already inflated. bind resolves each required child once and
 * passes them to the private constructor, so an instance is built only after every looked-up child
 * was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ut.eld.R;
import com.ut.eld.chart.SeekTimeView;
import com.ut.eld.view.DutyStatusControlsView;

public final class ActivityUpdateDutyStatusBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DutyStatusControlsView dutyStatusControlsView;

  @NonNull
  public final TimeEntryFormBinding formBinding;

  /**
   * Refers to the same object as the root view; bind casts rootView once for each of the two
   * fields.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SeekTimeView seekTimeView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView saveText;

  private ActivityUpdateDutyStatusBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DutyStatusControlsView dutyStatusControlsView,
      @NonNull TimeEntryFormBinding formBinding, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SeekTimeView seekTimeView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView saveText) {
    this.rootView = rootView;
    this.dutyStatusControlsView = dutyStatusControlsView;
    this.formBinding = formBinding;
    this.coordinatorLayout = coordinatorLayout;
    this.seekTimeView = seekTimeView;
    this.toolbar = toolbar;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateDutyStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateDutyStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params,
    // while attaching is left to the explicit addView below. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_update_duty_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateDutyStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.duty_status_controls_view;
      DutyStatusControlsView dutyStatusControlsView = ViewBindings.findChildViewById(rootView, id);
      if (dutyStatusControlsView == null) {
        break missingId;
      }

      id = R.id.form;
      View form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }
      // The included form gets its own binding built from the found view, so the form's children
      // are reached through formBinding rather than through fields of this class.
      TimeEntryFormBinding formBinding = TimeEntryFormBinding.bind(form);

      // The root itself serves as the coordinator layout. If the inflated root is not a
      // CoordinatorLayout, this cast throws ClassCastException instead of the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.seekTimeView;
      SeekTimeView seekTimeView = ViewBindings.findChildViewById(rootView, id);
      if (seekTimeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      return new ActivityUpdateDutyStatusBinding((CoordinatorLayout) rootView,
          dutyStatusControlsView, formBinding, coordinatorLayout, seekTimeView, toolbar, saveText);
    }
    // id still holds the last value assigned before the break. For example, it is R.id.toolbar
    // when the toolbar lookup returned null, and getResourceName turns it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
