/*
 * Gives typed access to the dialog_send_logs layout: a LinearLayout root with an email input and
 * its TextInputLayout, a title, a loading message, a progress bar, a done icon, a buttons
 * container, and cancel and send buttons. inflate creates the view and hands it to bind, which can
 * also wrap a view built elsewhere. bind requires all nine children and throws, naming the first
 * one missing in its lookup order. That order differs from the constructor's parameter order: the
 * send button is checked second but passed last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class SendLogsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageView doneIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final MaterialButton sendButton;

  private SendLogsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull LinearLayout buttons,
      @NonNull ImageView doneIcon, @NonNull ProgressBar progressBar,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull TextView title, @NonNull TextView loadingMessage, @NonNull MaterialButton sendButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.buttons = buttons;
    this.doneIcon = doneIcon;
    this.progressBar = progressBar;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.title = title;
    this.loadingMessage = loadingMessage;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendLogsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's root rather than the parent. With
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_send_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendLogsDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // After a break, id holds the failed view's id. For example, with btn_cancel present but
    // btn_send absent, id is R.id.btn_send, and btns and the later views are never looked up.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ted_email;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // The title id is taken from com.pt.sdk.R rather than the app's R, the same source the
      // certify-dates binding uses for its title.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      // sendButton goes last here although it was found second. The root must be a LinearLayout or
      // the cast throws.
      return new SendLogsDialogBinding((LinearLayout) rootView, cancelButton, buttons, doneIcon,
          progressBar, emailInput, emailLayout, title, loadingMessage, sendButton);
    }
    // The numeric id is turned into its full resource name so the message identifies which of the
    // nine views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
