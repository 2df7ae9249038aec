/*
 * Wraps a list section: a FrameLayout root that also serves as the list container, a nested
 * progress section and a RecyclerView. bind casts the root, finds the p view and wraps it in a
 * ProgressBarBinding, then finds the RecyclerView. An instance is returned only if both lookups
 * succeed. Other bindings such as ActivityChatBinding and LayoutListFullBinding call this bind on
 * a nested view, so its failures surface through theirs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class LayoutListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root view itself, so it and getRoot return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout listContainer;

  /**
   * Holds a nested binding made from the view found under R.id.p, not that raw view.
   */
  @NonNull
  public final ProgressBarBinding progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout listContainer,
      @NonNull ProgressBarBinding progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any id is checked.
      FrameLayout listContainer = (FrameLayout) rootView;

      id = R.id.p;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Missing inner views under p make ProgressBarBinding.bind throw on its own, naming the
      // inner id instead of p.
      ProgressBarBinding binding_progressBar = ProgressBarBinding.bind(progressBar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is passed both as rootView and as listContainer, so both fields hold one object.
      return new LayoutListBinding((FrameLayout) rootView, listContainer, binding_progressBar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the section root rather than the parent.
    View root = inflater.inflate(R.layout.layout_list, parent, false);
    // Attaching requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
