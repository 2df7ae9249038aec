/*
 * Binds the dialog_sollaria_diagnostics layout: a NestedScrollView root holding a mode container,
 * a firmware RecyclerView, a stats GridLayout, two switches, two input fields with their
 * TextInputLayouts, and the text views engineHrsView, firmwareVersionView, odometerView, rpmView
 * and speedView. inflate builds the tree and passes its root to bind. bind resolves fourteen
 * children by id in a fixed order and returns a binding only if every one is found. A missing
 * child stops the scan and throws with that child's resource name, so later missing ids go
 * unreported until the first is fixed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

/**
 * Binding for dialog_sollaria_diagnostics; scrollView and the private root are the same
 * NestedScrollView.
 */
public final class DialogSollariaDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Resolved from R.id.dModeContainerFirmwares, not from an id matching the field name.
   */
  @NonNull
  public final LinearLayout modeContainer;

  @NonNull
  public final RecyclerView firmwareRecycler;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Resolved from R.id.statsContainer.
   */
  @NonNull
  public final GridLayout statsGrid;

  @NonNull
  public final SwitchMaterial autoFirmwareUpdateSwitch;

  @NonNull
  public final SwitchMaterial diagnosticsModeSwitch;

  /**
   * engineHrsInput and odometerInput come from ted_enter_engine_hrs and ted_enter_odometer; the
   * two fields below them come from the matching til_ ids.
   */
  @NonNull
  public final TextInputEditText engineHrsInput;

  @NonNull
  public final TextInputEditText odometerInput;

  /**
   * engineHrsLayout and odometerLayout carry ids different from the input fields, so they are
   * distinct views, each checked on its own.
   */
  @NonNull
  public final TextInputLayout engineHrsLayout;

  @NonNull
  public final TextInputLayout odometerLayout;

  /**
   * The text views map to tv_eng_hrs, tv_firmware_version, tv_odo, tv_rpm and tv_spd, in field
   * order.
   */
  @NonNull
  public final TextView engineHrsView;

  @NonNull
  public final TextView firmwareVersionView;

  @NonNull
  public final TextView odometerView;

  @NonNull
  public final TextView rpmView;

  @NonNull
  public final TextView speedView;

  private DialogSollariaDiagnosticsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout modeContainer, @NonNull RecyclerView firmwareRecycler,
      @NonNull NestedScrollView scrollView, @NonNull GridLayout statsGrid,
      @NonNull SwitchMaterial autoFirmwareUpdateSwitch,
      @NonNull SwitchMaterial diagnosticsModeSwitch, @NonNull TextInputEditText engineHrsInput,
      @NonNull TextInputEditText odometerInput, @NonNull TextInputLayout engineHrsLayout,
      @NonNull TextInputLayout odometerLayout, @NonNull TextView engineHrsView,
      @NonNull TextView firmwareVersionView, @NonNull TextView odometerView,
      @NonNull TextView rpmView, @NonNull TextView speedView) {
    this.rootView = rootView;
    this.modeContainer = modeContainer;
    this.firmwareRecycler = firmwareRecycler;
    this.scrollView = scrollView;
    this.statsGrid = statsGrid;
    this.autoFirmwareUpdateSwitch = autoFirmwareUpdateSwitch;
    this.diagnosticsModeSwitch = diagnosticsModeSwitch;
    this.engineHrsInput = engineHrsInput;
    this.odometerInput = odometerInput;
    this.engineHrsLayout = engineHrsLayout;
    this.odometerLayout = odometerLayout;
    this.engineHrsView = engineHrsView;
    this.firmwareVersionView = firmwareVersionView;
    this.odometerView = odometerView;
    this.rpmView = rpmView;
    this.speedView = speedView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSollariaDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the NestedScrollView root. It is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sollaria_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSollariaDiagnosticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, skipping scrollView. For example, if both rv_firmware and
    // statsContainer are absent, the break after rv_firmware skips the rest, and only rv_firmware
    // is named.
    missingId: {
      id = R.id.dModeContainerFirmwares;
      LinearLayout modeContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
        break missingId;
      }

      id = R.id.rv_firmware;
      RecyclerView firmwareRecycler = ViewBindings.findChildViewById(rootView, id);
      if (firmwareRecycler == null) {
        break missingId;
      }

      // scrollView needs no lookup or null check because it is the root cast to NestedScrollView.
      // A layout with another root type fails here with ClassCastException before statsContainer
      // or any later id is checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.statsContainer;
      GridLayout statsGrid = ViewBindings.findChildViewById(rootView, id);
      if (statsGrid == null) {
        break missingId;
      }

      id = R.id.switch_auto_firmware_update;
      SwitchMaterial autoFirmwareUpdateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoFirmwareUpdateSwitch == null) {
        break missingId;
      }

      id = R.id.switch_diagnostics_mode;
      SwitchMaterial diagnosticsModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsModeSwitch == null) {
        break missingId;
      }

      id = R.id.ted_enter_engine_hrs;
      TextInputEditText engineHrsInput = ViewBindings.findChildViewById(rootView, id);
      if (engineHrsInput == null) {
        break missingId;
      }

      id = R.id.ted_enter_odometer;
      TextInputEditText odometerInput = ViewBindings.findChildViewById(rootView, id);
      if (odometerInput == null) {
        break missingId;
      }

      id = R.id.til_enter_engine_hrs;
      TextInputLayout engineHrsLayout = ViewBindings.findChildViewById(rootView, id);
      if (engineHrsLayout == null) {
        break missingId;
      }

      id = R.id.til_enter_odometer;
      TextInputLayout odometerLayout = ViewBindings.findChildViewById(rootView, id);
      if (odometerLayout == null) {
        break missingId;
      }

      id = R.id.tv_eng_hrs;
      TextView engineHrsView = ViewBindings.findChildViewById(rootView, id);
      if (engineHrsView == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      TextView firmwareVersionView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionView == null) {
        break missingId;
      }

      id = R.id.tv_odo;
      TextView odometerView = ViewBindings.findChildViewById(rootView, id);
      if (odometerView == null) {
        break missingId;
      }

      id = R.id.tv_rpm;
      TextView rpmView = ViewBindings.findChildViewById(rootView, id);
      if (rpmView == null) {
        break missingId;
      }

      id = R.id.tv_spd;
      TextView speedView = ViewBindings.findChildViewById(rootView, id);
      if (speedView == null) {
        break missingId;
      }

      // All fourteen looked-up views are non-null by this point, matching the @NonNull fields.
      return new DialogSollariaDiagnosticsBinding((NestedScrollView) rootView, modeContainer,
          firmwareRecycler, scrollView, statsGrid, autoFirmwareUpdateSwitch,
          diagnosticsModeSwitch, engineHrsInput, odometerInput, engineHrsLayout, odometerLayout,
          engineHrsView, firmwareVersionView, odometerView, rpmView, speedView);
    }
    // id is the last id assigned before the break, turned into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
