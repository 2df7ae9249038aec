/*
 * Wraps a list section whose root is a SwipeRefreshLayout holding a nested list. bind finds the
 * list view by id, binds it through LayoutListBinding and exposes the root again as refreshLayout.
 * inflate builds the tree from R.layout.layout_list_full and hands it to bind, which throws if the
 * list view or any of its inner views is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class LayoutListFullBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Built by LayoutListBinding.bind, so its own fields (container, progress section, RecyclerView)
   * have also been checked.
   */
  @NonNull
  public final LayoutListBinding list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private LayoutListFullBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LayoutListBinding list, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // An inner failure throws from LayoutListBinding.bind with that binding's own message, so it
      // never reaches the message below.
      LayoutListBinding binding_list = LayoutListBinding.bind(list);

      // The same object as the root; if the root is not a SwipeRefreshLayout, this cast throws
      // ClassCastException after the list was bound.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new LayoutListFullBinding((SwipeRefreshLayout) rootView, binding_list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutListFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the SwipeRefreshLayout root, which bind requires.
    View root = inflater.inflate(R.layout.layout_list_full, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
