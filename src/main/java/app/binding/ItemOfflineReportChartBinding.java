/*
 * Binds the item_offline_report_chart layout, whose root is a TimeChart. The binding's chart and
 * root are the same view, so bind needs no child lookups. inflate builds the view and passes it to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ut.eld.R;
import com.ut.eld.chart.TimeChart;

public final class ItemOfflineReportChartBinding implements ViewBinding {
  @NonNull
  private final TimeChart rootView;

  @NonNull
  public final TimeChart chart;

  private ItemOfflineReportChartBinding(@NonNull TimeChart rootView, @NonNull TimeChart chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public TimeChart getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineReportChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_offline_report_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineReportChartBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so null is refused explicitly with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout root is any other view type.
    TimeChart chart = (TimeChart) rootView;

    return new ItemOfflineReportChartBinding((TimeChart) rootView, chart);
  }
}
