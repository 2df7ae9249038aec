/*
 * Binds the offline report spacing item, whose layout has no child views that the code looks up;
 * the binding only holds the LinearLayout root. inflate builds it from
 * R.layout.item_offline_report_spacing, and bind wraps the root after a null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ut.eld.R;

/**
 * Binding class for item_offline_report_spacing.xml.
 * <p>
 * This class provides direct access to views in the offline report spacing item layout.
 */
public final class OfflineReportSpacingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private OfflineReportSpacingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineReportSpacingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_offline_report_spacing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineReportSpacingBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView on null; a non-null root that is not a LinearLayout
    // fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OfflineReportSpacingBinding((LinearLayout) rootView);
  }
}
