/*
 * Wraps an existing main-screen view tree, whose root is a CoordinatorLayout, in an object holding
 * the root and twelve typed children. Only bind is offered, so the caller obtains the root itself
 * and passes it in. bind looks up each child by id in a fixed order and stops at the first absent
 * one, throwing an exception that names its id. Otherwise it returns a binding whose public fields
 * are all set. A view of another class under one of these ids makes its assignment in bind fail
 * with ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ut.eld.R;
import com.ut.eld.shared.view.EldAdapterConnectionStateView;
import com.ut.eld.view.main.view.HosHorizontalLayout;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EldAdapterConnectionStateView connectionStateView;

  @NonNull
  public final FloatingActionButton fabAddDvir;

  @NonNull
  public final HosHorizontalLayout hosHorizontalLayout;

  @NonNull
  public final ImageView ibtnNightMode;

  @NonNull
  public final AppCompatImageButton icBurger;

  @NonNull
  public final AppCompatImageView icOffline;

  @NonNull
  public final ImageView ivMd;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ViewPager2 viewPageMain;

  private MainScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull EldAdapterConnectionStateView connectionStateView,
      @NonNull FloatingActionButton fabAddDvir,
      @NonNull HosHorizontalLayout hosHorizontalLayout, @NonNull ImageView ibtnNightMode,
      @NonNull AppCompatImageButton icBurger, @NonNull AppCompatImageView icOffline,
      @NonNull ImageView ivMd, @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvToolbarTitle, @NonNull ViewPager2 viewPageMain) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectionStateView = connectionStateView;
    this.fabAddDvir = fabAddDvir;
    this.hosHorizontalLayout = hosHorizontalLayout;
    this.ibtnNightMode = ibtnNightMode;
    this.icBurger = icBurger;
    this.icOffline = icOffline;
    this.ivMd = ivMd;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPageMain = viewPageMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Twelve lookups follow, each ending in the same break, and id always holds the id of the
    // lookup in progress. For example, if tab_layout is the first absent child, the eight children
    // found before it are discarded and the message names tab_layout.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.connection_state_view;
      // The lookup's result is cast to the declared type on assignment. A view of another class
      // under this id therefore fails here with ClassCastException rather than reaching the null
      // check.
      EldAdapterConnectionStateView connectionStateView = ViewBindings.findChildViewById(rootView, id);
      if (connectionStateView == null) {
        break missingId;
      }

      id = R.id.fab_add_dvir;
      FloatingActionButton fabAddDvir = ViewBindings.findChildViewById(rootView, id);
      if (fabAddDvir == null) {
        break missingId;
      }

      id = R.id.hos_horizontal_layout;
      HosHorizontalLayout hosHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (hosHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.ibtn_night_mode;
      ImageView ibtnNightMode = ViewBindings.findChildViewById(rootView, id);
      if (ibtnNightMode == null) {
        break missingId;
      }

      id = R.id.ic_burger;
      AppCompatImageButton icBurger = ViewBindings.findChildViewById(rootView, id);
      if (icBurger == null) {
        break missingId;
      }

      id = R.id.ic_offline;
      AppCompatImageView icOffline = ViewBindings.findChildViewById(rootView, id);
      if (icOffline == null) {
        break missingId;
      }

      id = R.id.iv_md;
      ImageView ivMd = ViewBindings.findChildViewById(rootView, id);
      if (ivMd == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_page_main;
      ViewPager2 viewPageMain = ViewBindings.findChildViewById(rootView, id);
      if (viewPageMain == null) {
        break missingId;
      }

      // Reached only when all twelve children were found. The cast of rootView throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new MainScreenBinding((CoordinatorLayout) rootView, appBar, connectionStateView,
          fabAddDvir, hosHorizontalLayout, ibtnNightMode, icBurger, icOffline, ivMd, tabLayout,
          toolbar, tvToolbarTitle, viewPageMain);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
