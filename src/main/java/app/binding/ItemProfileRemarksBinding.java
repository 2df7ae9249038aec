/*
 * Binds the item_profile_remarks layout, whose root is a TextInputLayout, and exposes that root
 * twice: once through getRoot and once as remarksLayout. bind checks for the single child
 * ted_remarks before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class ItemProfileRemarksBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText tedRemarks;

  /**
   * Refers to the same object as rootView, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final TextInputLayout remarksLayout;

  private ItemProfileRemarksBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText tedRemarks, @NonNull TextInputLayout remarksLayout) {
    this.rootView = rootView;
    this.tedRemarks = tedRemarks;
    this.remarksLayout = remarksLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileRemarksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so id can only be R.id.ted_remarks when the error path runs.
      id = R.id.ted_remarks;
      TextInputEditText tedRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tedRemarks == null) {
        break missingId;
      }

      // The root view itself is the remarks layout
      TextInputLayout remarksLayout = (TextInputLayout) rootView;

      // The root argument and remarksLayout both come from casting rootView, so a root that is not
      // a TextInputLayout throws ClassCastException after ted_remarks is found.
      return new ItemProfileRemarksBinding((TextInputLayout) rootView, tedRemarks, remarksLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
