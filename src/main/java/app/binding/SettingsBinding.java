/*
 * Holds typed references to the activity_settings layout: a NestedScrollView root with its
 * toolbar, progress indicator, switches, text rows, containers and dividers, all as public final
 * fields. The one-argument inflate delegates to the three-argument form with no parent. That form
 * inflates without attaching, adds the root to parent on request and passes it to bind. bind looks
 * up each required child by id in a fixed sequence and builds the holder only if every lookup
 * succeeds. Otherwise it throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;
import com.ut.eld.view.settings.SettingsSwitchView;

public final class SettingsBinding implements ViewBinding {
  /**
   * The NestedScrollView that getRoot returns. The scrollView field refers to this same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView changePassword;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView debug;

  @NonNull
  public final RelativeLayout defDeviceMac;

  @NonNull
  public final TextView defDeviceMacAddress;

  @NonNull
  public final TextView defDeviceMacTxt;

  @NonNull
  public final TextView diagnosticModeSollaRia;

  @NonNull
  public final View dividerDebugBottom;

  @NonNull
  public final TextView invalidateAndRestartClick;

  @NonNull
  public final LinearProgressIndicator pb;

  /**
   * Not a child view. bind fills it by casting rootView, so it is identical to getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout settingContainerSollaRiaDiagnostic;

  @NonNull
  public final RelativeLayout settingContainerOdometerAutodetect;

  @NonNull
  public final TextView showHiddenSettings;

  @NonNull
  public final TextView signalStrength;

  @NonNull
  public final View signalStrengthBottom;

  @NonNull
  public final TextView statusAutodetectOdometer;

  @NonNull
  public final TextView statusDiagnosticModeSollaRia;

  @NonNull
  public final SettingsSwitchView switchHighlight;

  @NonNull
  public final SettingsSwitchView switchSound;

  @NonNull
  public final SettingsSwitchView switchTo6pin;

  @NonNull
  public final TextView timeLogs;

  @NonNull
  public final View timeLogsBottom;

  @NonNull
  public final MaterialToolbar toolbarSettings;

  /**
   * Private, so instances come only from bind. The root and the 24 public fields are stored as
   * given.
   */
  private SettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView changePassword, @NonNull LinearLayout container,
      @NonNull TextView debug, @NonNull RelativeLayout defDeviceMac,
      @NonNull TextView defDeviceMacAddress, @NonNull TextView defDeviceMacTxt,
      @NonNull TextView diagnosticModeSollaRia, @NonNull View dividerDebugBottom,
      @NonNull TextView invalidateAndRestartClick, @NonNull LinearProgressIndicator pb,
      @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout settingContainerSollaRiaDiagnostic,
      @NonNull RelativeLayout settingContainerOdometerAutodetect,
      @NonNull TextView showHiddenSettings, @NonNull TextView signalStrength,
      @NonNull View signalStrengthBottom, @NonNull TextView statusAutodetectOdometer,
      @NonNull TextView statusDiagnosticModeSollaRia, @NonNull SettingsSwitchView switchHighlight,
      @NonNull SettingsSwitchView switchSound, @NonNull SettingsSwitchView switchTo6pin,
      @NonNull TextView timeLogs, @NonNull View timeLogsBottom,
      @NonNull MaterialToolbar toolbarSettings) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.container = container;
    this.debug = debug;
    this.defDeviceMac = defDeviceMac;
    this.defDeviceMacAddress = defDeviceMacAddress;
    this.defDeviceMacTxt = defDeviceMacTxt;
    this.diagnosticModeSollaRia = diagnosticModeSollaRia;
    this.dividerDebugBottom = dividerDebugBottom;
    this.invalidateAndRestartClick = invalidateAndRestartClick;
    this.pb = pb;
    this.scrollView = scrollView;
    this.settingContainerSollaRiaDiagnostic = settingContainerSollaRiaDiagnostic;
    this.settingContainerOdometerAutodetect = settingContainerOdometerAutodetect;
    this.showHiddenSettings = showHiddenSettings;
    this.signalStrength = signalStrength;
    this.signalStrengthBottom = signalStrengthBottom;
    this.statusAutodetectOdometer = statusAutodetectOdometer;
    this.statusDiagnosticModeSollaRia = statusDiagnosticModeSollaRia;
    this.switchHighlight = switchHighlight;
    this.switchSound = switchSound;
    this.switchTo6pin = switchTo6pin;
    this.timeLogs = timeLogs;
    this.timeLogsBottom = timeLogsBottom;
    this.toolbarSettings = toolbarSettings;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the settings view is returned unattached and bind
    // receives the layout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater returns the layout root, not parent. addView below performs
    // any attachment.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. When a lookup returns null, the break leaves id at that
    // value, and the code after the block reports it.
    int id;
    missingId: {
      // Lookups run in this fixed order. With several views missing, only the first one reached
      // appears in the message; for example, change_password is reported ahead of container.
      id = R.id.change_password;
      MaterialTextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.debug;
      TextView debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.defDeviceMac;
      RelativeLayout defDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (defDeviceMac == null) {
        break missingId;
      }

      id = R.id.defDeviceMacAddress;
      TextView defDeviceMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (defDeviceMacAddress == null) {
        break missingId;
      }

      id = R.id.defDeviceMacTxt;
      TextView defDeviceMacTxt = ViewBindings.findChildViewById(rootView, id);
      if (defDeviceMacTxt == null) {
        break missingId;
      }

      id = R.id.diagnosticModeSollaRia;
      TextView diagnosticModeSollaRia = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticModeSollaRia == null) {
        break missingId;
      }

      id = R.id.divider_debug_bottom;
      // Views typed as plain View accept any widget under their id, so for these only presence is
      // checked.
      View dividerDebugBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerDebugBottom == null) {
        break missingId;
      }

      id = R.id.invalidateAndRestartClick;
      TextView invalidateAndRestartClick = ViewBindings.findChildViewById(rootView, id);
      if (invalidateAndRestartClick == null) {
        break missingId;
      }

      id = R.id.pb;
      LinearProgressIndicator pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the scroll view needs no id and cannot trigger
      // the missing-id path. A root of another type throws ClassCastException here, before the
      // remaining lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.settingContainerSollaRiaDiagnostic;
      RelativeLayout settingContainerSollaRiaDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (settingContainerSollaRiaDiagnostic == null) {
        break missingId;
      }

      id = R.id.settingContainerOdometerAutodetect;
      RelativeLayout settingContainerOdometerAutodetect = ViewBindings.findChildViewById(rootView, id);
      if (settingContainerOdometerAutodetect == null) {
        break missingId;
      }

      id = R.id.showHiddenSettings;
      TextView showHiddenSettings = ViewBindings.findChildViewById(rootView, id);
      if (showHiddenSettings == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      TextView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      id = R.id.signal_strength_bottom;
      View signalStrengthBottom = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthBottom == null) {
        break missingId;
      }

      id = R.id.statusAutodetectOdometer;
      TextView statusAutodetectOdometer = ViewBindings.findChildViewById(rootView, id);
      if (statusAutodetectOdometer == null) {
        break missingId;
      }

      id = R.id.statusDiagnosticModeSollaRia;
      TextView statusDiagnosticModeSollaRia = ViewBindings.findChildViewById(rootView, id);
      if (statusDiagnosticModeSollaRia == null) {
        break missingId;
      }

      id = R.id.switchHighlight;
      // Each lookup's result type comes from its local variable. A view found under this id that
      // is not a SettingsSwitchView throws ClassCastException instead of taking the missing-id
      // path.
      SettingsSwitchView switchHighlight = ViewBindings.findChildViewById(rootView, id);
      if (switchHighlight == null) {
        break missingId;
      }

      id = R.id.switchSound;
      SettingsSwitchView switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchTo6pin;
      SettingsSwitchView switchTo6pin = ViewBindings.findChildViewById(rootView, id);
      if (switchTo6pin == null) {
        break missingId;
      }

      id = R.id.time_logs;
      TextView timeLogs = ViewBindings.findChildViewById(rootView, id);
      if (timeLogs == null) {
        break missingId;
      }

      id = R.id.time_logs_bottom;
      View timeLogsBottom = ViewBindings.findChildViewById(rootView, id);
      if (timeLogsBottom == null) {
        break missingId;
      }

      id = R.id.toolbar_settings;
      MaterialToolbar toolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettings == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. scrollView and the first argument are the same
      // root object.
      return new SettingsBinding((NestedScrollView) rootView, changePassword, container, debug,
          defDeviceMac, defDeviceMacAddress, defDeviceMacTxt, diagnosticModeSollaRia,
          dividerDebugBottom, invalidateAndRestartClick, pb, scrollView,
          settingContainerSollaRiaDiagnostic, settingContainerOdometerAutodetect, showHiddenSettings,
          signalStrength, signalStrengthBottom, statusAutodetectOdometer, statusDiagnosticModeSollaRia,
          switchHighlight, switchSound, switchTo6pin, timeLogs, timeLogsBottom, toolbarSettings);
    }
    // getResourceName converts the stored id to its package-qualified name. The failure surfaces
    // as a NullPointerException whose message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
