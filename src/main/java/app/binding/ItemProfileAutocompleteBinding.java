/*
 * Binds item_profile_autocomplete, whose root is a TextInputLayout containing an
 * AutoCompleteTextView. bind needs only one lookup. The root is then exposed twice, through
 * getRoot and through inputLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class ItemProfileAutocompleteBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout root;

  @NonNull
  public final AutoCompleteTextView autocomplete;

  /**
   * Same object as root: bind fills it by casting the root view, not by an id lookup.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  private ItemProfileAutocompleteBinding(@NonNull TextInputLayout root,
      @NonNull AutoCompleteTextView autocomplete, @NonNull TextInputLayout inputLayout) {
    this.root = root;
    this.autocomplete = autocomplete;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemProfileAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the TextInputLayout itself is returned; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_profile_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAutocompleteBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing the block is left.
    int id;
    missingId: {
      id = R.id.autocomplete;
      AutoCompleteTextView autocomplete = ViewBindings.findChildViewById(rootView, id);
      if (autocomplete == null) {
        break missingId;
      }

      // Cast after the autocomplete check, so a root that is not a TextInputLayout throws
      // ClassCastException only once that child has been found.
      TextInputLayout inputLayout = (TextInputLayout) rootView;

      return new ItemProfileAutocompleteBinding((TextInputLayout) rootView, autocomplete,
          inputLayout);
    }
    // Only reached when autocomplete is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
