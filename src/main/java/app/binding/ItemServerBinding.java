/*
 * Binds the item_server layout, whose root is itself an AppCompatTextView, so no child lookups
 * happen and the root doubles as textView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ut.eld.R;

public final class ItemServerBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemServerBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the text view itself. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView rather than failing at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textView and the root are the same object; a layout root of another type fails this cast
    // with ClassCastException.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new ItemServerBinding((AppCompatTextView) rootView, textView);
  }
}
