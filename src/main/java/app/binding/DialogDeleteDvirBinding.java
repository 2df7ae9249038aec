/*
 * Wraps an inflated delete-confirmation dialog layout: yes and no buttons, a secondary button row,
 * a content area, a nested loading section, a message and a title. bind resolves each child by id,
 * builds the nested StatusIndicatorBinding for the loading section, and returns an instance only
 * if all lookups succeed. Otherwise it throws with the missing id. Only the three-argument inflate
 * exists here, so callers always state the parent and whether to attach.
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

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class DialogDeleteDvirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final LinearLayout btnsSecondary;

  @NonNull
  public final LinearLayout contentView;

  /**
   * Holds a nested binding built from the view found under R.id.loading_view, not that view
   * itself.
   */
  @NonNull
  public final StatusIndicatorBinding loadingView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogDeleteDvirBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNo,
      @NonNull MaterialButton btnYes, @NonNull LinearLayout btnsSecondary,
      @NonNull LinearLayout contentView, @NonNull StatusIndicatorBinding loadingView,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.btnsSecondary = btnsSecondary;
    this.contentView = contentView;
    this.loadingView = loadingView;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks btn_no, btn_yes, btns_secondary, content_view, loading_view, message and title in that
   * order, and stops at the first one that is missing.
   */
  @NonNull
  public static DialogDeleteDvirBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_no;
      MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.btns_secondary;
      LinearLayout btnsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnsSecondary == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Any inner view missing under loading_view makes StatusIndicatorBinding.bind throw on its
      // own, so the failure names that inner id rather than one of this layout's ids.
      StatusIndicatorBinding binding_loadingView = StatusIndicatorBinding.bind(loadingView);

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from a different R class. The layout's title view
      // must carry that exact id, or this lookup returns null and the title is reported as
      // missing.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child has been found.
      return new DialogDeleteDvirBinding((LinearLayout) rootView, btnNo, btnYes, btnsSecondary,
          contentView, binding_loadingView, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogDeleteDvirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps bind working on the layout root, since
    // inflate with true would return the parent.
    View root = inflater.inflate(R.layout.dialog_delete_dvir, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
