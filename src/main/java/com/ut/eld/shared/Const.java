/*
 * Holds the app's shared constants: intent action and extra keys, XML and field names, duty-status
 * names, build-flavor names, error strings, and durations in milliseconds. Most values are
 * literals. The durations are computed once, when the class initializes, through TimeUnit or
 * DateTimeUtil. DEFAULT_DRIVING_SPEED is the one value that depends on runtime state. It reads the
 * application's package name through App during that same initialization, so App must be ready
 * before code first reads a non-constant field here.
 */
package com.ut.eld.shared;

import com.ut.eld.App;

import java.util.concurrent.TimeUnit;

/**
 * Final class with only static members. Fields holding a literal String or int are compile-time
 * constants that get copied into callers, so reading them does not initialize the class. Reading
 * the computed long fields, DEFAULT_DRIVING_SPEED or the non-final error strings does initialize
 * it, and that runs defValue.
 */
public final class Const {
    public static final String EMPTY_STRING = "";
    public static final int FLAG_DESTROY = 19;
    /**
     * 3000 ms, three seconds. As a literal long it is inlined where it is used.
     */
    public static final long MILLIS_TILL_IDLE = 3000;
    /**
     * One minute, 60,000 ms. A TimeUnit call is not a constant expression, so this value is set
     * when the class initializes.
     */
    public static final long MILLIS_TILL_AUTO_STATUS_CHANGE = TimeUnit.MINUTES.toMillis(1);
    public static final String LOG_KEY_UNTRACKED_DRIVING = "y";
    /**
     * Ten hours: 10 × 3,600,000 = 36,000,000 ms.
     */
    public static final long TEN_HOURS_MILLIS = TimeUnit.HOURS.toMillis(10);

    /**
     * 15 for the Real ELD package, 5 otherwise.
     */
    public static final int DEFAULT_DRIVING_SPEED = defValue();

    /**
     * Lowercase names used as XML tags or attributes. XML_IMAGE_PNG is a MIME type value rather
     * than a name.
     */
    public static final String XML_REQUEST = "request";
    public static final String XML_ID = "id";
    public static final String XML_UNIQUE_ID = "uniqueid";
    public static final String XML_STATUS = "status";
    public static final String XML_MIMETYPE = "mimetype";
    public static final String XML_IMAGE_PNG = "image/png";
    public static final String XML_DESC = "desc";
    public static final String XML_SIGN = "sign";
    public static final String XML_MECHANIC_SIGN = "mechanicsign";
    public static final String XML_DRIVER_SIGN = "driversign";
    public static final String XML_VALUE = "value";
    public static final String XML_TIME = "time";
    public static final String XML_ODOMETER = "odometer";
    public static final String XML_ENGINE_HRS = "enginehours";
    public static final String XML_CREATED_TIME = "createdtime";
    public static final String XML_LOCATION = "location";
    public static final String XML_COORDINATES = "coordinates";
    public static final String XML_ITEM = "item";

    /**
     * Broadcast action and extra keys. Receivers must match the exact text, and the dotted ones
     * are namespaced under com.ut.eld.
     */
    public static final String ACTION_DRIVING_STATE = "com.ut.eld.driving.state";

    public static final String ARG_DEVICE_STATE = "com.ut.eld.argument.device.state.changed";
    public static final String ARG_ENGINE_STATE = "com.ut.eld.engine.state.changed";

    public static final String ARG_TRUCK_STATE = "com.ut.eld.truck.state";
    public static final String NA = "NA";
    public static final String ARG_STATUS_TO_CONFIRM = "com.ut.eld.truck.confirm.status";

    public static final String ARG_STATUS = "ARG_STATUS";
    public static final String ARG_STATUS_TYPE = "ARG_STATUS_TYPE";
    public static final String ARG_ELD_RECORDS_PUBLISHED = "ARG_ELD_RECORDS_PUBLISHED";
    public static final String ARG_DATES_CHANGE = "com.ut.eld.dates.changed";
    public static final String ARG_PERSONAL_CONVEYANCE_TO_CONFIRM = "ARG_PERSONAL_CONVEYANCE_TO_CONFIRM";
    public static final String ARG_CANCEL_STATUS_APPROVAL = "com.ut.eld.action.cancel.arg.status.approval";
    public static final String ARG_FINISH_DRIVING = "com.ut.eld.engine.finish.driving";
    public static final String ARG_RESTART_BLE = "arg_restart_ble";
    public static final String ARG_DELETE_ADAPTER_RECORDS = "arg_delete_adapter_records";


    public static final String ACTION_SPECIAL_DRIVING_UPDATED = "ACTION_SPECIAL_DRIVING_UPDATED";
    public static final String ACTION_UPDATE_FIRMWARE_STATUS = "com.ut.eld.action.update.firmware.status";
    public static final String ACTION_UPDATE_FIRMWARE_PROGRESS = "com.ut.eld.action.update.firmware.status";
    public static final String ARG_UPDATE_FIRMWARE_PROGRESS = "arg_update_firmware_progress";
    public static final String ARG_UPDATE_FIRMWARE_STATUS = "arg_update_firmware_status";
    public static final String ARG_UPDATE_SETUP_ODOMETER_SOLLARIA = "arg_update_settup_odometer_sollaria";
    public static final String ARG_UPDATE_SETUP_ENGHRS_SOLLARIA= "arg_update_settup_enghrs_sollaria";

    public static final String ARG_UPDATE_FIRMWARE_CONFIRMATION = "arg_update_firmware_confirmation";
    public static final String ARG_UPDATE_FIRMWARE_MANUALLY= "arg_update_firmware_manually";
    public static final String ACTION_UPDATE_FIRMWARE_SHOW = "com.ut.eld.action.update.firmware.show";

    /**
     * Device-state action and extras for retrieval status, progress and count. The Sollaria keys
     * use a com.ut.sollaria prefix instead of com.ut.eld.
     */
    public static final String ACTION_DEVICE_STATE = "com.ut.eld.action.device.state";
    public static final String ARG_ELD_RETRIEVAL_STATUS = "com.ut.eld.has.eld.retrieval.status";
    public static final String ARG_SOLLARIA_RETRIEVAL_STATUS = "com.ut.sollaria.has.eld.retrieval.status";
    public static final String ARG_SOLLARIA_RETRIEVAL_PROGRESS = "com.ut.sollaria.has.eld.retrieval.progress";
    public static final String ARG_SOLLARIA_RETRIEVAL_COUNT = "com.ut.sollaria.has.eld.retrieval.count";

    public static final String ACTION_DEVICE_UNAVAILABLE ="com.ut.eld.action.update.device.unavailable.show";
    public static final int FLAG_LOCATION = 20;
    public static final String ODOMETER_TITLE = "ODOMETER_TITLE";
    public static final String ODOMETER_ADD = "ODOMETER_ADD";
    public static final String ODOMETER_ITEM = "ODOMETER_ITEM";
    public static final String ARG_HAS_WARNING = "com.ut.eld.has.warnings";

    /**
     * Duty-status names in CamelCase. Comparisons against them through String.equals are
     * case-sensitive.
     */
    public static final String DRIVING = "Driving";
    public static final String ON_DUTY = "OnDuty";
    public static final String OFF_DUTY = "OffDuty";
    public static final String YARD_MOVES = "YardMoves";
    public static final String SLEEPER = "Sleeper";
    public static final String PERSONAL_CONVEYANCE = "PersonalConveyance";
    public static final String WAITING = "Waiting";
    public static final String POWER_ON = "PowerOn";
    public static final String POWER_OFF = "PowerOff";


    public static final String UNAUTHORIZED = "NA";

    public static final String VEHICLE_ID = "vehicleid";
    public static final String VEHICLE_INTERNAL_ID = "vehicleinternalId";

    /**
     * Durations built through DateTimeUtil rather than TimeUnit. The hour arguments, 70, 8, 11 and
     * 14, fix their sizes.
     */
    public static final long CYCLE_INTERVAL = DateTimeUtil.hrsToMillis(70);
    public static final long BREAK_INTERVAL = DateTimeUtil.hrsToMillis(8);
    public static final long DRIVING_INTERVAL = DateTimeUtil.hrsToMillis(11);
    public static final long SHIFT_INTERVAL = DateTimeUtil.hrsToMillis(14);
    public static final int FLAG_UPDATE_TRACKING_TIME = 25;
    public static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Thirty-four hours: 34 × 3,600,000 = 122,400,000 ms.
     */
    public static final long THIRTY_FOUR_HRS_MILLIS = TimeUnit.HOURS.toMillis(34);
    public static final long FIVE_HRS = TimeUnit.HOURS.toMillis(5);
    public static final long EIGHT_HOURS_MILLIS = TimeUnit.HOURS.toMillis(8);
    public static final long TWO_HOURS_MILLIS = TimeUnit.HOURS.toMillis(2);
    public static final long ELEVEN_HOURS_MILLIS = TimeUnit.HOURS.toMillis(11);
    public static final long FOURTEEN_HOURS_MILLIS = TimeUnit.HOURS.toMillis(14);

    public static final long ONE_HR = TimeUnit.HOURS.toMillis(1);
    /**
     * Built from a 30-minute argument passed to DateTimeUtil.minutesToMillis.
     */
    public static final long HRS_RESTART_BREAK = DateTimeUtil.minutesToMillis(30);
    public static final long HRS_INCREASE_ON_ADVERSE_DRIVING = TimeUnit.HOURS.toMillis(2);
    /**
     * Holds 45 minutes, which TimeUnit turns into 2,700,000 ms.
     */
    public static final long QUARTER_AN_HOUR_MILLIS = TimeUnit.MINUTES.toMillis(45);
    public static final long FIFTEEN_MINUTES_MILLIS = DateTimeUtil.minutesToMillis(15);
    /**
     * Adding it to the start of a minute gives that minute's last millisecond: 60,000 + 59,999 =
     * 119,999.
     */
    public static final long MISTAKE = TimeUnit.SECONDS.toMillis(59) + 999; // one minute minus one millisecond
    public static final long HRS_RESTART_SHIFT = DateTimeUtil.hrsToMillis(10);
    public static final long HRS_MIN_SPB_OFF_SEGMENT = DateTimeUtil.hrsToMillis(2);
    public static final long HRS_MIN_SPB_SP_SEGMENT = DateTimeUtil.hrsToMillis(8);
    public static final long HRS_RESTART_CYCLE = DateTimeUtil.hrsToMillis(34);

    /**
     * Build-flavor names as mixed-case strings. defValue reads only REAL_ID, none of these.
     */
    public static final String FLAVOR_MAIN = "gpstab";
    public static final String FLAVOR_LITE = "trackonEld";
    public static final String FLAVOR_FREEWAY = "freeway";
    public static final String FLAVOR_DIALOG_ELD = "dialogEld";
    public static final String FLAVOR_CONTI_GO_ELD = "contiGo";
    public static final String FLAVOR_TFM_ELD = "tfmEld";
    public static final String FLAVOR_ROAD_STAR_ELD = "roadStar";
    public static final String FLAVOR_NEO_ELD = "neoEld";
    public static final String FLAVOR_FM_ELD = "fmEld";
    public static final String FLAVOR_MOUNTAIN_ELD = "mountainEld";
    public static final String FLAVOR_ELD_ONE = "eldOne";
    public static final String FLAVOR_RIGHT_TRUCKING_ELD = "rightTrucking";
    public static final String FLAVOR_UNITED_ELD = "unitedEld";
    public static final String FLAVOR_REAL_ELD = "realEld";
    public static final String FLAVOR_KSK_ELD = "kskEld";
    public static final String FLAVOR_ID_ELD = "idEld";
    public static final String FLAVOR_MASTER = "masterEld";

    /**
     * Runs during static initialization, so App.getInstance() must already return an instance with
     * an application context. REAL_ID is declared further down, but as a compile-time constant
     * String it is already available here. Matching is by prefix: "com.real.eld" and any package
     * name starting with it give 15, anything else gives 5.
     */
    private static int defValue() {
        return App.getInstance().getApplicationContext().getPackageName().startsWith(REAL_ID) ? 15 : 5;
    }
    /**
     * Plain field key strings. START_DATE holds "time1" and FORM holds "profile", so a constant's
     * name and its text can differ.
     */
    public static final String KEY = "key";
    public static final String DATE = "date";
    public static final String ID = "id";
    public static final String USER_NAME = "userName";
    public static final String VALUE = "value";
    public static final String UNIQUE_ID = "uniqueId";
    public static final String START_DATE = "time1";
    public static final String START_TIME = "startTime";
    public static final String FORM_DATE = "formDate";
    public static final String NEED_SYNC = "needSync";
    public static final String FORM = "profile";
    public static final String PASSWORD = "password";
    public static final String SUGGESTION_DATE = "suggestionDate";
    public static final String DRIVER_ID = "driverId";
    public static final String TYPE = "type";
    /**
     * Prefix that defValue checks against the package name. Because it is a literal, its position
     * after defValue does not matter.
     */
    public static final String REAL_ID = "com.real.eld";
    public static final int NOTIFICATION_ID = 5;

    /**
     * Declared without final, so unlike the constants above these are not inlined into callers and
     * can be reassigned at runtime.
     */
    public static String ERR_CONNECTION = "Connection error occurred";
    public static String ERR_TIMEOUT = "ERR_TIMEOUT";
    public static String ERR_UNKNOWN = "ERR_UNKNOWN";
    public static String ERR_INTERNAL_SERVER = "ERR_INTERNAL_SERVER";
    public static String ERR_CONCURRENT_LOGON = "ERR_CONCURRENT_LOGON";
}
