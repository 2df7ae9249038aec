/*
 * Binds the dialog_time_picker layout: a ConstraintLayout root holding four NumberPickers, two
 * Buttons, a TextView and three plain Views, each kept as a public final field. inflate creates
 * the view tree and passes it to bind, which can also be called directly on a view that already
 * exists. bind looks up the ten children in a fixed order and builds the binding only when all are
 * found. Otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class DialogTimePickerBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; set from the cast of the root view in bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final NumberPicker amPmPicker;

  @NonNull
  public final Button cancelButton;

  /**
   * These three are typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divMiddle;

  @NonNull
  public final View divTop;

  @NonNull
  public final View divider1;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final NumberPicker secondPicker;

  /**
   * Private: the only caller is bind, so each field is guaranteed non-null once an instance
   * exists.
   */
  private DialogTimePickerBinding(@NonNull ConstraintLayout root, @NonNull NumberPicker amPmPicker,
      @NonNull Button cancelButton, @NonNull View divMiddle, @NonNull View divTop,
      @NonNull View divider1, @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker,
      @NonNull Button okButton, @NonNull TextView resultText, @NonNull NumberPicker secondPicker) {
    this.root = root;
    this.amPmPicker = amPmPicker;
    this.cancelButton = cancelButton;
    this.divMiddle = divMiddle;
    this.divTop = divTop;
    this.divider1 = divider1;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.okButton = okButton;
    this.resultText = resultText;
    this.secondPicker = secondPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root, not the parent, comes back; the optional
    // addView follows, and with attachToParent true a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // Order matters for the error: if both am_pm and ok are absent, the first check breaks out
    // with id still R.id.am_pm, the message names am_pm, and ok is never searched.
    missingId: {
      id = R.id.am_pm;
      NumberPicker amPmPicker = ViewBindings.findChildViewById(rootView, id);
      if (amPmPicker == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.div_middle;
      View divMiddle = ViewBindings.findChildViewById(rootView, id);
      if (divMiddle == null) {
        break missingId;
      }

      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.hour;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.result;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.second;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      // The cast is reached only after all ten lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new DialogTimePickerBinding((ConstraintLayout) rootView, amPmPicker, cancelButton,
          divMiddle, divTop, divider1, hourPicker, minutePicker, okButton, resultText,
          secondPicker);
    }
    // Converts the id left by the failed lookup into its package:type/entry resource name, so the
    // exception shows a readable id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
