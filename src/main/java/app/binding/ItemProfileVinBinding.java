/*
 * Binds item_profile_vin, a LinearLayout whose one required child is the vin_text text view. bind
 * either returns a holder with that view or throws naming vin_text. inflate only creates the tree
 * and defers to bind.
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
import com.ut.eld.R;

/**
 * Binds item_profile_vin.
 */
public final class ItemProfileVinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vinText;

  private ItemProfileVinBinding(@NonNull LinearLayout rootView, @NonNull TextView vinText) {
    this.rootView = rootView;
    this.vinText = vinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileVinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileVinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_vin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileVinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id is always vin_text when the block is left early, so the error
      // message can name nothing else.
      id = R.id.vin_text;
      TextView vinText = ViewBindings.findChildViewById(rootView, id);
      if (vinText == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; passing another view type fails with
      // ClassCastException.
      return new ItemProfileVinBinding((LinearLayout) rootView, vinText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
