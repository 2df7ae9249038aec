/*
 * Binds the drawer header layout, a LinearLayout root with one required text view for the app
 * version. inflate builds the layout detached and adds it to parent only on request. bind then
 * looks up the text view and throws a NullPointerException naming its id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class LayoutDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersionText;

  private LayoutDrawerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appVersionText) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    // With a single lookup, reaching the code after this block always means the app_version view
    // was not found.
    missingId: {
      id = R.id.app_version;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      return new LayoutDrawerHeaderBinding((LinearLayout) rootView, appVersionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
