/*
 * Binds the dialog_skip_mech_sign layout to typed fields for two buttons, the LinearLayout holding
 * secondary buttons, and message and title texts. inflate builds the tree and hands it to bind,
 * which checks each id in order before constructing the binding. The root is exposed through
 * getRoot, and the children are final public fields set once in the constructor.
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
import com.ut.eld.R;
import com.ut.eld.R;

public final class DialogSkipMechSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final LinearLayout secondaryButtons;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogSkipMechSignBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAdd,
      @NonNull MaterialButton btnSkip, @NonNull LinearLayout secondaryButtons,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSkip = btnSkip;
    this.secondaryButtons = secondaryButtons;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkipMechSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself; the addView below does that only when asked, and a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_skip_mech_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkipMechSignBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_add;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btns_secondary;
      LinearLayout secondaryButtons = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtons == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Uses the title id from the com.pt.sdk R class, not the app's R.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only when all five views exist; a root of any type other than LinearLayout throws
      // ClassCastException on this cast.
      return new DialogSkipMechSignBinding((LinearLayout) rootView, btnAdd, btnSkip,
          secondaryButtons, message, title);
    }
    // The id left from the failed step is turned into its resource name, so the exception
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
