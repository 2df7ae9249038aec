/*
 * Binds an existing tab_item view: a ConstraintLayout with a Guideline, an alert ImageView and a
 * name TextView. This class has no inflate method, so callers must inflate the layout themselves
 * and pass the root to bind. bind checks the three ids in order and throws a NullPointerException
 * that names the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class TabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView tabAlert;

  @NonNull
  public final TextView tabName;

  private TabItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView tabAlert, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.tabAlert = tabAlert;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id holding that id. If only tab_name is absent, the
    // message names tab_name.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tab_alert;
      ImageView tabAlert = ViewBindings.findChildViewById(rootView, id);
      if (tabAlert == null) {
        break missingId;
      }

      id = R.id.tab_name;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new TabItemBinding((ConstraintLayout) rootView, guideline, tabAlert, tabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
