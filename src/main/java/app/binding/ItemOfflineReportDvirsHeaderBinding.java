/*
 * Binds the item_offline_report_dvirs_header layout, which exposes no child views, only its
 * LinearLayout root. inflate creates it detached, optionally adds it to the parent, and passes it
 * to bind. bind only checks for null and casts.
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

public final class ItemOfflineReportDvirsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root is the only state here, so the binding does no more than carry the header view.
   */
  private ItemOfflineReportDvirsHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineReportDvirsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_offline_report_dvirs_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineReportDvirsHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is where a null root is rejected; the message is
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemOfflineReportDvirsHeaderBinding((LinearLayout) rootView);
  }
}
