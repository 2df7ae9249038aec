/*
 * Binds item_sollaria_firmware, a FrameLayout root holding a single MaterialButton reached as
 * firmwareNumberButton. inflate creates the tree, optionally adds it to a parent, and passes it to
 * bind. bind fails fast if the button is absent, so callers never look the button up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

/**
 * Binds item_sollaria_firmware.
 */
public final class ItemSollariaFirmwareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton firmwareNumberButton;

  private ItemSollariaFirmwareBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton firmwareNumberButton) {
    this.rootView = rootView;
    this.firmwareNumberButton = firmwareNumberButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSollariaFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSollariaFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call itself; attachment happens only through the
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sollaria_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSollariaFirmwareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firmware_number_button;
      MaterialButton firmwareNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (firmwareNumberButton == null) {
        break missingId;
      }

      return new ItemSollariaFirmwareBinding((FrameLayout) rootView, firmwareNumberButton);
    }
    // This line is reached only by breaking out of the block above, where id is
    // firmware_number_button; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
