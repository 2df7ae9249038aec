/*
 * Binds the dialog_create_signature layout: a RelativeLayout root holding three MaterialButtons, a
 * FrameLayout, a LinearLayout, two TextViews and a SignatureView. inflate builds the view tree
 * without attaching it, adds it to the parent only on request, then passes it to bind. bind
 * resolves each child id in a fixed order. It returns a fully filled instance, or throws as soon
 * as one child is absent. The fields are public and final, so after construction callers read the
 * views directly and need no lookups of their own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;
import com.ut.eld.gpstab.views.SignatureView;

public final class DialogCreateSignatureBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it typed as RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final FrameLayout signContainer;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView signHiddenText;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after all eight lookups have returned non-null views.
   */
  private DialogCreateSignatureBinding(@NonNull RelativeLayout root,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnClear,
      @NonNull MaterialButton btnSubmit, @NonNull FrameLayout signContainer,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView signHiddenText,
      @NonNull SignatureView signatureView, @NonNull TextView title) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnSubmit = btnSubmit;
    this.signContainer = signContainer;
    this.buttonsLayout = buttonsLayout;
    this.signHiddenText = signHiddenText;
    this.signatureView = signatureView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCreateSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the view the parent's layout params and
    // returns the layout root itself; attaching is left to the explicit addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateSignatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Ids and field names differ (fl_sign_container fills signContainer, ll_buttons fills
      // buttonsLayout); binding goes by id, so renaming a field or local changes nothing about
      // which view is found.
      id = R.id.fl_sign_container;
      FrameLayout signContainer = ViewBindings.findChildViewById(rootView, id);
      if (signContainer == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.sign_hidden_text;
      TextView signHiddenText = ViewBindings.findChildViewById(rootView, id);
      if (signHiddenText == null) {
        break missingId;
      }

      id = R.id.signature_view;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      // Unlike every other lookup here, this id comes from com.pt.sdk.R rather than the app's R,
      // so the title view in the layout must carry that id.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when no check broke out; the root cast throws ClassCastException if the layout's
      // top view is not a RelativeLayout.
      return new DialogCreateSignatureBinding((RelativeLayout) rootView, btnCancel, btnClear,
          btnSubmit, signContainer, buttonsLayout, signHiddenText, signatureView, title);
    }
    // getResourceName turns the failing id into a package:type/entry name for the message. For
    // example, if btn_clear is absent, id still equals R.id.btn_clear and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
