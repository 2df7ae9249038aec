/*
 * Wraps an already inflated tree rooted at a ConstraintLayout that holds a Placeholder and a title
 * TextView. Only bind is offered, so the caller supplies the root. bind resolves placeholder and
 * then title, and throws NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class PlaceholderTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final TextView title;

  private PlaceholderTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Placeholder placeholder, @NonNull TextView title) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderTitleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.placeholder;
      Placeholder placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // title uses the id from another package's R class, so the view must carry that id for the
      // lookup to succeed.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both children are found.
      return new PlaceholderTitleBinding((ConstraintLayout) rootView, placeholder, title);
    }
    // id holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
