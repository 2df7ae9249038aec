/*
 * Binds one drawer navigation link row: an icon and a title inside a LinearLayout root. inflate
 * creates the row from R.layout.layout_drawer_nav_link. bind requires both child views to exist
 * before building the binding and throws with the missing ID otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

/**
 * Binding class for layout_drawer_nav_link.xml.
 * <p>
 * This class provides direct access to views in the drawer navigation nav_link layout.
 */
public final class LayoutDrawerNavLinkBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView drawerIcon;

  @NonNull
  public final TextView drawerTitle;

  /**
   * Refers to the same LinearLayout as rootView; it is taken from the root, not looked up by ID.
   */
  @NonNull
  public final LinearLayout linkContainer;

  private LayoutDrawerNavLinkBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView drawerIcon,
      @NonNull TextView drawerTitle,
      @NonNull LinearLayout linkContainer) {
    this.rootView = rootView;
    this.drawerIcon = drawerIcon;
    this.drawerTitle = drawerTitle;
    this.linkContainer = linkContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerNavLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_drawer_nav_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerNavLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawer_icon;
      ImageView drawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerIcon == null) {
        break missingId;
      }

      id = R.id.drawer_title;
      TextView drawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerTitle == null) {
        break missingId;
      }

      // Only the icon and title are searched for; the container is the root itself, so a root that
      // is not a LinearLayout fails here with ClassCastException.
      LinearLayout linkContainer = (LinearLayout) rootView;

      return new LayoutDrawerNavLinkBinding((LinearLayout) rootView, drawerIcon, drawerTitle,
          linkContainer);
    }
    // Reached only via break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
