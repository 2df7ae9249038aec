/*
 * Binds the fragment_change_status layout, whose root is a NestedScrollView, to typed fields,
 * including a nested TimeEntryFormBinding for the form instead of a bare view. inflate creates the
 * tree and defers to bind, which checks the four required children before the constructor stores
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ut.eld.R;
import com.ut.eld.view.DutyStatusControlsView2;

public final class FragmentChangeStatusBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DutyStatusControlsView2 controlsView;

  /**
   * Holds a child binding rather than a view, so the form's own views are reached through that
   * binding's fields.
   */
  @NonNull
  public final TimeEntryFormBinding formView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView saveText;

  private FragmentChangeStatusBinding(@NonNull NestedScrollView rootView,
      @NonNull DutyStatusControlsView2 controlsView, @NonNull TimeEntryFormBinding formView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.controlsView = controlsView;
    this.formView = formView;
    this.toolbar = toolbar;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controls_view;
      DutyStatusControlsView2 controlsView = ViewBindings.findChildViewById(rootView, id);
      if (controlsView == null) {
        break missingId;
      }

      id = R.id.form;
      View formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }
      // The found view is passed to TimeEntryFormBinding.bind at once. If that call throws, the
      // toolbar and save text lookups never run and the missingId message is not produced.
      TimeEntryFormBinding binding_formView = TimeEntryFormBinding.bind(formView);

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

      // The cast requires the root to be a NestedScrollView; a different root type throws
      // ClassCastException.
      return new FragmentChangeStatusBinding((NestedScrollView) rootView, controlsView,
          binding_formView, toolbar, saveText);
    }
    // Only a break reaches here, with id naming the lookup that returned null, such as
    // R.id.toolbar when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
