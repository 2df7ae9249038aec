/*
 * Binds a bottom bar layout with reset and save buttons under a RelativeLayout root. Either
 * inflate overload creates the bar and calls bind. bind takes the root as the content layout and
 * then looks up the two buttons by id, throwing with the name of the first one missing.
 * contentLayout and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class ProfileBottomBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnSave;

  private ProfileBottomBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull MaterialButton btnReset,
      @NonNull MaterialButton btnSave) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The view is inflated without parent layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this is the bar's own root. Attaching happens by hand only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.profile_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBottomBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before the buttons are searched.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // id is only assigned from here on; every break below leaves id holding a button id.
      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The second cast cannot fail, because the same cast already succeeded above.
      return new ProfileBottomBarBinding((RelativeLayout) rootView, contentLayout, btnReset, btnSave);
    }
    // Reports btn_reset if both buttons are absent, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
