/*
 * Holds direct references to the views of the log screen layout, whose root is a NestedScrollView.
 * Instances come only from the two static factories. inflate builds the layout and hands its root
 * to bind. bind looks up each required child by id, so every public field is non-null once
 * construction succeeds. A lookup that finds nothing aborts bind with a NullPointerException
 * naming the resource, so a layout that lacks any listed id fails at binding time rather than
 * later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;
import com.ut.eld.chart.TimeChart;
import com.ut.eld.shared.view.HosLayout;
import com.ut.eld.view.DutyStatusControlsView2;
import com.ut.eld.view.EditRequestsView;

public final class FragmentLogBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind stores the same object in scrollView because the root
   * itself is the scroll view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton adverseDriving;

  @NonNull
  public final RelativeLayout chartContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DutyStatusControlsView2 dutyStatusControls;

  @NonNull
  public final RecyclerView dutyStatusesView;

  @NonNull
  public final EditRequestsView editRequestsView;

  @NonNull
  public final HosLayout hosLayout;

  @NonNull
  public final ImageButton ibtnInsertStatus;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is always the same instance as
   * rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView violationsView;

  @NonNull
  public final TimeChart timeChart;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView workedDurationText;

  /**
   * Private, so it runs only from bind after every lookup has succeeded; it stores the references
   * without checking them again.
   */
  private FragmentLogBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton adverseDriving, @NonNull RelativeLayout chartContainer,
      @NonNull LinearLayout container, @NonNull DutyStatusControlsView2 dutyStatusControls,
      @NonNull RecyclerView dutyStatusesView, @NonNull EditRequestsView editRequestsView,
      @NonNull HosLayout hosLayout, @NonNull ImageButton ibtnInsertStatus,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView violationsView,
      @NonNull TimeChart timeChart, @NonNull TextView dateText,
      @NonNull TextView workedDurationText) {
    this.rootView = rootView;
    this.adverseDriving = adverseDriving;
    this.chartContainer = chartContainer;
    this.container = container;
    this.dutyStatusControls = dutyStatusControls;
    this.dutyStatusesView = dutyStatusesView;
    this.editRequestsView = editRequestsView;
    this.hosLayout = hosLayout;
    this.ibtnInsertStatus = ibtnInsertStatus;
    this.scrollView = scrollView;
    this.violationsView = violationsView;
    this.timeChart = timeChart;
    this.dateText = dateText;
    this.workedDurationText = workedDurationText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToParent false and adds the root to parent itself only when asked,
   * so bind receives the layout's own root rather than the parent. Passing true with a null parent
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step records the id before searching. When a lookup returns null, the break leaves id
    // holding exactly that id, and no later view is searched.
    missingId: {
      id = R.id.adverse_driving;
      MaterialButton adverseDriving = ViewBindings.findChildViewById(rootView, id);
      if (adverseDriving == null) {
        break missingId;
      }

      id = R.id.chart_container;
      RelativeLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.duty_status_controls;
      DutyStatusControlsView2 dutyStatusControls = ViewBindings.findChildViewById(rootView, id);
      if (dutyStatusControls == null) {
        break missingId;
      }

      id = R.id.duty_statuses_view;
      RecyclerView dutyStatusesView = ViewBindings.findChildViewById(rootView, id);
      if (dutyStatusesView == null) {
        break missingId;
      }

      id = R.id.edit_requests_view;
      EditRequestsView editRequestsView = ViewBindings.findChildViewById(rootView, id);
      if (editRequestsView == null) {
        break missingId;
      }

      id = R.id.hos_layout;
      HosLayout hosLayout = ViewBindings.findChildViewById(rootView, id);
      if (hosLayout == null) {
        break missingId;
      }

      id = R.id.ibtn_insert_status;
      ImageButton ibtnInsertStatus = ViewBindings.findChildViewById(rootView, id);
      if (ibtnInsertStatus == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a NestedScrollView throws ClassCastException
      // here, before the remaining lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.rv_violations;
      RecyclerView violationsView = ViewBindings.findChildViewById(rootView, id);
      if (violationsView == null) {
        break missingId;
      }

      id = R.id.timeChart;
      TimeChart timeChart = ViewBindings.findChildViewById(rootView, id);
      if (timeChart == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_worked_duration;
      TextView workedDurationText = ViewBindings.findChildViewById(rootView, id);
      if (workedDurationText == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view.
      return new FragmentLogBinding((NestedScrollView) rootView, adverseDriving, chartContainer,
          container, dutyStatusControls, dutyStatusesView, editRequestsView, hosLayout,
          ibtnInsertStatus, scrollView, violationsView, timeChart, dateText, workedDurationText);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
