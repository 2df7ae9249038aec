/*
 * Binds the views of the dialog_check_out layout to typed fields: the cancel and check-out
 * buttons, their row, a message, a progress bar and a loading text. inflate builds the view tree
 * and hands its root to bind. bind finds each child by id in a fixed order. It either returns an
 * instance with every field filled or throws an exception naming the first id it could not find.
 * The root of the layout must be a LinearLayout for the final cast to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class CheckOutDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned as-is by getRoot; every public field below was found by
   * looking up an id from it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCheckOut;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLoadingMessage;

  private CheckOutDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnCheckOut, @NonNull LinearLayout btns, @NonNull TextView message,
      @NonNull ProgressBar progressBar, @NonNull TextView tvLoadingMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCheckOut = btnCheckOut;
    this.btns = btns;
    this.message = message;
    this.progressBar = progressBar;
    this.tvLoadingMessage = tvLoadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters; attaching is a separate step, which keeps bind working on the layout's
    // own root rather than on the parent.
    View root = inflater.inflate(R.layout.dialog_check_out, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckOutDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if btn_cancel is found but btn_check_out is not, id holds the btn_check_out id when
    // the break runs, so the exception names that id and the four later views are never looked up.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_check_out;
      MaterialButton btnCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOut == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_message;
      TextView tvLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMessage == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; a layout root that is not a LinearLayout throws
      // ClassCastException here.
      return new CheckOutDialogBinding((LinearLayout) rootView, btnCancel, btnCheckOut, btns,
          message, progressBar, tvLoadingMessage);
    }
    // getResourceName turns the numeric id into its package-qualified name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
