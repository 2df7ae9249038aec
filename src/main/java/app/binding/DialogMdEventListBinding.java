/*
 * Binds the dialog_md_event_list layout, rooted in a RelativeLayout, to its dismiss button and
 * RecyclerView. inflate creates the view tree and passes it to bind. bind checks both children in
 * order and builds the binding only when neither is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class DialogMdEventListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Taken from btn_dismiss. It is checked before the list, so it is the id reported if both are
   * absent.
   */
  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogMdEventListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton dismissButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMdEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView. With false, parent only informs the
    // layout params of the inflated root.
    View root = inflater.inflate(R.layout.dialog_md_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMdEventListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_dismiss;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogMdEventListBinding((RelativeLayout) rootView, dismissButton, recyclerView);
    }
    // Converts the numeric id left by the break into its resource name, so the message identifies
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
