/*
 * Wraps an inflated attachment item: a zoomable PhotoView and a progress bar inside a
 * RelativeLayout root. bind finds both children by id and builds the instance only if both exist,
 * or throws naming the missing one. inflate creates the tree from R.layout.item_attachment and
 * passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ut.eld.R;

public final class ItemAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView ivAttachmentTouch;

  @NonNull
  public final ProgressBar progress;

  private ItemAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView ivAttachmentTouch, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ivAttachmentTouch = ivAttachmentTouch;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up ivAttachmentTouch first and then progress. A missing ivAttachmentTouch is reported
   * even if progress is also absent.
   */
  @NonNull
  public static ItemAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAttachmentTouch;
      PhotoView ivAttachmentTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentTouch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast runs only after both lookups succeed.
      return new ItemAttachmentBinding((RelativeLayout) rootView, ivAttachmentTouch, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with false so that it returns the item root; the parent still supplies
    // LayoutParams when it is non-null.
    View root = inflater.inflate(R.layout.item_attachment, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
