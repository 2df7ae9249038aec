/*
 * Wraps the activity_certification_signature layout and keeps typed references to its root, a
 * FrameLayout and a MaterialToolbar. Callers either inflate the layout, which hands the new view
 * straight to bind, or call bind on a view that is already inflated; an instance exists only after
 * bind has found both children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ut.eld.R;

public final class ActivityCertificationSignatureBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gets it by casting the root view, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and no field can hold null.
   */
  private ActivityCertificationSignatureBinding(@NonNull CoordinatorLayout root,
      @NonNull FrameLayout container, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCertificationSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificationSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, and false makes it return the
    // new view rather than the parent; the add happens separately below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_certification_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificationSignatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // The label and the String local below share the name missingId without clashing, since Java
    // keeps labels in their own namespace.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCertificationSignatureBinding((CoordinatorLayout) rootView, container,
          toolbar);
    }
    // id still holds the lookup that failed: with container found but toolbar absent, the message
    // names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
