/*
 * Binds the check-in dialog layout, giving callers typed access to its state picker, status field,
 * buttons, title and loading indicator. inflate builds the tree from R.layout.dialog_check_in and
 * passes the root to bind. bind looks up eight required children in a fixed order and returns a
 * binding only if all are present. The first absent one aborts with a NullPointerException naming
 * its ID, and the root itself must be a LinearLayout.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

/**
 * Binding class for dialog_check_in.xml.
 * <p>
 * This class provides direct access to views in the check-in dialog layout.
 */
public final class CheckInDialogBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView autocompleteCheckState;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCheckIn;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilStatus;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLoadingMessage;

  private CheckInDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatAutoCompleteTextView autocompleteCheckState,
      @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnCheckIn,
      @NonNull LinearLayout buttons,
      @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout tilStatus,
      @NonNull TextView title,
      @NonNull TextView tvLoadingMessage) {
    this.rootView = rootView;
    this.autocompleteCheckState = autocompleteCheckState;
    this.btnCancel = btnCancel;
    this.btnCheckIn = btnCheckIn;
    this.buttons = buttons;
    this.progressBar = progressBar;
    this.tilStatus = tilStatus;
    this.title = title;
    this.tvLoadingMessage = tvLoadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attachment
    // happens below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it names the view that failed; the lookup
    // order therefore decides which missing view gets reported when several are absent.
    missingId: {
      id = R.id.autocomplete_check_state;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // ID, which is what each null check catches.
      AppCompatAutoCompleteTextView autocompleteCheckState = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteCheckState == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_check_in;
      MaterialButton btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.til_status;
      TextInputLayout tilStatus = ViewBindings.findChildViewById(rootView, id);
      if (tilStatus == null) {
        break missingId;
      }

      // This ID comes from the com.pt.sdk.R class rather than the app's R, so the match depends on
      // the ID value that class holds.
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

      // The cast throws ClassCastException if the layout root is not a LinearLayout, and it runs
      // only after all child lookups have succeeded.
      return new CheckInDialogBinding((LinearLayout) rootView, autocompleteCheckState,
          btnCancel, btnCheckIn, buttons, progressBar, tilStatus, title, tvLoadingMessage);
    }
    // getResourceName yields the ID's full resource name, so the message identifies the view even
    // though only the integer was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
