/*
 * Wraps the activity_main view tree so callers reach its views through typed fields instead of
 * repeated lookups. Either inflate creates the tree and hands it to bind, or bind is called on a
 * tree that already exists. bind finds each required child by id, binds the included main screen
 * through MainScreenBinding.bind, and stores everything in an immutable instance. A missing view
 * fails at bind time with the resource name of the first id not found, so a layout change does not
 * turn into a null later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.navigation.NavigationView;
import com.ut.eld.R;
import com.ut.eld.view.tab.drawer.NavViewList;

/**
 * Binds activity_main; appBar is the included main screen.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MainScreenBinding appBar;

  /**
   * Same object as rootView: the layout's root is itself the drawer, so it is passed twice rather
   * than looked up.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final NavViewList navViewList;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull MainScreenBinding appBar, @NonNull DrawerLayout drawer, @NonNull NavigationView navView, @NonNull NavViewList navViewList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawer = drawer;
    this.navView = navView;
    this.navViewList = navViewList;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // adding it by hand afterwards keeps the binding rooted at activity_main.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_screen;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      MainScreenBinding binding_appBar = MainScreenBinding.bind(appBar);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nav_view_list;
      NavViewList navViewList = ViewBindings.findChildViewById(rootView, id);
      if (navViewList == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBar, (DrawerLayout) rootView, navView, navViewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
