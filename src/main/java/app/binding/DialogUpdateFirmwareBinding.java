/*
 * Wraps an inflated firmware-update dialog layout: three buttons (dismiss, close and update), the
 * row that holds them, a linear progress indicator and two status text views. bind looks up all
 * seven children by id and returns a filled instance only if each one is found. Otherwise the id
 * of the first missing view is thrown in a NullPointerException. inflate builds the tree from
 * R.layout.dialog_update_firmware and always finishes through bind.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ut.eld.R;

public final class DialogUpdateFirmwareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDismissUpdateFirmware;

  @NonNull
  public final MaterialButton btnOkClose;

  @NonNull
  public final MaterialButton btnUpdateFirmware;

  @NonNull
  public final LinearLayout btns;

  /**
   * Typed as LinearProgressIndicator. The same progress_bar id is bound to a plain ProgressBar in
   * the change-password layout, so the type depends on the layout, not the id.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView updateStatusHeader;

  @NonNull
  public final TextView updateStatusMsg;

  private DialogUpdateFirmwareBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDismissUpdateFirmware, @NonNull MaterialButton btnOkClose,
      @NonNull MaterialButton btnUpdateFirmware, @NonNull LinearLayout btns,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView updateStatusHeader,
      @NonNull TextView updateStatusMsg) {
    this.rootView = rootView;
    this.btnDismissUpdateFirmware = btnDismissUpdateFirmware;
    this.btnOkClose = btnOkClose;
    this.btnUpdateFirmware = btnUpdateFirmware;
    this.btns = btns;
    this.progressBar = progressBar;
    this.updateStatusHeader = updateStatusHeader;
    this.updateStatusMsg = updateStatusMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is btn_dismiss_update_firmware, btn_ok_close, btn_update_firmware, btns,
   * progress_bar, update_status_header, update_status_msg. If btns and progress_bar are both
   * missing, only btns is named.
   */
  @NonNull
  public static DialogUpdateFirmwareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so the code after it runs only when a lookup
    // has returned null.
    missingId: {
      id = R.id.btn_dismiss_update_firmware;
      MaterialButton btnDismissUpdateFirmware = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissUpdateFirmware == null) {
        break missingId;
      }

      id = R.id.btn_ok_close;
      MaterialButton btnOkClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOkClose == null) {
        break missingId;
      }

      id = R.id.btn_update_firmware;
      MaterialButton btnUpdateFirmware = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateFirmware == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.update_status_header;
      TextView updateStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (updateStatusHeader == null) {
        break missingId;
      }

      id = R.id.update_status_msg;
      TextView updateStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (updateStatusMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all children
      // have been found.
      return new DialogUpdateFirmwareBinding((LinearLayout) rootView, btnDismissUpdateFirmware,
          btnOkClose, btnUpdateFirmware, btns, progressBar, updateStatusHeader, updateStatusMsg);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogUpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the dialog's own root, so bind gets the right view
    // whether or not a parent is given.
    View root = inflater.inflate(R.layout.dialog_update_firmware, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
