/*
 * Binds a list-item layout holding a single text view under a LinearLayout root. inflate creates
 * the item from R.layout.item_create_device_record and passes it to bind. bind finds the text view
 * by id or throws an exception naming it, so a returned binding always has recordString set.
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

public final class ItemCreateDeviceRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordString;

  private ItemCreateDeviceRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordString) {
    this.rootView = rootView;
    this.recordString = recordString;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateDeviceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself, since attachToRoot is false; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_create_device_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateDeviceRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With one lookup, this is the only id the exception below can ever report.
      id = R.id.record_string;
      TextView recordString = ViewBindings.findChildViewById(rootView, id);
      if (recordString == null) {
        break missingId;
      }

      // Cast deferred until the lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemCreateDeviceRecordBinding((LinearLayout) rootView, recordString);
    }
    // getResourceName gives the readable name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
