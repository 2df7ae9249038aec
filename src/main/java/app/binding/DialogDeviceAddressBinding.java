/*
 * Binds the views of the dialog_device_address layout, a RelativeLayout holding text fields,
 * buttons and a container, into typed final fields. inflate creates the view tree and hands it to
 * bind, which checks that all ten children exist before the private constructor stores them, so a
 * binding never holds a null view. The one-argument inflate is a shortcut that inflates with no
 * parent and no attachment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class DialogDeviceAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout firmwaresContainer;

  @NonNull
  public final TextView currentMacLabel;

  @NonNull
  public final TextView currentMacValue;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextInputEditText macEdit;

  @NonNull
  public final TextInputLayout macLayout;

  private DialogDeviceAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull LinearLayout firmwaresContainer, @NonNull TextView currentMacLabel,
      @NonNull TextView currentMacValue, @NonNull View divider, @NonNull TextView headerText,
      @NonNull Button resetButton, @NonNull TextInputEditText macEdit,
      @NonNull TextInputLayout macLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.firmwaresContainer = firmwaresContainer;
    this.currentMacLabel = currentMacLabel;
    this.currentMacValue = currentMacValue;
    this.divider = divider;
    this.headerText = headerText;
    this.resetButton = resetButton;
    this.macEdit = macEdit;
    this.macLayout = macLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, the combination for which the three-argument form never calls
   * addView; the inflated root therefore has no parent.
   */
  @NonNull
  public static DialogDeviceAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and adds the root by hand, so bind receives the new root rather
   * than the parent that an attaching inflate would return. A true attachToParent requires a
   * non-null parent.
   */
  @NonNull
  public static DialogDeviceAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_device_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each of the ten children under rootView in a fixed order. A null result breaks out of
   * the missingId block with id still set to the ID that failed, and no later lookup runs.
   */
  @NonNull
  public static DialogDeviceAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dMacCancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dMacConfirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dMacContainerFirmwares;
      LinearLayout firmwaresContainer = ViewBindings.findChildViewById(rootView, id);
      if (firmwaresContainer == null) {
        break missingId;
      }

      id = R.id.dMacCurrentMac;
      TextView currentMacLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentMacLabel == null) {
        break missingId;
      }

      id = R.id.dMacCurrentMacValue;
      TextView currentMacValue = ViewBindings.findChildViewById(rootView, id);
      if (currentMacValue == null) {
        break missingId;
      }

      id = R.id.dMacDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dMacHeader;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.dMacReset;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.ted_mac;
      TextInputEditText macEdit = ViewBindings.findChildViewById(rootView, id);
      if (macEdit == null) {
        break missingId;
      }

      id = R.id.til_mac;
      TextInputLayout macLayout = ViewBindings.findChildViewById(rootView, id);
      if (macLayout == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new DialogDeviceAddressBinding((RelativeLayout) rootView, cancelButton, confirmButton,
          firmwaresContainer, currentMacLabel, currentMacValue, divider, headerText, resetButton,
          macEdit, macLayout);
    }
    // Converts the failing ID to its resource name. If ted_mac is absent, id was set to
    // R.id.ted_mac just before the break, so the message names ted_mac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
