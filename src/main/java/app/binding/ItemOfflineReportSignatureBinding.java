/*
 * Binds the two required child views of the offline report signature item, whose root is a
 * LinearLayout. It uses the same flow as the other bindings: inflate builds the layout detached,
 * and bind resolves each child by id. bind throws a NullPointerException named after the first id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pt.sdk.R;

public final class ItemOfflineReportSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final AppCompatImageView signatureImage;

  private ItemOfflineReportSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottom, @NonNull AppCompatImageView signatureImage) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.signatureImage = signatureImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineReportSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the item's own root. The parent
    // gets the root only when attachToParent is true, and a null parent with true fails at
    // addView.
    View root = inflater.inflate(com.ut.eld.R.layout.item_offline_report_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineReportSignatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The bottom id comes from the imported com.pt.sdk.R, whereas the layout and the signature
      // image id are qualified with com.ut.eld.R.
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.iv_sign;
      AppCompatImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
      if (signatureImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a layout with a different root type throws
      // ClassCastException here.
      return new ItemOfflineReportSignatureBinding((LinearLayout) rootView, bottom,
          signatureImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
