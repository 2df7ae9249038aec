/*
 * Gives typed, non-null access to the views of the activity_debug layout, whose root is a
 * CoordinatorLayout. Either inflate overload creates the view tree and passes its root to bind.
 * bind looks up each required child by id in a fixed order, stops at the first one absent, and
 * otherwise hands all of them to the private constructor. The object holds only final references,
 * so it reflects the tree it was bound to, and binding another tree means calling bind again. A
 * missing child becomes a NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ut.eld.R;
import com.ut.eld.view.settings.SettingsSwitchView;

public final class DebugActivityBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to CoordinatorLayout. It is reached only
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the first view bind resolves. If it is absent, the error names clear_time_settings and
   * no later lookup runs.
   */
  @NonNull
  public final TextView clearTimeSettings;

  @NonNull
  public final TextView createUnidentified;

  @NonNull
  public final TextView createUnidentifiedDeviceRecord;

  /**
   * dtc1 to dtc5 are plain Buttons resolved from ids dtc_1 through dtc_5 in that order. If several
   * are missing, the error names the lowest-numbered one.
   */
  @NonNull
  public final Button dtc1;

  @NonNull
  public final Button dtc2;

  @NonNull
  public final Button dtc3;

  @NonNull
  public final Button dtc4;

  @NonNull
  public final Button dtc5;

  @NonNull
  public final TextView logPowerOff;

  /**
   * Each rbIdle button is resolved by its own id, apart from rgIdleStep, which bind resolves
   * later. findChildViewById searches the descendants of the root but not the root itself, so
   * nesting depth inside the layout does not matter.
   */
  @NonNull
  public final AppCompatRadioButton rbIdle1;

  @NonNull
  public final AppCompatRadioButton rbIdle2;

  @NonNull
  public final AppCompatRadioButton rbIdle3;

  @NonNull
  public final AppCompatRadioButton rbIdleNone;

  /**
   * Fields and lookups run in string order of their names, so rbIntermediate10 comes before
   * rbIntermediate3 and rbIntermediate5. That same order decides which id is reported when more
   * than one is missing.
   */
  @NonNull
  public final AppCompatRadioButton rbIntermediate10;

  @NonNull
  public final AppCompatRadioButton rbIntermediate3;

  @NonNull
  public final AppCompatRadioButton rbIntermediate5;

  @NonNull
  public final AppCompatRadioButton rbIntermediateNone;

  /**
   * By the same string ordering, 10000 sorts between 1000 and 3000, and Def comes last. bind
   * checks the five storage-capacity buttons in exactly that sequence.
   */
  @NonNull
  public final AppCompatRadioButton rbStorageCapacity1000;

  @NonNull
  public final AppCompatRadioButton rbStorageCapacity10000;

  @NonNull
  public final AppCompatRadioButton rbStorageCapacity3000;

  @NonNull
  public final AppCompatRadioButton rbStorageCapacity5000;

  @NonNull
  public final AppCompatRadioButton rbStorageCapacityDef;

  @NonNull
  public final TextView recalculate;

  /**
   * These are RadioGroup views whose names match the rbIdle, rbIntermediate and rbStorageCapacity
   * buttons. The layout, not this class, decides which buttons each group contains.
   */
  @NonNull
  public final RadioGroup rgIdleStep;

  @NonNull
  public final RadioGroup rgIntermediateStep;

  @NonNull
  public final RadioGroup rgStorageCapacity;

  /**
   * This is a RelativeLayout resolved separately from satellitesCountTitle and
   * satellitesCountValue. Those two use camel-case ids, so their missing-view messages show that
   * form rather than the snake-case names used by most other ids.
   */
  @NonNull
  public final RelativeLayout satellitesCount;

  @NonNull
  public final TextView satellitesCountTitle;

  @NonNull
  public final TextView satellitesCountValue;

  /**
   * bind only requires that a view with each id exists, then assigns it to this type. A view of
   * another class under that id therefore fails with ClassCastException at the assignment, not
   * with the missing-view error.
   */
  @NonNull
  public final SettingsSwitchView switchAndroidLocationOff;

  @NonNull
  public final SettingsSwitchView switchCycleCalculations;

  @NonNull
  public final SettingsSwitchView switchDeviceStats;

  @NonNull
  public final SettingsSwitchView switchEldAdapterLocationOff;

  @NonNull
  public final SettingsSwitchView switchPowerDownOff;

  @NonNull
  public final SettingsSwitchView switchPowerUpOff;

  /**
   * This is typed as a TextView, unlike the SettingsSwitchView fields around it, so only the
   * TextView API is reachable through it.
   */
  @NonNull
  public final TextView switchServerClick;

  @NonNull
  public final SettingsSwitchView switchTelematicsStats;

  @NonNull
  public final SettingsSwitchView switchTimeValidationOff;

  /**
   * This is the last lookup in bind, so holding it means every earlier id resolved.
   */
  @NonNull
  public final MaterialToolbar toolbarDebug;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null. It stores
   * references and checks nothing itself.
   */
  private DebugActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView clearTimeSettings, @NonNull TextView createUnidentified,
      @NonNull TextView createUnidentifiedDeviceRecord, @NonNull Button dtc1, @NonNull Button dtc2,
      @NonNull Button dtc3, @NonNull Button dtc4, @NonNull Button dtc5,
      @NonNull TextView logPowerOff, @NonNull AppCompatRadioButton rbIdle1,
      @NonNull AppCompatRadioButton rbIdle2, @NonNull AppCompatRadioButton rbIdle3,
      @NonNull AppCompatRadioButton rbIdleNone, @NonNull AppCompatRadioButton rbIntermediate10,
      @NonNull AppCompatRadioButton rbIntermediate3, @NonNull AppCompatRadioButton rbIntermediate5,
      @NonNull AppCompatRadioButton rbIntermediateNone,
      @NonNull AppCompatRadioButton rbStorageCapacity1000,
      @NonNull AppCompatRadioButton rbStorageCapacity10000,
      @NonNull AppCompatRadioButton rbStorageCapacity3000,
      @NonNull AppCompatRadioButton rbStorageCapacity5000,
      @NonNull AppCompatRadioButton rbStorageCapacityDef, @NonNull TextView recalculate,
      @NonNull RadioGroup rgIdleStep, @NonNull RadioGroup rgIntermediateStep,
      @NonNull RadioGroup rgStorageCapacity, @NonNull RelativeLayout satellitesCount,
      @NonNull TextView satellitesCountTitle, @NonNull TextView satellitesCountValue,
      @NonNull SettingsSwitchView switchAndroidLocationOff,
      @NonNull SettingsSwitchView switchCycleCalculations,
      @NonNull SettingsSwitchView switchDeviceStats,
      @NonNull SettingsSwitchView switchEldAdapterLocationOff,
      @NonNull SettingsSwitchView switchPowerDownOff, @NonNull SettingsSwitchView switchPowerUpOff,
      @NonNull TextView switchServerClick, @NonNull SettingsSwitchView switchTelematicsStats,
      @NonNull SettingsSwitchView switchTimeValidationOff,
      @NonNull MaterialToolbar toolbarDebug) {
    this.rootView = rootView;
    this.clearTimeSettings = clearTimeSettings;
    this.createUnidentified = createUnidentified;
    this.createUnidentifiedDeviceRecord = createUnidentifiedDeviceRecord;
    this.dtc1 = dtc1;
    this.dtc2 = dtc2;
    this.dtc3 = dtc3;
    this.dtc4 = dtc4;
    this.dtc5 = dtc5;
    this.logPowerOff = logPowerOff;
    this.rbIdle1 = rbIdle1;
    this.rbIdle2 = rbIdle2;
    this.rbIdle3 = rbIdle3;
    this.rbIdleNone = rbIdleNone;
    this.rbIntermediate10 = rbIntermediate10;
    this.rbIntermediate3 = rbIntermediate3;
    this.rbIntermediate5 = rbIntermediate5;
    this.rbIntermediateNone = rbIntermediateNone;
    this.rbStorageCapacity1000 = rbStorageCapacity1000;
    this.rbStorageCapacity10000 = rbStorageCapacity10000;
    this.rbStorageCapacity3000 = rbStorageCapacity3000;
    this.rbStorageCapacity5000 = rbStorageCapacity5000;
    this.rbStorageCapacityDef = rbStorageCapacityDef;
    this.recalculate = recalculate;
    this.rgIdleStep = rgIdleStep;
    this.rgIntermediateStep = rgIntermediateStep;
    this.rgStorageCapacity = rgStorageCapacity;
    this.satellitesCount = satellitesCount;
    this.satellitesCountTitle = satellitesCountTitle;
    this.satellitesCountValue = satellitesCountValue;
    this.switchAndroidLocationOff = switchAndroidLocationOff;
    this.switchCycleCalculations = switchCycleCalculations;
    this.switchDeviceStats = switchDeviceStats;
    this.switchEldAdapterLocationOff = switchEldAdapterLocationOff;
    this.switchPowerDownOff = switchPowerDownOff;
    this.switchPowerUpOff = switchPowerUpOff;
    this.switchServerClick = switchServerClick;
    this.switchTelematicsStats = switchTelematicsStats;
    this.switchTimeValidationOff = switchTimeValidationOff;
    this.toolbarDebug = toolbarDebug;
  }

  /**
   * Returns the exact root passed to bind, already narrowed to CoordinatorLayout, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes yield no LayoutParams and nothing is
   * attached. The caller places the returned root itself.
   */
  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted. Asked to attach, inflate would
    // return the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This fails by throwing, never by returning null. The root is cast only after all children
   * resolve, so a wrong root type combined with a missing child reports the child.
   */
  @NonNull
  public static DebugActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view is reported by name.
    int id;
    // The labeled block is the single failure exit. Any break leaves it, skipping the return with
    // id still holding the lookup that failed, while success returns from inside the block.
    missingId: {
      id = R.id.clear_time_settings;
      TextView clearTimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (clearTimeSettings == null) {
        break missingId;
      }

      id = R.id.create_unidentified;
      TextView createUnidentified = ViewBindings.findChildViewById(rootView, id);
      if (createUnidentified == null) {
        break missingId;
      }

      id = R.id.create_unidentified_device_record;
      TextView createUnidentifiedDeviceRecord = ViewBindings.findChildViewById(rootView, id);
      if (createUnidentifiedDeviceRecord == null) {
        break missingId;
      }

      id = R.id.dtc_1;
      Button dtc1 = ViewBindings.findChildViewById(rootView, id);
      if (dtc1 == null) {
        break missingId;
      }

      id = R.id.dtc_2;
      Button dtc2 = ViewBindings.findChildViewById(rootView, id);
      if (dtc2 == null) {
        break missingId;
      }

      // Example: if only dtc_3 is absent, the lookups from clear_time_settings through dtc_2
      // succeed and id becomes R.id.dtc_3. The null check then breaks, and the message ends with
      // dtc_3's resource name.
      id = R.id.dtc_3;
      Button dtc3 = ViewBindings.findChildViewById(rootView, id);
      if (dtc3 == null) {
        break missingId;
      }

      id = R.id.dtc_4;
      Button dtc4 = ViewBindings.findChildViewById(rootView, id);
      if (dtc4 == null) {
        break missingId;
      }

      id = R.id.dtc_5;
      Button dtc5 = ViewBindings.findChildViewById(rootView, id);
      if (dtc5 == null) {
        break missingId;
      }

      id = R.id.log_power_off;
      TextView logPowerOff = ViewBindings.findChildViewById(rootView, id);
      if (logPowerOff == null) {
        break missingId;
      }

      id = R.id.rb_idle_1;
      AppCompatRadioButton rbIdle1 = ViewBindings.findChildViewById(rootView, id);
      if (rbIdle1 == null) {
        break missingId;
      }

      id = R.id.rb_idle_2;
      AppCompatRadioButton rbIdle2 = ViewBindings.findChildViewById(rootView, id);
      if (rbIdle2 == null) {
        break missingId;
      }

      id = R.id.rb_idle_3;
      AppCompatRadioButton rbIdle3 = ViewBindings.findChildViewById(rootView, id);
      if (rbIdle3 == null) {
        break missingId;
      }

      id = R.id.rb_idle_none;
      AppCompatRadioButton rbIdleNone = ViewBindings.findChildViewById(rootView, id);
      if (rbIdleNone == null) {
        break missingId;
      }

      id = R.id.rb_intermediate_10;
      AppCompatRadioButton rbIntermediate10 = ViewBindings.findChildViewById(rootView, id);
      if (rbIntermediate10 == null) {
        break missingId;
      }

      id = R.id.rb_intermediate_3;
      AppCompatRadioButton rbIntermediate3 = ViewBindings.findChildViewById(rootView, id);
      if (rbIntermediate3 == null) {
        break missingId;
      }

      id = R.id.rb_intermediate_5;
      AppCompatRadioButton rbIntermediate5 = ViewBindings.findChildViewById(rootView, id);
      if (rbIntermediate5 == null) {
        break missingId;
      }

      id = R.id.rb_intermediate_none;
      AppCompatRadioButton rbIntermediateNone = ViewBindings.findChildViewById(rootView, id);
      if (rbIntermediateNone == null) {
        break missingId;
      }

      id = R.id.rb_storage_capacity_1000;
      AppCompatRadioButton rbStorageCapacity1000 = ViewBindings.findChildViewById(rootView, id);
      if (rbStorageCapacity1000 == null) {
        break missingId;
      }

      id = R.id.rb_storage_capacity_10000;
      AppCompatRadioButton rbStorageCapacity10000 = ViewBindings.findChildViewById(rootView, id);
      if (rbStorageCapacity10000 == null) {
        break missingId;
      }

      id = R.id.rb_storage_capacity_3000;
      AppCompatRadioButton rbStorageCapacity3000 = ViewBindings.findChildViewById(rootView, id);
      if (rbStorageCapacity3000 == null) {
        break missingId;
      }

      id = R.id.rb_storage_capacity_5000;
      AppCompatRadioButton rbStorageCapacity5000 = ViewBindings.findChildViewById(rootView, id);
      if (rbStorageCapacity5000 == null) {
        break missingId;
      }

      id = R.id.rb_storage_capacity_def;
      AppCompatRadioButton rbStorageCapacityDef = ViewBindings.findChildViewById(rootView, id);
      if (rbStorageCapacityDef == null) {
        break missingId;
      }

      id = R.id.recalculate;
      TextView recalculate = ViewBindings.findChildViewById(rootView, id);
      if (recalculate == null) {
        break missingId;
      }

      id = R.id.rg_idle_step;
      RadioGroup rgIdleStep = ViewBindings.findChildViewById(rootView, id);
      if (rgIdleStep == null) {
        break missingId;
      }

      id = R.id.rg_intermediate_step;
      RadioGroup rgIntermediateStep = ViewBindings.findChildViewById(rootView, id);
      if (rgIntermediateStep == null) {
        break missingId;
      }

      id = R.id.rg_storage_capacity;
      RadioGroup rgStorageCapacity = ViewBindings.findChildViewById(rootView, id);
      if (rgStorageCapacity == null) {
        break missingId;
      }

      id = R.id.satellites_count;
      RelativeLayout satellitesCount = ViewBindings.findChildViewById(rootView, id);
      if (satellitesCount == null) {
        break missingId;
      }

      id = R.id.satellitesCountTitle;
      TextView satellitesCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (satellitesCountTitle == null) {
        break missingId;
      }

      id = R.id.satellitesCountValue;
      TextView satellitesCountValue = ViewBindings.findChildViewById(rootView, id);
      if (satellitesCountValue == null) {
        break missingId;
      }

      id = R.id.switch_android_location_off;
      SettingsSwitchView switchAndroidLocationOff = ViewBindings.findChildViewById(rootView, id);
      if (switchAndroidLocationOff == null) {
        break missingId;
      }

      id = R.id.switchCycleCalculations;
      SettingsSwitchView switchCycleCalculations = ViewBindings.findChildViewById(rootView, id);
      if (switchCycleCalculations == null) {
        break missingId;
      }

      id = R.id.switchDeviceStats;
      SettingsSwitchView switchDeviceStats = ViewBindings.findChildViewById(rootView, id);
      if (switchDeviceStats == null) {
        break missingId;
      }

      id = R.id.switch_eld_adapter_location_off;
      SettingsSwitchView switchEldAdapterLocationOff = ViewBindings.findChildViewById(rootView, id);
      if (switchEldAdapterLocationOff == null) {
        break missingId;
      }

      id = R.id.switchPowerDownOff;
      SettingsSwitchView switchPowerDownOff = ViewBindings.findChildViewById(rootView, id);
      if (switchPowerDownOff == null) {
        break missingId;
      }

      id = R.id.switchPowerUpOff;
      SettingsSwitchView switchPowerUpOff = ViewBindings.findChildViewById(rootView, id);
      if (switchPowerUpOff == null) {
        break missingId;
      }

      id = R.id.switchServerClick;
      TextView switchServerClick = ViewBindings.findChildViewById(rootView, id);
      if (switchServerClick == null) {
        break missingId;
      }

      id = R.id.switchTelematicsStats;
      SettingsSwitchView switchTelematicsStats = ViewBindings.findChildViewById(rootView, id);
      if (switchTelematicsStats == null) {
        break missingId;
      }

      id = R.id.switchTimeValidationOff;
      SettingsSwitchView switchTimeValidationOff = ViewBindings.findChildViewById(rootView, id);
      if (switchTimeValidationOff == null) {
        break missingId;
      }

      id = R.id.toolbar_debug;
      MaterialToolbar toolbarDebug = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDebug == null) {
        break missingId;
      }

      // This is reached only when all 39 child lookups succeeded. The cast to CoordinatorLayout
      // happens here, so a root of another type throws ClassCastException.
      return new DebugActivityBinding((CoordinatorLayout) rootView, clearTimeSettings,
          createUnidentified, createUnidentifiedDeviceRecord, dtc1, dtc2, dtc3, dtc4, dtc5,
          logPowerOff, rbIdle1, rbIdle2, rbIdle3, rbIdleNone, rbIntermediate10, rbIntermediate3,
          rbIntermediate5, rbIntermediateNone, rbStorageCapacity1000, rbStorageCapacity10000,
          rbStorageCapacity3000, rbStorageCapacity5000, rbStorageCapacityDef, recalculate,
          rgIdleStep, rgIntermediateStep, rgStorageCapacity, satellitesCount, satellitesCountTitle,
          satellitesCountValue, switchAndroidLocationOff, switchCycleCalculations,
          switchDeviceStats, switchEldAdapterLocationOff, switchPowerDownOff, switchPowerUpOff,
          switchServerClick, switchTelematicsStats, switchTimeValidationOff, toolbarDebug);
    }
    // This is reachable only through a break, so id is the failed one. getResourceName returns it
    // in package:type/entry form and throws Resources.NotFoundException for an id those resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view thus fails at bind time instead of leaving a null field to
    // fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
