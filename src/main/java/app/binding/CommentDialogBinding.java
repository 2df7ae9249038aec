/*
 * Binds the dialog_comment layout to typed fields: cancel and submit buttons with their row, a
 * Material text input layout with its edit text, and a title. inflate creates the tree and passes
 * its root to bind. bind resolves the six children in a fixed order and returns an instance only
 * if all of them are present; otherwise it throws with the name of the first missing id. The top
 * of the layout must be a LinearLayout, since bind casts the root to that type.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class CommentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayout btns;

  /**
   * Edit text found under ted_comment; it is bound as its own field, separate from tilComment, the
   * input layout found under til_comment.
   */
  @NonNull
  public final TextInputEditText tedComment;

  @NonNull
  public final TextInputLayout tilComment;

  @NonNull
  public final TextView title;

  private CommentDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSubmit, @NonNull LinearLayout btns,
      @NonNull TextInputEditText tedComment, @NonNull TextInputLayout tilComment,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.btns = btns;
    this.tedComment = tedComment;
    this.tilComment = tilComment;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters here; attaching is a separate
    // addView call, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported when several are absent: with both til_comment and
    // title missing, the message names til_comment.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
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

      // The title id is taken from the constants declared under com.pt.sdk rather than com.ut.eld,
      // so the layout's title view must carry that same id.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CommentDialogBinding((LinearLayout) rootView, btnCancel, btnSubmit, btns,
          tedComment, tilComment, title);
    }
    // Reached only through a break; id still holds the value set by the last assignment before
    // that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
