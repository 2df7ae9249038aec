/*
 * Holds typed references to the views of the activity_bluelink layout, so calling code can reach
 * each one without its own lookups. Both inflate overloads turn the layout into a view tree and
 * pass its root to bind. bind finds each required child by id in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names that id. When every view is
 * found, bind hands them all to the private constructor. Because instances come only from bind,
 * every field of a returned binding refers to a view that was found in the tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

/**
 * Implements ViewBinding, so code that holds only the interface can still get the root through
 * getRoot. The object keeps references and nothing else, and none of its methods changes any
 * view's state.
 */
public final class ActivityBluelinkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the interface's View return type to
   * RelativeLayout. It is the same object as the public rootLayoutCopy field, because bind casts
   * the one rootView for both.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Every public view field is final and set once by the constructor, with a view that bind has
   * already checked for null. The NonNull annotations therefore hold for the binding's whole life.
   * Field names follow the layout ids; here DeviceState has its first letter lowered.
   */
  @NonNull
  public final AppCompatTextView deviceState;

  /**
   * J1939ModeChildByte0 through J1939ModeChildByte3 are kept as four independent references. The
   * binding adds no link between them, nor between them and radioGroupJ1939Mode.
   */
  @NonNull
  public final RadioButton j1939ModeChildByte0;

  @NonNull
  public final RadioButton j1939ModeChildByte1;

  @NonNull
  public final RadioButton j1939ModeChildByte2;

  @NonNull
  public final RadioButton j1939ModeChildByte3;

  /**
   * Declared as a plain TextView while some neighbours are AppCompatTextView. Each declared type
   * must be a class that the layout's view actually is, or the assignment in bind fails.
   */
  @NonNull
  public final TextView j1939ModeHeader;

  /**
   * Eight buttons, bound from JBusChildByte0 through JBusChildByte7. Adding another view needs a
   * field, a constructor parameter, an assignment, a lookup in bind and an argument in the
   * constructor call, all kept in matching order.
   */
  @NonNull
  public final RadioButton jBusChildByte0;

  @NonNull
  public final RadioButton jBusChildByte1;

  @NonNull
  public final RadioButton jBusChildByte2;

  @NonNull
  public final RadioButton jBusChildByte3;

  @NonNull
  public final RadioButton jBusChildByte4;

  @NonNull
  public final RadioButton jBusChildByte5;

  @NonNull
  public final RadioButton jBusChildByte6;

  @NonNull
  public final RadioButton jBusChildByte7;

  @NonNull
  public final AppCompatTextView jBusDataEngineHours;

  @NonNull
  public final AppCompatTextView jBusDataHeader;

  @NonNull
  public final AppCompatTextView jBusDataOdometer;

  /**
   * Bound from the id JBusDataRPM. The field name changes the acronym's case, so search the layout
   * for the id rather than the field name.
   */
  @NonNull
  public final AppCompatTextView jBusDataRpm;

  @NonNull
  public final AppCompatTextView jBusDataSpeed;

  @NonNull
  public final AppCompatTextView jBusFirmware;

  @NonNull
  public final TextView jBusServiceHeader;

  /**
   * Bound from OBD2ModeHeader; the leading capitals are lowered in the field name.
   */
  @NonNull
  public final AppCompatTextView obd2ModeHeader;

  @NonNull
  public final LinearLayout advanceConfigContainer;

  /**
   * Ids written with underscores, such as apply_obd_value, become camel-case field names such as
   * applyObdValue.
   */
  @NonNull
  public final Button applyObdValue;

  @NonNull
  public final Button applySettings;

  @NonNull
  public final RelativeLayout autodetectContainer;

  @NonNull
  public final RelativeLayout autodetectExtendedContainer;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Bound from the id checkBoxJ1708_6pins. The digit moves after the word in the field name, so a
   * search for the field name will not find the id in the layout.
   */
  @NonNull
  public final CheckBox checkBoxJ1708Pins6;

  @NonNull
  public final CheckBox checkBoxJ1708Requests;

  @NonNull
  public final CheckBox checkBoxJ1939Baud;

  /**
   * Bound from checkBoxOBDDiesel, with the acronym's case changed.
   */
  @NonNull
  public final CheckBox checkBoxObdDiesel;

  /**
   * An AppCompatCheckBox, unlike the four CheckBox fields above. Code that needs the AppCompat
   * type can use it directly, without a cast.
   */
  @NonNull
  public final AppCompatCheckBox extendedFilterAutodetect;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final RelativeLayout obdContainer;

  /**
   * Gives access to whatever text the user entered. The binding does no parsing or checking of
   * that text.
   */
  @NonNull
  public final AppCompatEditText obdSet;

  /**
   * Bound from radioButton11 through radioButton16; these ids are kept unchanged as field names.
   */
  @NonNull
  public final RadioButton radioButton11;

  @NonNull
  public final RadioButton radioButton12;

  @NonNull
  public final RadioButton radioButton13;

  @NonNull
  public final RadioButton radioButton14;

  @NonNull
  public final RadioButton radioButton15;

  @NonNull
  public final RadioButton radioButton16;

  @NonNull
  public final RadioGroup radioGroupEnableJBus;

  @NonNull
  public final RadioGroup radioGroupJ1939Mode;

  /**
   * Bound from radioGroupOBDIIMode, which becomes radioGroupObdIiMode in camel case.
   */
  @NonNull
  public final RadioGroup radioGroupObdIiMode;

  /**
   * Bound from refresh_branera; rgBranera below comes from rg_branera in the same way.
   */
  @NonNull
  public final Button refreshBranera;

  @NonNull
  public final RadioGroup rgBranera;

  /**
   * Not looked up by id. bind casts rootView itself, so this is the same RelativeLayout that
   * getRoot returns, and a change made through either reference is seen through both.
   */
  @NonNull
  public final RelativeLayout rootLayoutCopy;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final SwitchCompat switchAutodetectOdometer;

  /**
   * The androidx Toolbar, not android.widget.Toolbar. Passing it where the platform class is
   * expected will not compile.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from tv_toolbar_title, which is the last id bind looks up.
   */
  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so only bind can create a binding, and bind calls it only after every lookup has
   * succeeded. Parameters follow the field order one to one. Many share a type, so swapping two
   * arguments of the same type would still compile but would bind the wrong views.
   */
  private ActivityBluelinkBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatTextView deviceState, @NonNull RadioButton j1939ModeChildByte0,
      @NonNull RadioButton j1939ModeChildByte1, @NonNull RadioButton j1939ModeChildByte2,
      @NonNull RadioButton j1939ModeChildByte3, @NonNull TextView j1939ModeHeader,
      @NonNull RadioButton jBusChildByte0, @NonNull RadioButton jBusChildByte1,
      @NonNull RadioButton jBusChildByte2, @NonNull RadioButton jBusChildByte3,
      @NonNull RadioButton jBusChildByte4, @NonNull RadioButton jBusChildByte5,
      @NonNull RadioButton jBusChildByte6, @NonNull RadioButton jBusChildByte7,
      @NonNull AppCompatTextView jBusDataEngineHours, @NonNull AppCompatTextView jBusDataHeader,
      @NonNull AppCompatTextView jBusDataOdometer, @NonNull AppCompatTextView jBusDataRpm,
      @NonNull AppCompatTextView jBusDataSpeed, @NonNull AppCompatTextView jBusFirmware,
      @NonNull TextView jBusServiceHeader, @NonNull AppCompatTextView obd2ModeHeader,
      @NonNull LinearLayout advanceConfigContainer, @NonNull Button applyObdValue,
      @NonNull Button applySettings, @NonNull RelativeLayout autodetectContainer,
      @NonNull RelativeLayout autodetectExtendedContainer, @NonNull ImageButton btnBack,
      @NonNull CheckBox checkBoxJ1708Pins6, @NonNull CheckBox checkBoxJ1708Requests,
      @NonNull CheckBox checkBoxJ1939Baud, @NonNull CheckBox checkBoxObdDiesel,
      @NonNull AppCompatCheckBox extendedFilterAutodetect, @NonNull LinearLayout mainContainer,
      @NonNull RelativeLayout obdContainer, @NonNull AppCompatEditText obdSet,
      @NonNull RadioButton radioButton11, @NonNull RadioButton radioButton12,
      @NonNull RadioButton radioButton13, @NonNull RadioButton radioButton14,
      @NonNull RadioButton radioButton15, @NonNull RadioButton radioButton16,
      @NonNull RadioGroup radioGroupEnableJBus, @NonNull RadioGroup radioGroupJ1939Mode,
      @NonNull RadioGroup radioGroupObdIiMode, @NonNull Button refreshBranera,
      @NonNull RadioGroup rgBranera, @NonNull RelativeLayout rootLayoutCopy,
      @NonNull LinearLayout statsContainer, @NonNull SwitchCompat switchAutodetectOdometer,
      @NonNull Toolbar toolbar, @NonNull TextView tvToolbarTitle) {
    // Each assignment stores a reference to a view; no listener, text or checked state is set
    // here.
    this.rootLayout = rootLayout;
    this.deviceState = deviceState;
    this.j1939ModeChildByte0 = j1939ModeChildByte0;
    this.j1939ModeChildByte1 = j1939ModeChildByte1;
    this.j1939ModeChildByte2 = j1939ModeChildByte2;
    this.j1939ModeChildByte3 = j1939ModeChildByte3;
    this.j1939ModeHeader = j1939ModeHeader;
    this.jBusChildByte0 = jBusChildByte0;
    this.jBusChildByte1 = jBusChildByte1;
    this.jBusChildByte2 = jBusChildByte2;
    this.jBusChildByte3 = jBusChildByte3;
    this.jBusChildByte4 = jBusChildByte4;
    this.jBusChildByte5 = jBusChildByte5;
    this.jBusChildByte6 = jBusChildByte6;
    this.jBusChildByte7 = jBusChildByte7;
    this.jBusDataEngineHours = jBusDataEngineHours;
    this.jBusDataHeader = jBusDataHeader;
    this.jBusDataOdometer = jBusDataOdometer;
    this.jBusDataRpm = jBusDataRpm;
    this.jBusDataSpeed = jBusDataSpeed;
    this.jBusFirmware = jBusFirmware;
    this.jBusServiceHeader = jBusServiceHeader;
    this.obd2ModeHeader = obd2ModeHeader;
    this.advanceConfigContainer = advanceConfigContainer;
    this.applyObdValue = applyObdValue;
    this.applySettings = applySettings;
    this.autodetectContainer = autodetectContainer;
    this.autodetectExtendedContainer = autodetectExtendedContainer;
    this.btnBack = btnBack;
    this.checkBoxJ1708Pins6 = checkBoxJ1708Pins6;
    this.checkBoxJ1708Requests = checkBoxJ1708Requests;
    this.checkBoxJ1939Baud = checkBoxJ1939Baud;
    this.checkBoxObdDiesel = checkBoxObdDiesel;
    this.extendedFilterAutodetect = extendedFilterAutodetect;
    this.mainContainer = mainContainer;
    this.obdContainer = obdContainer;
    this.obdSet = obdSet;
    this.radioButton11 = radioButton11;
    this.radioButton12 = radioButton12;
    this.radioButton13 = radioButton13;
    this.radioButton14 = radioButton14;
    this.radioButton15 = radioButton15;
    this.radioButton16 = radioButton16;
    this.radioGroupEnableJBus = radioGroupEnableJBus;
    this.radioGroupJ1939Mode = radioGroupJ1939Mode;
    this.radioGroupObdIiMode = radioGroupObdIiMode;
    this.refreshBranera = refreshBranera;
    this.rgBranera = rgBranera;
    this.rootLayoutCopy = rootLayoutCopy;
    this.statsContainer = statsContainer;
    this.switchAutodetectOdometer = switchAutodetectOdometer;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received. It sits in a parent only if inflate was
    // called with attachToParent true or the caller adds it.
    return rootLayout;
  }

  @NonNull
  public static ActivityBluelinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout parameters from the layout are not applied
    // by a container and the view stays unattached. The caller must place it, for example as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluelinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. This lets parent supply layout parameters for the
    // root while inflate still returns the layout's root, not the parent. The attach is then done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_bluelink, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // if bind throws, the inflated tree is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so inflate and bind report a missing view in the same way.
    return bind(root);
  }

  /**
   * Can be called directly with a root inflated from activity_bluelink elsewhere. rootView must be
   * a RelativeLayout that holds every id listed below.
   */
  @NonNull
  public static ActivityBluelinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block gives an early exit: any break skips the constructor call and reaches the
    // exception code, carrying the last id stored. Lookups stop at the first absent view, so only
    // one missing id is reported even when several are absent. For example, if both btnBack and
    // toolbar are missing, the message names btnBack.
    missingId: {
      id = R.id.DeviceState;
      // findChildViewById returns its result cast to the local's declared type. If the layout's
      // view is of an unrelated class, the assignment throws ClassCastException instead of taking
      // the missing-id path.
      AppCompatTextView deviceState = ViewBindings.findChildViewById(rootView, id);
      if (deviceState == null) {
        break missingId;
      }

      id = R.id.J1939ModeChildByte0;
      RadioButton j1939ModeChildByte0 = ViewBindings.findChildViewById(rootView, id);
      if (j1939ModeChildByte0 == null) {
        break missingId;
      }

      id = R.id.J1939ModeChildByte1;
      RadioButton j1939ModeChildByte1 = ViewBindings.findChildViewById(rootView, id);
      if (j1939ModeChildByte1 == null) {
        break missingId;
      }

      id = R.id.J1939ModeChildByte2;
      RadioButton j1939ModeChildByte2 = ViewBindings.findChildViewById(rootView, id);
      if (j1939ModeChildByte2 == null) {
        break missingId;
      }

      id = R.id.J1939ModeChildByte3;
      RadioButton j1939ModeChildByte3 = ViewBindings.findChildViewById(rootView, id);
      if (j1939ModeChildByte3 == null) {
        break missingId;
      }

      id = R.id.J1939ModeHeader;
      TextView j1939ModeHeader = ViewBindings.findChildViewById(rootView, id);
      if (j1939ModeHeader == null) {
        break missingId;
      }

      id = R.id.JBusChildByte0;
      RadioButton jBusChildByte0 = ViewBindings.findChildViewById(rootView, id);
      if (jBusChildByte0 == null) {
        break missingId;
      }

      id = R.id.JBusChildByte1;
      RadioButton jBusChildByte1 = ViewBindings.findChildViewById(rootView, id);
      if (jBusChildByte1 == null) {
        break missingId;
      }

      id = R.id.JBusChildByte2;
      RadioButton jBusChildByte2 = ViewBindings.findChildViewById(rootView, id);
      if (jBusChildByte2 == null) {
        break missingId;
      }

      id = R.id.JBusChildByte3;
      RadioButton jBusChildByte3 = ViewBindings.findChildViewById(rootView, id);
      if (jBusChildByte3 == null) {
        break missingId;
      }

      id = R.id.JBusChildByte4;
      RadioButton jBusChildByte4 = ViewBindings.findChildViewById(rootView, id);
      if (jBusChildByte4 == null) {
        break missingId;
      }

      id = R.id.JBusChildByte5;
      RadioButton jBusChildByte5 = ViewBindings.findChildViewById(rootView, id);
      if (jBusChildByte5 == null) {
        break missingId;
      }

      id = R.id.JBusChildByte6;
      RadioButton jBusChildByte6 = ViewBindings.findChildViewById(rootView, id);
      if (jBusChildByte6 == null) {
        break missingId;
      }

      id = R.id.JBusChildByte7;
      RadioButton jBusChildByte7 = ViewBindings.findChildViewById(rootView, id);
      if (jBusChildByte7 == null) {
        break missingId;
      }

      id = R.id.JBusDataEngineHours;
      AppCompatTextView jBusDataEngineHours = ViewBindings.findChildViewById(rootView, id);
      if (jBusDataEngineHours == null) {
        break missingId;
      }

      id = R.id.JBusDataHeader;
      AppCompatTextView jBusDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (jBusDataHeader == null) {
        break missingId;
      }

      id = R.id.JBusDataOdometer;
      AppCompatTextView jBusDataOdometer = ViewBindings.findChildViewById(rootView, id);
      if (jBusDataOdometer == null) {
        break missingId;
      }

      id = R.id.JBusDataRPM;
      AppCompatTextView jBusDataRpm = ViewBindings.findChildViewById(rootView, id);
      if (jBusDataRpm == null) {
        break missingId;
      }

      id = R.id.JBusDataSpeed;
      AppCompatTextView jBusDataSpeed = ViewBindings.findChildViewById(rootView, id);
      if (jBusDataSpeed == null) {
        break missingId;
      }

      id = R.id.JBusFirmware;
      AppCompatTextView jBusFirmware = ViewBindings.findChildViewById(rootView, id);
      if (jBusFirmware == null) {
        break missingId;
      }

      id = R.id.JBusServiceHeader;
      TextView jBusServiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (jBusServiceHeader == null) {
        break missingId;
      }

      id = R.id.OBD2ModeHeader;
      AppCompatTextView obd2ModeHeader = ViewBindings.findChildViewById(rootView, id);
      if (obd2ModeHeader == null) {
        break missingId;
      }

      id = R.id.advance_config_container;
      LinearLayout advanceConfigContainer = ViewBindings.findChildViewById(rootView, id);
      if (advanceConfigContainer == null) {
        break missingId;
      }

      id = R.id.apply_obd_value;
      Button applyObdValue = ViewBindings.findChildViewById(rootView, id);
      if (applyObdValue == null) {
        break missingId;
      }

      id = R.id.apply_settings;
      Button applySettings = ViewBindings.findChildViewById(rootView, id);
      if (applySettings == null) {
        break missingId;
      }

      id = R.id.autodetectContainer;
      RelativeLayout autodetectContainer = ViewBindings.findChildViewById(rootView, id);
      if (autodetectContainer == null) {
        break missingId;
      }

      id = R.id.autodetectExtendedContainer;
      RelativeLayout autodetectExtendedContainer = ViewBindings.findChildViewById(rootView, id);
      if (autodetectExtendedContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The id differs from the field name here, as noted at the field.
      id = R.id.checkBoxJ1708_6pins;
      CheckBox checkBoxJ1708Pins6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxJ1708Pins6 == null) {
        break missingId;
      }

      id = R.id.checkBoxJ1708_requests;
      CheckBox checkBoxJ1708Requests = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxJ1708Requests == null) {
        break missingId;
      }

      id = R.id.checkBoxJ1939Baud;
      CheckBox checkBoxJ1939Baud = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxJ1939Baud == null) {
        break missingId;
      }

      id = R.id.checkBoxOBDDiesel;
      CheckBox checkBoxObdDiesel = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxObdDiesel == null) {
        break missingId;
      }

      id = R.id.extendedFilterAutodetect;
      AppCompatCheckBox extendedFilterAutodetect = ViewBindings.findChildViewById(rootView, id);
      if (extendedFilterAutodetect == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.obd_container;
      RelativeLayout obdContainer = ViewBindings.findChildViewById(rootView, id);
      if (obdContainer == null) {
        break missingId;
      }

      id = R.id.obd_set;
      AppCompatEditText obdSet = ViewBindings.findChildViewById(rootView, id);
      if (obdSet == null) {
        break missingId;
      }

      id = R.id.radioButton11;
      RadioButton radioButton11 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton11 == null) {
        break missingId;
      }

      id = R.id.radioButton12;
      RadioButton radioButton12 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton12 == null) {
        break missingId;
      }

      id = R.id.radioButton13;
      RadioButton radioButton13 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton13 == null) {
        break missingId;
      }

      id = R.id.radioButton14;
      RadioButton radioButton14 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton14 == null) {
        break missingId;
      }

      id = R.id.radioButton15;
      RadioButton radioButton15 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton15 == null) {
        break missingId;
      }

      id = R.id.radioButton16;
      RadioButton radioButton16 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton16 == null) {
        break missingId;
      }

      id = R.id.radioGroupEnableJBus;
      RadioGroup radioGroupEnableJBus = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupEnableJBus == null) {
        break missingId;
      }

      id = R.id.radioGroupJ1939Mode;
      RadioGroup radioGroupJ1939Mode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupJ1939Mode == null) {
        break missingId;
      }

      id = R.id.radioGroupOBDIIMode;
      RadioGroup radioGroupObdIiMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupObdIiMode == null) {
        break missingId;
      }

      id = R.id.refresh_branera;
      Button refreshBranera = ViewBindings.findChildViewById(rootView, id);
      if (refreshBranera == null) {
        break missingId;
      }

      id = R.id.rg_branera;
      RadioGroup rgBranera = ViewBindings.findChildViewById(rootView, id);
      if (rgBranera == null) {
        break missingId;
      }

      // rootLayoutCopy comes from a cast of rootView, and no id is stored, so this step cannot
      // take the missing-id path. A root that is not a RelativeLayout throws ClassCastException
      // here, after the lookups above have passed and before statsContainer is checked.
      RelativeLayout rootLayoutCopy = (RelativeLayout) rootView;

      id = R.id.stats_container;
      LinearLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.switchAutodetectOdometer;
      SwitchCompat switchAutodetectOdometer = ViewBindings.findChildViewById(rootView, id);
      if (switchAutodetectOdometer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. rootView is cast again for the private
      // rootLayout, so rootLayout and rootLayoutCopy refer to one object.
      return new ActivityBluelinkBinding((RelativeLayout) rootView, deviceState,
          j1939ModeChildByte0, j1939ModeChildByte1, j1939ModeChildByte2, j1939ModeChildByte3,
          j1939ModeHeader, jBusChildByte0, jBusChildByte1, jBusChildByte2, jBusChildByte3,
          jBusChildByte4, jBusChildByte5, jBusChildByte6, jBusChildByte7, jBusDataEngineHours,
          jBusDataHeader, jBusDataOdometer, jBusDataRpm, jBusDataSpeed, jBusFirmware,
          jBusServiceHeader, obd2ModeHeader, advanceConfigContainer, applyObdValue, applySettings,
          autodetectContainer, autodetectExtendedContainer, btnBack, checkBoxJ1708Pins6,
          checkBoxJ1708Requests, checkBoxJ1939Baud, checkBoxObdDiesel, extendedFilterAutodetect,
          mainContainer, obdContainer, obdSet, radioButton11, radioButton12, radioButton13,
          radioButton14, radioButton15, radioButton16, radioGroupEnableJBus, radioGroupJ1939Mode,
          radioGroupObdIiMode, refreshBranera, rgBranera, rootLayoutCopy, statsContainer,
          switchAutodetectOdometer, toolbar, tvToolbarTitle);
    }
    // Turns the numeric id left by the failing lookup into its resource name, in the
    // package:type/entry form that getResourceName returns. For example, when the toolbar is
    // absent, the name ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException, so callers of inflate and bind need no throws
    // clause. An absent view fails at binding time, not at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
