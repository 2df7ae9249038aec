/*
 * Binds the dialog_signal_strength_select layout to typed fields. These are cancel and OK buttons
 * with their row, a markers container, a SeekBar slider, a note text and a title text. inflate
 * creates the tree and passes its root to bind. bind resolves seven children by id in a fixed
 * order and returns an instance only if all of them are found; otherwise it throws naming the
 * first missing id. The root must be a LinearLayout for the final cast to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class SignalStrengthDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final LinearLayout btns;

  /**
   * Found under the id markersContainer and typed as LinearLayout; any children it holds are not
   * bound to fields here.
   */
  @NonNull
  public final LinearLayout markersContainer;

  /**
   * Found under the id slider; a widget at that id that is not a SeekBar throws ClassCastException
   * in bind instead of taking the missing-id path.
   */
  @NonNull
  public final SeekBar slider;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  private SignalStrengthDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnOk, @NonNull LinearLayout btns,
      @NonNull LinearLayout markersContainer, @NonNull SeekBar slider, @NonNull TextView tvNote,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btns = btns;
    this.markersContainer = markersContainer;
    this.slider = slider;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalStrengthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attachToParent true then calls
    // addView on it, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_signal_strength_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalStrengthDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if tv_note is absent, the five earlier lookups succeed, id is set to the tv_note
    // id, and the break skips tv_title entirely.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.markersContainer;
      LinearLayout markersContainer = ViewBindings.findChildViewById(rootView, id);
      if (markersContainer == null) {
        break missingId;
      }

      id = R.id.slider;
      SeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups return views, so no field of the new instance is
      // null.
      return new SignalStrengthDialogBinding((LinearLayout) rootView, btnCancel, btnOk, btns,
          markersContainer, slider, tvNote, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package-qualified resource name of the first
    // id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
