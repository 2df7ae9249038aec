/*
 * Binds the dialog_remarks_redesigned layout, rooted in a RelativeLayout, to typed fields. These
 * cover a remarks RecyclerView, a custom-text input with its layout, two divider frames, a footer,
 * and cancel and save controls. inflate builds the tree and calls bind, which finds nine children
 * by id in a set order and, when all exist, creates the binding through the private constructor.
 * If any is absent, the search stops at that id and a NullPointerException reports its resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;

public final class RemarksDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final FrameLayout divider1;

  @NonNull
  public final FrameLayout divider2;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView remarksList;

  /**
   * Declared as a MaterialTextView rather than a button, so the save view in the layout must be a
   * MaterialTextView or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final MaterialTextView saveButton;

  @NonNull
  public final TextInputEditText customEditText;

  @NonNull
  public final TextInputLayout customInputLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind with all nine views already confirmed present.
   */
  private RemarksDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull FrameLayout divider1,
      @NonNull FrameLayout divider2, @NonNull LinearLayout footer,
      @NonNull RecyclerView remarksList, @NonNull MaterialTextView saveButton,
      @NonNull TextInputEditText customEditText, @NonNull TextInputLayout customInputLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.footer = footer;
    this.remarksList = remarksList;
    this.saveButton = saveButton;
    this.customEditText = customEditText;
    this.customInputLayout = customInputLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout parameters without adding the root
    // twice; the explicit addView below handles attaching.
    View root = inflater.inflate(R.layout.dialog_remarks_redesigned, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because the constructor call casts it; each lookup searches
   * only below the root.
   */
  @NonNull
  public static RemarksDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out leaves id at the view that failed; for example, a missing div_2 leaves id equal
    // to R.id.div_2 and skips footer, rv_remarks and every lookup after them.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.div_1;
      FrameLayout divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.div_2;
      FrameLayout divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.rv_remarks;
      RecyclerView remarksList = ViewBindings.findChildViewById(rootView, id);
      if (remarksList == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.ted_custom;
      TextInputEditText customEditText = ViewBindings.findChildViewById(rootView, id);
      if (customEditText == null) {
        break missingId;
      }

      id = R.id.til_custom;
      TextInputLayout customInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customInputLayout == null) {
        break missingId;
      }

      // The title id comes from com.pt.sdk.R instead of the app's R, so the dialog's title view
      // must carry that id.
      id = com.pt.sdk.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RemarksDialogBinding((RelativeLayout) rootView, cancelButton, divider1, divider2,
          footer, remarksList, saveButton, customEditText, customInputLayout, titleText);
    }
    // Reached only by a break; getResourceName maps the stored id to a name like package:id/save
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
