/*
 * Gives typed access to a layout whose root is itself a FrameLayout, so the root view and the
 * content frame are the same object. inflate builds the view tree and hands it to bind, which
 * casts the root and stores it in both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ut.eld.R;

public final class ActivityContentFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityContentFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent. The
    // parent only supplies layout params, so it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_content_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentFrameBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding holding null views would be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done here; a root of any other type fails this cast with ClassCastException.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new ActivityContentFrameBinding((FrameLayout) rootView, contentFrame);
  }
}
