/*
 * Binds the send-output-file dialog, giving typed access to its comment input, two radio choices
 * and their group, send and cancel buttons, loading and done indicators, a debug container and
 * several value text views. inflate builds the tree from R.layout.dialog_send_output_file and
 * passes the root to bind. bind looks up eighteen required children in a fixed order and returns a
 * binding only when every one is present. The first absent view ends the lookup with a
 * NullPointerException naming its ID, and the root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

/**
 * Binding class for dialog_send_output_file.xml.
 * <p>
 * This class provides direct access to views in the send output file dialog layout.
 */
public final class SendOutputFileDialogBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final LinearLayout buttons;

  /**
   * Required like every other field, so a layout without this view cannot be bound at all.
   */
  @NonNull
  public final LinearLayout debugView;

  @NonNull
  public final TextView engHrsValue;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final TextView odometerValue;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * rbViaEmail and rbViaWebService are looked up separately from rgViaType; bind does not check
   * that they sit inside that group.
   */
  @NonNull
  public final MaterialRadioButton rbViaEmail;

  @NonNull
  public final MaterialRadioButton rbViaWebService;

  @NonNull
  public final RadioGroup rgViaType;

  @NonNull
  public final TextView rhHeader;

  @NonNull
  public final LinearLayout sendViaContainer;

  @NonNull
  public final TextInputEditText tedComment;

  @NonNull
  public final TextInputLayout tilComment;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLoadingMessage;

  @NonNull
  public final TextView vinValue;

  private SendOutputFileDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSend,
      @NonNull LinearLayout buttons,
      @NonNull LinearLayout debugView,
      @NonNull TextView engHrsValue,
      @NonNull ImageView ivDone,
      @NonNull TextView odometerValue,
      @NonNull ProgressBar progressBar,
      @NonNull MaterialRadioButton rbViaEmail,
      @NonNull MaterialRadioButton rbViaWebService,
      @NonNull RadioGroup rgViaType,
      @NonNull TextView rhHeader,
      @NonNull LinearLayout sendViaContainer,
      @NonNull TextInputEditText tedComment,
      @NonNull TextInputLayout tilComment,
      @NonNull TextView title,
      @NonNull TextView tvLoadingMessage,
      @NonNull TextView vinValue) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.buttons = buttons;
    this.debugView = debugView;
    this.engHrsValue = engHrsValue;
    this.ivDone = ivDone;
    this.odometerValue = odometerValue;
    this.progressBar = progressBar;
    this.rbViaEmail = rbViaEmail;
    this.rbViaWebService = rbViaWebService;
    this.rgViaType = rgViaType;
    this.rhHeader = rhHeader;
    this.sendViaContainer = sendViaContainer;
    this.tedComment = tedComment;
    this.tilComment = tilComment;
    this.title = title;
    this.tvLoadingMessage = tvLoadingMessage;
    this.vinValue = vinValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendOutputFileDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent only provides layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_send_output_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendOutputFileDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and breaking out keeps it; the lookup order, btn_cancel
    // first and vinValue last, decides which missing view is reported.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById returns null when no view under rootView carries this ID, which each
      // following check turns into a break.
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The field is buttons but the layout ID is btns, the same ID the check-in dialog uses for
      // its button row.
      id = R.id.btns;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.debugView;
      // Each ID is searched across the whole tree under the root, so nesting between these views
      // does not affect the lookups.
      LinearLayout debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.engHrsValue;
      TextView engHrsValue = ViewBindings.findChildViewById(rootView, id);
      if (engHrsValue == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.odometerValue;
      TextView odometerValue = ViewBindings.findChildViewById(rootView, id);
      if (odometerValue == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rb_via_email;
      MaterialRadioButton rbViaEmail = ViewBindings.findChildViewById(rootView, id);
      if (rbViaEmail == null) {
        break missingId;
      }

      id = R.id.rb_via_web_service;
      MaterialRadioButton rbViaWebService = ViewBindings.findChildViewById(rootView, id);
      if (rbViaWebService == null) {
        break missingId;
      }

      id = R.id.rgViaType;
      RadioGroup rgViaType = ViewBindings.findChildViewById(rootView, id);
      if (rgViaType == null) {
        break missingId;
      }

      id = R.id.rh_header;
      TextView rhHeader = ViewBindings.findChildViewById(rootView, id);
      if (rhHeader == null) {
        break missingId;
      }

      id = R.id.sendViaContainer;
      LinearLayout sendViaContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendViaContainer == null) {
        break missingId;
      }

      id = R.id.ted_comment;
      TextInputEditText tedComment = ViewBindings.findChildViewById(rootView, id);
      if (tedComment == null) {
        break missingId;
      }

      id = R.id.til_comment;
      TextInputLayout tilComment = ViewBindings.findChildViewById(rootView, id);
      if (tilComment == null) {
        break missingId;
      }

      // This ID is read from com.pt.sdk.R, not the app's R, so the title is found only if a view
      // carries the value that class defines.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_loading_message;
      TextView tvLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMessage == null) {
        break missingId;
      }

      id = R.id.vinValue;
      TextView vinValue = ViewBindings.findChildViewById(rootView, id);
      if (vinValue == null) {
        break missingId;
      }

      // Constructed only after all eighteen lookups succeed; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new SendOutputFileDialogBinding((LinearLayout) rootView, btnCancel, btnSend,
          buttons, debugView, engHrsValue, ivDone, odometerValue, progressBar, rbViaEmail,
          rbViaWebService, rgViaType, rhHeader, sendViaContainer, tedComment, tilComment, title,
          tvLoadingMessage, vinValue);
    }
    // Converts the saved integer ID back into its resource name so the exception says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
