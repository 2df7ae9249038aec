/*
 * Binds the frg_sing layout, whose root is a RelativeLayout holding three MaterialButtons, a
 * FrameLayout, a LinearLayout, a ProgressBar, two TextViews and a SignaturePad. inflate maps the
 * class to that layout resource and then calls bind. bind finds the children by id in order and
 * builds the instance only when every one is present. The root itself is exposed twice, through
 * getRoot and through signRoot, because bind takes signRoot from the root view instead of looking
 * it up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class FragmentSignatureBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same object as signRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final FrameLayout signContainer;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by id: bind casts the root view, so signRoot == getRoot() for every instance.
   */
  @NonNull
  public final RelativeLayout signRoot;

  @NonNull
  public final TextView signHiddenText;

  /**
   * A SignaturePad view from the third-party signature-pad library, found by the signature_pad id.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final TextView description;

  /**
   * Private, so instances come only from bind, which supplies all eleven views non-null.
   */
  private FragmentSignatureBinding(@NonNull RelativeLayout root, @NonNull MaterialButton btnClear,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull FrameLayout signContainer, @NonNull LinearLayout buttonsLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout signRoot,
      @NonNull TextView signHiddenText, @NonNull SignaturePad signaturePad,
      @NonNull TextView description) {
    this.root = root;
    this.btnClear = btnClear;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.signContainer = signContainer;
    this.buttonsLayout = buttonsLayout;
    this.progressBar = progressBar;
    this.signRoot = signRoot;
    this.signHiddenText = signHiddenText;
    this.signaturePad = signaturePad;
    this.description = description;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is frg_sing, not a name derived from the class; inflating with attach
    // false returns that layout's root, and a true attachToParent then requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.frg_sing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast runs after the progress_bar lookup and before the sign_hidden_text lookup. A
      // root that is not a RelativeLayout therefore throws ClassCastException here, and the
      // remaining ids are never searched.
      RelativeLayout signRoot = (RelativeLayout) rootView;

      id = R.id.sign_hidden_text;
      TextView signHiddenText = ViewBindings.findChildViewById(rootView, id);
      if (signHiddenText == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Passes the root view in two places, as root and as signRoot, both typed RelativeLayout.
      return new FragmentSignatureBinding((RelativeLayout) rootView, btnClear, btnDelete, btnSubmit,
          signContainer, buttonsLayout, progressBar, signRoot, signHiddenText, signaturePad,
          description);
    }
    // id holds whichever lookup failed last; e.g. with only tv_description absent, all earlier
    // checks pass and the message names tv_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
