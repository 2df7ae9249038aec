/*
 * Binds the fragment_driver_profile layout: a LinearLayout root with a label, three driver text
 * views, a RecyclerView and a toolbar. inflate builds the tree and passes its root to bind. bind
 * resolves the six children by id in order and throws naming the first one absent, so a binding
 * exists only once all six are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;

public final class FragmentDriverProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.driver.
   */
  @NonNull
  public final MaterialTextView driverLabel;

  /**
   * Resolved from R.id.driver_display_id.
   */
  @NonNull
  public final MaterialTextView driverIdView;

  /**
   * driverNameView and driverSurnameView come from driver_name and driver_surname.
   */
  @NonNull
  public final MaterialTextView driverNameView;

  @NonNull
  public final MaterialTextView driverSurnameView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Resolved from R.id.toolbar. The single-pane activity binding uses toolbar_single_pane instead,
   * so the two are distinct ids.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentDriverProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView driverLabel, @NonNull MaterialTextView driverIdView,
      @NonNull MaterialTextView driverNameView, @NonNull MaterialTextView driverSurnameView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.driverLabel = driverLabel;
    this.driverIdView = driverIdView;
    this.driverNameView = driverNameView;
    this.driverSurnameView = driverSurnameView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An unattached inflate returns the layout root itself. Attaching happens afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_driver_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order fixes which id is reported. With driver_name and recycler_view both absent,
    // the break after driver_name throws naming it, and recycler_view is never looked up.
    missingId: {
      id = R.id.driver;
      MaterialTextView driverLabel = ViewBindings.findChildViewById(rootView, id);
      if (driverLabel == null) {
        break missingId;
      }

      id = R.id.driver_display_id;
      MaterialTextView driverIdView = ViewBindings.findChildViewById(rootView, id);
      if (driverIdView == null) {
        break missingId;
      }

      id = R.id.driver_name;
      MaterialTextView driverNameView = ViewBindings.findChildViewById(rootView, id);
      if (driverNameView == null) {
        break missingId;
      }

      id = R.id.driver_surname;
      MaterialTextView driverSurnameView = ViewBindings.findChildViewById(rootView, id);
      if (driverSurnameView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentDriverProfileBinding((LinearLayout) rootView, driverLabel, driverIdView,
          driverNameView, driverSurnameView, recyclerView, toolbar);
    }
    // getResourceName turns the failing int id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
