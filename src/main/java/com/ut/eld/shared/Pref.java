/*
 * Wraps one Android SharedPreferences file, "eld_prefs", behind static getters and setters for
 * session, driver, vehicle, device, location and flag values. One of the init methods must run
 * first. It stores the preferences and a single shared Editor in static fields, and all writes go
 * through that editor with a synchronous commit. Many values are also cached in static fields that
 * are filled on first read and updated by their setter. clear() resets those caches and wipes the
 * file, then writes back a few values. Larger objects are stored as Gson JSON strings under the
 * KEY_*_G keys.
 */
package com.ut.eld.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.ut.eld.App;
import com.ut.eld.view.chat.core.model.DriverSettings;

import app.debug.AdapterPrefs;
import app.driver.DriverInfo;
import com.ut.eld.view.chat.core.model.ServerStatus;
import app.pref.EngineEntity;
import app.pref.LastEntity;

import java.util.Set;

import org.joda.time.DateTime;

public class Pref {
    private static final String TAG = "Pref";

    /**
     * The string values, not the constant names, are what is stored on disk, so changing any of
     * these strings makes values saved under the old string unreadable.
     */
    private static final String KEY_SESSION_ID = "session_id_key";
    private static final String KEY_LAST_ID = "last_id";
    /**
     * These two keys are package-visible, unlike most others, so code in this package can read or
     * write the raw values without going through the validating setters below.
     */
    static final String KEY_IDLE_MINUTES = "KEY_IDLE_MINUTES";
    static final String KEY_INTERMEDIATE_STEP_MINUTES = "KEY_INTERMID_STEP_MINUTES";
    private static final String KEY_SHIFT_START_TIME = "shift_start_time_key";
    private static final String KEY_DEVICE_MODE = "KEY_DEVICE_MODE";
    private static final String KEY_PHONE_NO = "key_phone_number";
    private static final String KEY_RECIPIENT_ID = "recipient_id";
    private static final String KEY_RECIPIENT_NAME = "recipient_name";
    private static final String KEY_SELF_ID = "self_id";
    private static final String KEY_SELF_NAME = "self_name";
    private static final String KEY_DRIVER_ID = "driver_id_key";
    private static final String KEY_ALLOW_EDIT_DRIVING = "KEY_ALLOW_EDIT_DRIVING";
    private static final String KEY_PRE_ASSIGN_VEHICLE = "KEY_PRE_ASSIGN_VEHICLE";
    private static final String KEY_GPSTAB_PHONE_NO_ACTIVATION_ERROR = "key_gpstab_phoneno_activation_error";
    private static final String KEY_VEHICLE_ID = "vehicle_id_key";
    private static final String KEY_ACTIVE_DEVICE_MAC = "KEY_ACTIVE_DEVICE_MAC";
    private static final String KEY_LAST_WORK_START_TIME = "last_work_start_time_key";
    private static final String KEY_SENT_PUSH_TOKEN = "sent_push_token";
    private static final String KEY_CARRIER_NAME = "carrier_name_key";
    private static final String KEY_TIMEZONE_NAME = "timezone_name_key";
    private static final String KEY_ELD_SERIAL = "key_eld_serial";
    private static final String KEY_DEVICE_MAC = "KEY_DEVICE_MAC";
    private static final String KEY_RENTEDEX_ADAPTER_ID = "rentedex_adapter_id";
    private static final String KEY_LAST_ATTACHMENT_ID = "KEY_LAST_ATTACHMENT_ID";
    private static final String KEY_LAST_STATUS = "KEY_LAST_STATUS";
    /**
     * Public keys like this one are also read or written directly through getBoolean/setBoolean by
     * other code. For keys that have a cached field, such direct writes do not update the cache.
     */
    public static final String IS_SUGGESTION_REMOVED = "IS_SUGGESTION_REMOVED";
    private static final String KEY_ZIP_LOGS_REQUESTED = "KEY_ZIP_LOGS_REQUESTED";
    private static final String KEY_ZIP_LOGS_REQUEST_ID = "KEY_ZIP_LOGS_REQUEST_ID";
    private static final String KEY_WAITING_FOR_PC_CONFIRMATION = "KEY_WAITING_FOR_PC_CONFIRMATION";
    private static final String KEY_PROFILE_IDS_UPDATE = "KEY_PROFILE_IDS_UPDATE";
    private static final String KEY_DRIVER_USERNAME = "KEY_DRIVER_USERNAME";
    private static final String KEY_DRIVER_PASSWORD = "KEY_DRIVER_PASSWORD";
    private static final String KEY_LAST_VERSION_CHECK_MILLIS = "KEY_LAST_VERSION_CHECK_MILLIS";
    private static final String KEY_VEHICLE_NAME = "KEY_VEHICLE_NAME";
    private static final String KEY_SATELLITES_COUNT = "KEY_SATELLITES_COUNT";
    private static final String KEY_CYCLE_CALCULATIONS_DEBUG_ON = "KEY_CYCLE_CALCULATIONS_DEBUG_ON";
    private static final String KEY_TELEMATIC_STATS_DEBUG_ON = "KEY_TELEMATIC_STATS_DEBUG_ON";
    private static final String KEY_DEVICE_STATS_DEBUG_ON = "KEY_DEVICE_STATS_DEBUG_ON";
    private static final String KEY_UTC_LOCATION_RETRIEVED_AT = "KEY_UTC_LOCATION_RETRIEVED_AT";
    private static final String KEY_UTC_LOCATION_TIMESTAMP = "KEY_UTC_LOCATION_TIMESTAMP";
    private static final String KEY_NEED_TO_SHOW_RE_CERTIFICATION_DIALOG = "KEY_NEED_TO_SHOW_RE_CERTIFICATION_DIALOG";
    private static final String KEY_HIDE_BRANERA_AND_ENGINE_HRS = "KEY_HIDE_BRANERA_AND_ENGINE_HRS";
    private static final String KEY_ANDROID_LOCATION_OFF = "KEY_ANDROID_LOCATION";
    private static final String KEY_ELD_ADAPTER_LOCATION_OFF = "KEY_ELD_ADAPTER_LOCATION";
    private static final String KEY_SERVER_DATABASE_DOWN = "KEY_SERVER_DATABASE_DOWN";
    private static final String KEY_SPB_ON = "KEY_SPB_ON";
    public static final String KEY_IS_TELEMATICS_ENABLED = "KEY_IS_TELEMATICS_ENABLED";
    private static final String KEY_TABLET_REBOOTED = "KEY_TABLET_REBOOTED";
    private static final String KEY_HISTTORY_DUMMY_SET = "KEY_HISTTORY_DUMMY_SET";
    private static final String KEY_HISTTORY_DUMMY_CASE = "KEY_HISTTORY_DUMMY_CASE";
    public static final String KEY_MANUALLY_UPDATE_FIRMWARE = "KEY_MANUALLY_UPDATE_FIRMWARE";
    public static final String KEY_REQUEST_DEBUG_SOLLARIA = "KEY_REQUEST_DEBUG_SOLLARIA";
    public static final String KEY_NEW_CONFIG_AVAILABLE = "KEY_NEW_CONFIG_AVAILABLE";
    public static final String KEY_INTO_CONFIG_AVAILABLE = "KEY_INTO_CONFIG_AVAILABLE";
    public static final String KEY_INTO_CONFIG_MODE = "KEY_INTO_CONFIG_MODE";
    public static final String KEY_OUTO_CONFIG_MODE = "KEY_OUTO_CONFIG_MODE";
    public static final String KEY_IS_ALLOWED_ADVERSE = "KEY_IS_ALLOWED_ADVERSE";
    private static final String KEY_ABLE_TO_RESET_PC_YM = "KEY_ABLE_TO_RESET_PC_YM";
    public static final String KEY_CHECK_IN_OUT = "KEY_CHECK_IN_OUT";
    private static final String KEY_PC_COFIRM_DIALOG_STATUS_CHANGE = "KEY_PC_COFIRM_DIALOG_STATUS_CHANGE";
    private static final String KEY_START_PC_CONFIRM_DIALOG = "KEY_START_PC_CONFIRM_DIALOG";
    private static final String KEY_FORCE_UPDATE_APP = "KEY_FORCE_UPDATE_APP";
    private static final String KEY_VIN = "key_selected_vin";
    private static final String KEY_DID_SAVE_VIN = "KEY_DID_SAVE_VIN";
    private static final String KEY_ELD_DEVICE_TYPE = "KEY_ELD_DEVICE_TYPE";

    public static final String KEY_SPEED = "speed_key";
    public static final String KEY_AOBRD = "KEY_AOBRD";
    private static final String BASIC_RULES_FILE_NAME = "BASIC_RULES_FILE_NAME";
    public static final String KEY_ENGINE_ENTITY_G = "KEY_ENGINE_ENTITY_G";
    public static final String KEY_LAST_ENTITY_G = "KEY_LAST_ENTITY_G";

    /**
     * Name of the private preferences file opened by init(Context); clear() empties this whole
     * file.
     */
    private static final String PREF_NAME = "eld_prefs";
    public static final String ARG_SOUND_SETTINGS = "arg_sound";
    public static final String ARG_HIGHLIGHTS_SETTINGS = "arg_highlights";
    public static final String ARG_AUTOUPDATE_FIRMWARE = "arg_autoupdate_firmware_sollaria";
    public static final String ARG_DIAGNOSTIC_MODE = "arg_diagnosic_mode_sollaria";
    private static final String ARG_ODOMETER_AUTODETECT_SETTINGS = "arg_odometer_autodetect";
    private static final String ARG_ODOMETER_AUTODETECT_SETTINGS_EXTENDED = "arg_odometer_autodetect_extended";
    private static final String ARG_6PIN_SETTINGS = "arg_6pin";
    private static final String ARG_SHOW_70_HOURS_DIALOG = "arg_show_70_hours_dialog";
    private static final String ARG_70_HOURS_DIALOG_SHOWN = "arg_70_hours_dialog_shown";
    private static final String ARG_DUMMY_H_SETTINGS = "arg_dummy_h_settings";
    private static final String ARG_CHAT_DISABLED = "ARG_CHAT_DISABLED";
    private static final String TIME_RETRIEVED = "TIME_RETRIEVED";
    private static final String TIME_RETRIEVAL_FAILED = "TIME_RETRIEVAL_FAILED";

    private static final String KEY_DRIVER_CREATED_TIME = "KEY_DRIVER_CREATED_TIME";

    /**
     * Null until init runs, so any getter called earlier throws NullPointerException.
     */
    public static SharedPreferences sPref;

    /**
     * -1 means "not loaded yet", so getSpeed rereads the file on every call while the stored value
     * is absent or -1.
     */
    private static int speed = -1;
    /**
     * For these Boolean caches, null means "not read from the file yet". Each one is filled by its
     * getter, overwritten by its setter and set back to null by clear().
     */
    @Nullable private static String vin;
    @Nullable private static Boolean isSpbOn;
    @Nullable private static Boolean isTelematicsEnabled;

    private static Boolean isAobrd;
    private static Boolean isAllowEditDriving;
    /**
     * Same -1 sentinel as speed. A value of -1 stored in the file is therefore reread on every
     * call instead of being cached.
     */
    private static long utcLocationTimeStamp = -1;
    private static long locationRetrievedAt = -1;
    private static Boolean isWaitingForPcConfirm;
    @Nullable private static Boolean isHideBraneraAndEngineHrs;
    private static String driverId;
    private static String sessionId;
    private static Boolean isCycleCalculationsDebugOn;
    private static Boolean isDeviceStatsDebugOn;
    private static Boolean isTelematicStatsDebugOn;

    private static Boolean isAutoupdateFirmware;
    private static Boolean isDiagnosticMode;
    @Nullable private static String activeDeviceMac;
    @Nullable private static String deviceDefiniteMAC;
    /**
     * Derived from the device MAC: true when a non-empty MAC is known. setDeviceMac keeps it in
     * step.
     */
    @Nullable private static Boolean isDeviceDefinite;
    private static String satellitesCount;
    private static Boolean isEldAdapterLocationOff;
    private static Boolean isAndroidLocationOff;
    @Nullable private static String driverUsername;
    @Nullable private static String driverPassword;

    private static Boolean isYardMovesMode;

    /**
     * Single editor shared by every setter. It is null until init runs, despite the annotation.
     */
    @NonNull
    private static SharedPreferences.Editor edit;

    /**
     * The returned Pref has no instance fields. Its instance methods, saveSessionIdN and
     * getDriverIdN, work on the same static state. Calling init again swaps the file and editor
     * but leaves the static caches as they are.
     */
    public static Pref init(@NonNull Context context) {
        sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edit = sPref.edit();
        return new Pref();
    }

    /**
     * Reads go to preferences and writes go to editor. If editor does not come from preferences,
     * values written by the setters will not be seen by the getters.
     */
    public static Pref init(@NonNull SharedPreferences preferences, @NonNull SharedPreferences.Editor editor) {
        sPref = preferences;
        edit = editor;
        return new Pref();
    }

    public static SharedPreferences instance() {
        return sPref;
    }

    /**
     * Returns false when the flag was never written.
     */
    public static boolean IsDummySet() {
        return Pref.getBoolean(KEY_HISTTORY_DUMMY_SET);
    }

    /**
     * Runs the reset in a fixed order. First it nulls the caches. Then it reads the preserved
     * values, wipes the file with one synchronous commit, and writes the preserved values back.
     * Caches not listed here, such as activeDeviceMac and isDeviceDefinite, keep their values;
     * setDeviceMac below recomputes isDeviceDefinite.
     */
    public static void clear() {
        speed = -1;
        vin = null;
        isSpbOn = null;
        isAobrd = null;
        isYardMovesMode = null;
        isAllowEditDriving = null;
        utcLocationTimeStamp = -1;
        locationRetrievedAt = -1;
        isWaitingForPcConfirm = null;
        isHideBraneraAndEngineHrs = null;
        driverId = null;
        sessionId = null;
        isTelematicsEnabled = null;
        isCycleCalculationsDebugOn = null;
        isDeviceStatsDebugOn = null;
        isTelematicStatsDebugOn = null;
        isAutoupdateFirmware = null;
        isDiagnosticMode = null;
        // Resolved before the wipe because getDeviceMac falls back to the file when its cache is
        // null. Read after the wipe, it would give "".
        deviceDefiniteMAC = getDeviceMac();
        satellitesCount = null;
        isEldAdapterLocationOff = null;
        isAndroidLocationOff = null;
        driverUsername = null;
        driverPassword = null;
        boolean isDummySet = IsDummySet();

        // values that survive the reset are read before clearing and written back afterwards
        String dummyCase = getDummyCase();
        LastEntity lastEntity = getLastEntity();
        long idle = idleMinutes();
        int step = intermediateStepMinutes();
        edit.clear().commit();
        // Defaults are written back explicitly. With no stored values, idle reads as 5 and step as
        // 60. Both pass the setters' checks (5 > 0, 60 > 1), so after clear() both keys exist. A
        // null lastEntity writes nothing, so that key stays absent. An absent dummy case comes
        // back as a stored "".
        setIntermediateStepMinutes(step);
        setIdleMinutes(idle);
        updateEntity(lastEntity, KEY_LAST_ENTITY_G);
        setDeviceMac(deviceDefiniteMAC);
        setIsDummySet(isDummySet);
        setDummyCase(dummyCase);
        Logger.d(TAG, "invalidated");
    }

    /**
     * The one-argument numeric getters return -1 for an absent key, so an absent key and a stored
     * -1 look the same. Reading a key that holds a different type throws ClassCastException.
     */
    public static int getInt(String name) {
        return sPref.getInt(name, -1);
    }

    public static int getInt(String name, int defaultValue) {
        return sPref.getInt(name, defaultValue);
    }

    public static float getFloat(String name) {
        return sPref.getFloat(name, -1);
    }

    public static long getLong(String name) {
        return sPref.getLong(name, -1);
    }

    public static long getLong(String name, long defaultValue) {
        return sPref.getLong(name, defaultValue);
    }

    /**
     * An absent key gives "", never null. Use the two-argument form with a null default to tell an
     * absent key apart from a stored empty string.
     */
    public static String getString(String name) {
        return sPref.getString(name, "");
    }

    public static String getString(String name, String defaultValue) {
        return sPref.getString(name, defaultValue);
    }

    /**
     * Unlike the other getters, this returns null when the key is absent.
     */
    public static Set<String> getStringSet(String name) {
        return sPref.getStringSet(name, null);
    }

    public static boolean getBoolean(String name) {
        return sPref.getBoolean(name, false);
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        return sPref.getBoolean(name, defaultValue);
    }

    /**
     * commit() writes to disk on the calling thread before returning. A method that saves several
     * values, like saveDriverInfoToPrefsN, performs one disk write per value.
     */
    public static void setInt(String name, int value) {
        Logger.i(TAG, "setInt " + name + "=" + value);
        edit.putInt(name, value);
        edit.commit();
    }

    public static void setFloat(String name, float value) {
        Logger.i(TAG, "setPrefFloat " + name + "=" + value);
        edit.putFloat(name, value);
        edit.commit();
    }

    public static void setLong(String name, long value) {
        Logger.i(TAG, "setLong " + name + "=" + value);
        edit.putLong(name, value);
        edit.commit();
    }

    public static void setString(String name, String value) {
        // credentials and session tokens are not written to the log
        boolean isSecret = KEY_DRIVER_PASSWORD.equals(name) || KEY_SESSION_ID.equals(name);
        Logger.i(TAG, "setString " + name + "=" + (isSecret ? "***" : value));
        // A null value removes the key, so a later getString returns its default again.
        edit.putString(name, value);
        edit.commit();
    }

    /**
     * Logged under the "setString" label like plain strings. Set values are not masked.
     */
    public static void setStringSet(String name, Set<String> value) {
        Logger.i(TAG, "setString " + name + "=" + value);
        edit.putStringSet(name, value);
        edit.commit();
    }

    public static void setBoolean(String name, boolean value) {
        Logger.i(TAG, "setBoolean " + name + "=" + value);
        edit.putBoolean(name, value);
        edit.commit();
    }

    /**
     * The log shows the raw value only when it is null or empty, and otherwise "***". A null is
     * stored as "", but the cache keeps the null. getSessionId then rereads the file and caches
     * "".
     */
    public static void saveSessionId(@Nullable String value) {
        Logger.d(TAG, "saveSessionId old !! " + (TextUtils.isEmpty(value) ? value : "***"));
        sessionId = value;
        setString(KEY_SESSION_ID, TextUtils.isEmpty(sessionId) ? "" : sessionId);
    }

    /**
     * Instance version of saveSessionId, called on the object returned by init. It writes the same
     * static cache and the same key.
     */
    public void saveSessionIdN(@Nullable String value) {
        Logger.d(TAG, "saveSessionIdN !! " + (TextUtils.isEmpty(value) ? value : "***"));
        sessionId = value;
        setString(KEY_SESSION_ID, TextUtils.isEmpty(sessionId) ? "" : sessionId);
    }

    /**
     * The cache is refreshed whenever it is null or empty. After a logout, an empty session
     * therefore costs a file read on each call, while a non-empty id is served from memory.
     */
    public static String getSessionId() {
        if (sessionId == null || TextUtils.isEmpty(sessionId)) {
            sessionId = getString(KEY_SESSION_ID);
        }
        return sessionId;
    }

    @NonNull
    public static String getLastMsgId() {
        return getString(KEY_LAST_ID);
    }

    public static void saveLastMsgId(@NonNull String lastId) {
        setString(KEY_LAST_ID, lastId);
    }

    /**
     * Defaults to 5 minutes when nothing is stored.
     */
    public static long idleMinutes() {
        return getLong(KEY_IDLE_MINUTES, 5);
    }

    /**
     * Values of zero or below are ignored, so the stored value can never be set to 0. For example,
     * setIdleMinutes(0) leaves an earlier 10 in place.
     */
    public static void setIdleMinutes(long value) {
        if (value > 0) {
            setLong(KEY_IDLE_MINUTES, value);
        }
    }

    /**
     * Defaults to 60 minutes when nothing is stored.
     */
    public static int intermediateStepMinutes() {
        return getInt(KEY_INTERMEDIATE_STEP_MINUTES, 60);
    }

    /**
     * Only values above 1 are written. setIntermediateStepMinutes(1) leaves the previous value, or
     * the default 60, unchanged.
     */
    public static void setIntermediateStepMinutes(int value) {
        if (value > 1) {
            setInt(KEY_INTERMEDIATE_STEP_MINUTES, value);
        }
    }

    public static void saveLastShiftStartTimeMillisUTC(long value) {
        setLong(KEY_SHIFT_START_TIME, value);
    }

    public static void saveLastWorkStartTimeUTC(long value) {
        setLong(KEY_LAST_WORK_START_TIME, value);
    }

    /**
     * Returns -1 until saveLastVersionCheckMillis has run once.
     */
    public static long getLastVersionCheckMillis() {
        return getLong(KEY_LAST_VERSION_CHECK_MILLIS);
    }

    /**
     * Stores wall-clock time, so changes to the device clock shift any interval computed from it.
     */
    public static void saveLastVersionCheckMillis() {
        long time = System.currentTimeMillis();
        setLong(KEY_LAST_VERSION_CHECK_MILLIS, time);
    }

    /**
     * Both time-retrieval flags read as false until written, and clear() resets them to absent.
     */
    public static boolean isTimeRetrieved(){
        return Pref.getBoolean(TIME_RETRIEVED);
    }

    public static void setTimeRetrieved(boolean isTimeRetrieved){
        Pref.setBoolean(TIME_RETRIEVED, isTimeRetrieved);
    }

    public static boolean isTimeRetrievalFailed(){
        return Pref.getBoolean(TIME_RETRIEVAL_FAILED);
    }

    public static void setTimeRetrievalFailed(boolean isTimeRetrievalFailed){
        Pref.setBoolean(TIME_RETRIEVAL_FAILED, isTimeRetrievalFailed);
    }

    public static void savePhoneNo(@NonNull String number) {
        setString(KEY_PHONE_NO, number);
    }

    @NonNull
    public static String getPhoneNo() {
        return getString(KEY_PHONE_NO);
    }

    public static void saveRecipientIdForChat(@NonNull String value) {
        setString(KEY_RECIPIENT_ID, value);
    }

    public static void saveRecipientName(@NonNull String value) {
        setString(KEY_RECIPIENT_NAME, value);
    }

    public static String getRecipientName() {
        return getString(KEY_RECIPIENT_NAME);
    }

    public static void saveSelfIdForChat(@NonNull String value) {
        setString(KEY_SELF_ID, value);
    }

    @NonNull
    public static String getSelfId() {
        return getString(KEY_SELF_ID);
    }

    public static void saveSelfName(@NonNull String value) {
        setString(KEY_SELF_NAME, value);
    }

    @NonNull
    public static String getSelfName() {
        return getString(KEY_SELF_NAME);
    }

    @NonNull
    public static String getRecipientId() {
        return getString(KEY_RECIPIENT_ID);
    }

    /**
     * Reads the file once, passes the value through Validator.getValidString and caches the
     * result. saveDriverId replaces the cache, and clear() nulls it so the next call rereads.
     */
    @NonNull
    public static String getDriverId() {
        if (driverId == null) {
            driverId = Validator.getValidString(getString(KEY_DRIVER_ID));
        }
        return driverId;
    }

    @NonNull
    public String getDriverIdN() {
        if (driverId == null) {
            driverId = Validator.getValidString(getString(KEY_DRIVER_ID));
        }
        return driverId;
    }

    /**
     * An empty id gives 0. Otherwise the string is parsed with Long.parseLong, which throws
     * NumberFormatException for anything non-numeric. saveDriverInfoToPrefsN stores String.valueOf
     * of the numeric id, so "123" becomes 123.
     */
    @NonNull
    public static Long getDriverIdL() {
        driverId = getDriverId();
        return TextUtils.isEmpty(driverId) ? 0 : Long.parseLong(driverId);
    }

    /**
     * A null value clears the cache and removes the stored key, so the next getDriverId reads ""
     * from the file.
     */
    public static void saveDriverId(@Nullable String value) {
        driverId = value;
        setString(KEY_DRIVER_ID, value);
    }

    /**
     * Does nothing unless both arguments are non-null. Each setter below commits on its own, so
     * the values land one by one rather than all at once. saveTimezoneId also pushes the zone into
     * the running app's time use case.
     */
    public static void saveDriverInfoToPrefsN(@Nullable DriverInfo driverInfo, @Nullable DriverSettings settings) {
        if (driverInfo != null && settings != null) {
            savePhoneNo(driverInfo.getPhoneNumber());
            saveAllowEditDriving(driverInfo.isAllowEditDriving());
            saveDriverId(String.valueOf(driverInfo.getId()));
            savePreAssignVehicle(driverInfo.getPreAssignedVehicleId());
            saveTimezoneId(driverInfo.getHomeTerminalTimeZone());
            // An AOBRD driver with a speed of 10 stores 10. A non-AOBRD driver always stores
            // Const.DEFAULT_DRIVING_SPEED, whatever getSpeed returns on the DriverInfo.
            saveSpeed(driverInfo.isAobrd() ? driverInfo.getSpeed() : Const.DEFAULT_DRIVING_SPEED);
            setSoundOn(settings.isSoundOn());
            setHighlightsOn(settings.isHighlightViolations());
            AdapterPrefs.setOdometerAutodetect(settings.isUseAutodetectOdometer());
            AdapterPrefs.setOdometerAutodetectExtended(settings.isUseExtendAutodetectOdometer());
            AdapterPrefs.setDiagnosticMode(settings.isUseDiagnosticModeSollaria());
            set6PinOn(settings.isUse6pin());
            setIsAOBRD(driverInfo.isAobrd());
            setSpbOn(driverInfo.isHosSplitSleeperBerth());
            setChatDisabled(driverInfo.isChatDisabled());
            setHideBraneraAndEngineHours(driverInfo.isHideBraneraAndEngineHours());
            // getCreatedTime() is dereferenced directly, so a driver without a creation time throws
            // here. The settings written above are already committed when that happens.
            setDriverCreatedTime(driverInfo.getCreatedTime().getMillis());
            // Reached only if the created-time line did not throw. A null flag is stored as true,
            // matching isAllowedAdverse's default.
            setKeyIsAllowedAdverse(driverInfo.isAllowedAdverseDrivingConditions());
        }
    }

    public static void setIsAOBRD(boolean isAOBRD) {
        isAobrd = isAOBRD;
        setBoolean(KEY_AOBRD, isAOBRD);
    }


    /**
     * Reads as false when never written. The result is cached until setIsAOBRD or clear().
     */
    public static boolean isAOBRD() {
        if (isAobrd == null) {
            isAobrd = getBoolean(KEY_AOBRD);
        }

        return isAobrd;
    }

    public static void saveAllowEditDriving(boolean value) {
        isAllowEditDriving = value;
        setBoolean(KEY_ALLOW_EDIT_DRIVING, value);
    }

    public static boolean isAllowEditDriving() {
        if (isAllowEditDriving == null) {
            isAllowEditDriving = getBoolean(KEY_ALLOW_EDIT_DRIVING);
        }

        return isAllowEditDriving;
    }

    public static void saveBasicRulesFileName(String fileName) {
        setString(BASIC_RULES_FILE_NAME, fileName);
    }

    public static String getBasicRulesFileName() {
        return getString(BASIC_RULES_FILE_NAME);
    }

    /**
     * Updates the cache and the file together, so getUtcLocationTimeStamp does not reread
     * afterwards.
     */
    public static void setKeyUtcLocationTimestamp(long timeStamp) {
        utcLocationTimeStamp = timeStamp;
        setLong(KEY_UTC_LOCATION_TIMESTAMP, timeStamp);
    }

    /**
     * Returns -1 when nothing is stored, and keeps rereading the file until a value other than -1
     * is found.
     */
    public static long getUtcLocationTimeStamp() {
        if (utcLocationTimeStamp == -1) {
            utcLocationTimeStamp = getLong(KEY_UTC_LOCATION_TIMESTAMP);
        }
        return utcLocationTimeStamp;
    }

    /**
     * Uses SystemClock.uptimeMillis, which counts milliseconds since boot, excludes deep sleep and
     * restarts at zero on reboot. The stored value is only comparable with uptimeMillis from the
     * same boot. The local variable shadows the field, hence the Pref. prefix.
     */
    public static Long saveLocationRetrievedAt() {
        long locationRetrievedAt = SystemClock.uptimeMillis();
        setLong(KEY_UTC_LOCATION_RETRIEVED_AT, locationRetrievedAt);

        Pref.locationRetrievedAt = locationRetrievedAt;
        return locationRetrievedAt;
    }

    /**
     * Writes -1 instead of removing the key. Because -1 is the cache sentinel,
     * getLocationRetrievedAt then reads the file on every call and returns -1.
     */
    public static void invalidateLocationRetrievedAt() {
        locationRetrievedAt = -1;
        setLong(KEY_UTC_LOCATION_RETRIEVED_AT, -1);
    }

    public static long getLocationRetrievedAt() {
        if (locationRetrievedAt == -1) {
            locationRetrievedAt = getLong(KEY_UTC_LOCATION_RETRIEVED_AT);
        }
        return locationRetrievedAt;
    }

    public static void setIsWaitingForPcConfirmation(boolean value) {
        isWaitingForPcConfirm = value;
        setBoolean(KEY_WAITING_FOR_PC_CONFIRMATION, value);
    }

    /**
     * Reads as false when never written, and is cached after the first read.
     */
    public static boolean isWaitingForPcConfirmation() {
        if (isWaitingForPcConfirm == null) {
            isWaitingForPcConfirm = getBoolean(KEY_WAITING_FOR_PC_CONFIRMATION);
        }
        return isWaitingForPcConfirm;
    }

    public static void setIsTabletRebooted(boolean value) {
        setBoolean(KEY_TABLET_REBOOTED, value);
    }

    public static boolean isTabletRebooted() {
        return getBoolean(KEY_TABLET_REBOOTED);
    }

    public static void setIsDummySet(boolean value) {
        setBoolean(KEY_HISTTORY_DUMMY_SET, value);
    }

    public static String getDummyCase() {
        return getString(KEY_HISTTORY_DUMMY_CASE);
    }

    public static void setDummyCase(String value) {
        setString(KEY_HISTTORY_DUMMY_CASE, value);
    }


    /**
     * The stored millis are placed in the zone returned by DateTimeUtil.getHomeTerminalTimeZone,
     * so the same instant displays in home-terminal local time.
     */
    @NonNull
    public static DateTime getDriverCreatedTimeHomeTimeZoned() {
        // getLong gives -1 for an absent key, which falls back to 15 days ago.
        long time = getLong(KEY_DRIVER_CREATED_TIME);
        DateTime date = time != -1 ? new DateTime(time, DateTimeUtil.getHomeTerminalTimeZone()) : DateTimeUtil.homeTimeNow().minusDays(15);
        return date;
    }

    /**
     * A null time is ignored and leaves any earlier value in place. The caller passes a primitive
     * long, which is autoboxed.
     */
    private static void setDriverCreatedTime(@Nullable Long time) {
        if (time != null) {
            setLong(KEY_DRIVER_CREATED_TIME, time);
        }
    }

    public static void saveForceUpdateApp(boolean value) {
        setBoolean(KEY_FORCE_UPDATE_APP, value);
    }

    public static boolean isForceUpdateApp() {
        return getBoolean(KEY_FORCE_UPDATE_APP);
    }

    /**
     * Updates the cache and the file together, so getVin does not read the file again.
     */
    public static void saveSelectedVin(@NonNull String value) {
        vin = value;
        setString(KEY_VIN, value);
    }

    /**
     * An absent key caches "", not null, so later calls skip the file until saveSelectedVin or
     * clear().
     */
    @NonNull
    public static String getVin() {
        if (vin == null) {
            vin = getString(KEY_VIN);
        }
        return vin;
    }

    public static void saveSelectedVehicleId(@NonNull String value) {
        setString(KEY_VEHICLE_ID, value);
    }

    public static String getSelectedVehicleId() {
        return getString(KEY_VEHICLE_ID);
    }

    public static void saveVehicleName(@NonNull String value) {
        setString(KEY_VEHICLE_NAME, value);
    }

    public static String getVehicleName() {
        return getString(KEY_VEHICLE_NAME);
    }

    /**
     * Compares against the in-memory cache, not the file. Setting the same MAC twice writes once.
     * TextUtils.equals treats two nulls as equal, so passing null while the cache is null writes
     * nothing.
     */
    public static void setActiveDeviceMac(@Nullable String value) {
        if (!TextUtils.equals(activeDeviceMac, value)) {
            activeDeviceMac = value;
            setString(KEY_ACTIVE_DEVICE_MAC, value);
        }
    }

    /**
     * Loads once through Validator.getValidString and caches the result.
     */
    @Nullable
    public static String getActiveDeviceMac() {
        if (activeDeviceMac == null) {
            activeDeviceMac = Validator.getValidString(getString(KEY_ACTIVE_DEVICE_MAC, ""));
        }

        return activeDeviceMac;
    }

    @NonNull
    public static String getEldSerial() {
        return "";
    }

    public static void saveEldSerial(@NonNull String value) {
        setString(KEY_ELD_SERIAL, value);
    }

    @NonNull
    public static String getEldDeviceType() {
        return getString(KEY_ELD_DEVICE_TYPE);
    }

    public static void setEldDeviceType(@NonNull String value) {
        setString(KEY_ELD_DEVICE_TYPE, value);
    }

    public static boolean hasSentPushToken() {
        return getBoolean(KEY_SENT_PUSH_TOKEN);
    }

    public static void setSentPushToken(boolean value) {
        setBoolean(KEY_SENT_PUSH_TOKEN, value);
    }

    /**
     * Computed from getDeviceMac on first use. After that, only setDeviceMac or a changed cache
     * alters it.
     */
    public static boolean isDeviceDefinite() {
        if (isDeviceDefinite == null) {
            isDeviceDefinite = !TextUtils.isEmpty(getDeviceMac());
        }

        return isDeviceDefinite;
    }

    /**
     * deviceDefiniteMAC only ever holds a non-empty MAC, because setDeviceMac stores null for
     * empty input. A null cache falls back to the file, which then holds the saved MAC or "".
     */
    public static String getDeviceMac() {
        return deviceDefiniteMAC == null ? getString(KEY_DEVICE_MAC, "") : deviceDefiniteMAC;
    }

    /**
     * A null or empty value counts as "no device". For example, setDeviceMac("") stores "", sets
     * isDeviceDefinite to false and the cache to null, so getDeviceMac returns "". Each call is
     * logged to the device log file.
     */
    public static void setDeviceMac(@NonNull String value) {
        isDeviceDefinite = !TextUtils.isEmpty(value);
        setString(KEY_DEVICE_MAC, isDeviceDefinite ? value : "");
        deviceDefiniteMAC = isDeviceDefinite ? value : null;
        Logger.logToFilDevice("DEFINE_DEVICE", isDeviceDefinite ? "Save to pref device address " + value : "Reset device address ");
    }

    public static void saveRentedexAdapterId(@NonNull String value) {
        setString(KEY_RENTEDEX_ADAPTER_ID, value);
    }

    @NonNull
    public static String getRentedexAdapterId() {
        return getString(KEY_RENTEDEX_ADAPTER_ID);
    }

    /**
     * Stores the raw value. Zero or negative speeds are kept as they are and only replaced by the
     * default when read.
     */
    public static void saveSpeed(int speed) {
        Pref.speed = speed;
        setInt(KEY_SPEED, speed);
    }

    /**
     * Any stored speed of 0 or below reads as Const.DEFAULT_DRIVING_SPEED. For example,
     * saveSpeed(0) caches 0, and getSpeed then returns the default.
     */
    public static int getSpeed() {
        if (speed == -1) {
            speed = getInt(KEY_SPEED);
        }
        return speed > 0 ? speed : Const.DEFAULT_DRIVING_SPEED;
    }

    public static void saveLastAttachmentId(@NonNull String value) {
        setString(KEY_LAST_ATTACHMENT_ID, value);
    }

    @NonNull
    public static String getKeyLastAttachmentId() {
        return getString(KEY_LAST_ATTACHMENT_ID);
    }

    public static void setLogsRequestId(@NonNull String value) {
        setString(KEY_ZIP_LOGS_REQUEST_ID, value);
    }

    public static String getLogsRequestId() {
        return getString(KEY_ZIP_LOGS_REQUEST_ID, "");
    }

    public static void savePreAssignVehicle(String value) {
        setString(KEY_PRE_ASSIGN_VEHICLE, value);
    }

    public static String getPreAssignVehicle() {
        return getString(KEY_PRE_ASSIGN_VEHICLE, "");
    }

    /**
     * Writes the username and then the password, two separate commits. setString masks only the
     * password in the log.
     */
    public static void setDriverCredentials(String username, String pass) {
        driverUsername = username;
        driverPassword = pass;
        setString(KEY_DRIVER_USERNAME, username);
        setString(KEY_DRIVER_PASSWORD, pass);
    }

    /**
     * A null cache reads the file with a null default and does not store the result. After
     * clear(), or when never saved, this returns null.
     */
    @Nullable
    public static String getDriverUsername() {
        return (driverUsername == null) ? getString(KEY_DRIVER_USERNAME, null) : driverUsername;
    }

    @Nullable
    public static String getDriverPassword() {
        return (driverPassword == null) ? getString(KEY_DRIVER_PASSWORD, null) : driverPassword;
    }

    /**
     * Same pattern as the credentials. The file is read on each call until setSatellitesCount
     * fills the cache.
     */
    @Nullable
    public static String getSatellitesCount() {
        return (satellitesCount == null) ? getString(KEY_SATELLITES_COUNT, null) : satellitesCount;
    }

    public static void setSatellitesCount(@Nullable String value) {
        satellitesCount = value;
        setString(KEY_SATELLITES_COUNT, value);
    }

    /**
     * The three debug flags read as false when absent. Each is cached after the first read and
     * updated by its setter.
     */
    public static boolean isCycleCalculationsDebugOn() {
        if (isCycleCalculationsDebugOn == null) {
            isCycleCalculationsDebugOn = getBoolean(KEY_CYCLE_CALCULATIONS_DEBUG_ON);
        }
        return isCycleCalculationsDebugOn;
    }

    public static void setCycleCalculationsDebugOn(boolean value) {
        isCycleCalculationsDebugOn = value;
        setBoolean(KEY_CYCLE_CALCULATIONS_DEBUG_ON, value);
    }

    public static boolean isTelematicStatsDebugOn() {
        if (isTelematicStatsDebugOn == null) {
            isTelematicStatsDebugOn = getBoolean(KEY_TELEMATIC_STATS_DEBUG_ON);
        }
        return isTelematicStatsDebugOn;
    }

    public static void setTelematicStatsDebugOn(boolean shouldBeOn) {
        isTelematicStatsDebugOn = shouldBeOn;
        setBoolean(KEY_TELEMATIC_STATS_DEBUG_ON, shouldBeOn);
    }

    public static boolean isDeviceStatsDebugOn() {
        if (isDeviceStatsDebugOn == null) {
            isDeviceStatsDebugOn = getBoolean(KEY_DEVICE_STATS_DEBUG_ON);
        }
        return isDeviceStatsDebugOn;
    }

    public static void setDeviceStatsDebugOn(boolean shouldBeOn) {
        isDeviceStatsDebugOn = shouldBeOn;
        setBoolean(KEY_DEVICE_STATS_DEBUG_ON, shouldBeOn);
    }

    /**
     * Defaults to true, so the dialog counts as needed until it is explicitly set to false.
     * clear() restores that default.
     */
    public static boolean isNeedToShowReCertificationDialog() {
        return getBoolean(KEY_NEED_TO_SHOW_RE_CERTIFICATION_DIALOG, true);
    }

    public static void setNeedToShowReCertificatinDialog(boolean value) {
        setBoolean(KEY_NEED_TO_SHOW_RE_CERTIFICATION_DIALOG, value);
    }

    /**
     * Reads as false when absent, and is cached until setHideBraneraAndEngineHours or clear().
     */
    public static boolean isHideBraneraAndEngineHrs() {
        if (isHideBraneraAndEngineHrs == null) {
            isHideBraneraAndEngineHrs = getBoolean(KEY_HIDE_BRANERA_AND_ENGINE_HRS);
        }
        return isHideBraneraAndEngineHrs;
    }

    public static void setHideBraneraAndEngineHours(boolean value) {
        isHideBraneraAndEngineHrs = value;
        setBoolean(KEY_HIDE_BRANERA_AND_ENGINE_HRS, value);
    }

    public static void saveChatError(@NonNull String value) {
        setString(KEY_GPSTAB_PHONE_NO_ACTIVATION_ERROR, value);
    }

    @NonNull
    public static String getChatError() {
        return getString(KEY_GPSTAB_PHONE_NO_ACTIVATION_ERROR);
    }

    /**
     * These two getters do not cache what they read from the file. Only the setters fill the
     * cache, so the file is read on each call until then.
     */
    public static boolean isAndroidLocationOff() {
        return isAndroidLocationOff == null ? getBoolean(KEY_ANDROID_LOCATION_OFF, false) : isAndroidLocationOff;
    }

    public static boolean isEldAdapterLocationOff() {
        return isEldAdapterLocationOff == null ? getBoolean(KEY_ELD_ADAPTER_LOCATION_OFF, false) : isEldAdapterLocationOff;
    }

    public static void setAndroidLocationOff(boolean value) {
        isAndroidLocationOff = value;
        setBoolean(KEY_ANDROID_LOCATION_OFF, value);
    }

    public static void setEldAdapterLocationOff(boolean value) {
        isEldAdapterLocationOff = value;
        setBoolean(KEY_ELD_ADAPTER_LOCATION_OFF, value);
    }

    /**
     * Reads as available (true) when the flag has never been written.
     */
    public static boolean isDatabaseAvailable() {
        return !getBoolean(KEY_SERVER_DATABASE_DOWN);
    }

    /**
     * Example sequence: DatabaseUnavailable sets the flag. A following NotAuthorized leaves it
     * set. Any other code then clears it. While the database is available, codes other than
     * DatabaseUnavailable write nothing, and a null status is ignored.
     */
    public static void saveDatabaseStatus(@Nullable ServerStatus.Code status) {
        if (status == null) return;
        boolean shouldBeSet;
        if (status == ServerStatus.Code.DatabaseUnavailable) {
            shouldBeSet = true;
        } else {
            // the flag is only cleared when it is set and the server answered authorized
            if (isDatabaseAvailable() || status == ServerStatus.Code.NotAuthorized) return;
            shouldBeSet = false;
        }
        setBoolean(KEY_SERVER_DATABASE_DOWN, shouldBeSet);
    }

    /**
     * Sound defaults to on. Highlights, below, default to off.
     */
    public static boolean isSoundOn() {
        return getBoolean(ARG_SOUND_SETTINGS, true);
    }

    /**
     * Depends only on a non-empty session id. saveSessionId(null) or clear() makes it false.
     */
    public static boolean hasLoggedInUsers() {
        return !TextUtils.isEmpty(getSessionId());
    }

    public static void setSoundOn(boolean isOn) {
        setBoolean(ARG_SOUND_SETTINGS, isOn);
    }

    public static boolean isHighlightsOn() {
        return getBoolean(ARG_HIGHLIGHTS_SETTINGS);
    }

    public static void setHighlightsOn(boolean highlightsOn) {
        setBoolean(ARG_HIGHLIGHTS_SETTINGS, highlightsOn);
    }

    public static boolean isSpbOn() {
        if (isSpbOn == null) {
            isSpbOn = getBoolean(KEY_SPB_ON);
        }
        return isSpbOn;
    }

    public static void setSpbOn(boolean isOn) {
        isSpbOn = isOn;
        setBoolean(KEY_SPB_ON, isOn);
    }

    /**
     * Cached after the first read. A direct setBoolean on the public key bypasses this cache, so
     * the getter keeps the earlier value until clear().
     */
    public static boolean isTelematicsEnabled() {
        if (isTelematicsEnabled == null) {
            isTelematicsEnabled = getBoolean(KEY_IS_TELEMATICS_ENABLED);
        }
        return isTelematicsEnabled;
    }

    /**
     * Updates the cache before writing so the getter returns the new value at once.
     */
    public static void setIsTelematicsEnabled(boolean isEnabled) {
        Logger.d(TAG, "[Trigger] :: setIsTelematicsEnabled " + isEnabled);
        isTelematicsEnabled = isEnabled;
        setBoolean(KEY_IS_TELEMATICS_ENABLED, isEnabled);
    }

    public static boolean is6PinOn() {
        return getBoolean(ARG_6PIN_SETTINGS);
    }

    public static void set6PinOn(boolean isOn) {
        setBoolean(ARG_6PIN_SETTINGS, isOn);
    }

    public static void setShow70HoursDialog(boolean isOn) {
        setBoolean(ARG_SHOW_70_HOURS_DIALOG, isOn);
    }

    public static void set70HoursAvailableDialogShown(boolean isOn) {
        setBoolean(ARG_70_HOURS_DIALOG_SHOWN, isOn);
    }

    public static void saveTimeZoneName(@NonNull String value) {
        setString(KEY_TIMEZONE_NAME, value);
    }

    public static String getTimeZoneName() {
        return getString(KEY_TIMEZONE_NAME);
    }

    /**
     * The input id is converted with TimeZoneConverter.GetIANA. The converted name is applied to
     * the app's time use case and then stored, so getTimeZoneName returns the converted name, not
     * the input. App.getInstance() must already be available.
     */
    public static void saveTimezoneId(@NonNull String timezoneId) {
        String timeZoneName = TimeZoneConverter.GetIANA(timezoneId);
        Logger.d(TAG, "saveTimezoneId :: timezone is " + timeZoneName);
        App.getInstance().timeUseCase.setTimeZone(timeZoneName);
        saveTimeZoneName(timeZoneName);
    }

    /**
     * Returns null when nothing is stored or the JSON is malformed. Only JsonSyntaxException is
     * caught here.
     */
    public static LastEntity getLastEntity() {
        String data = getString(KEY_LAST_ENTITY_G, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                return (new Gson().fromJson(data, LastEntity.class));
            } catch (JsonSyntaxException e) {
                return null;
            }
        } else return null;
    }

    /**
     * A null entity blanks the stored value only for the engine key. For any other key, including
     * KEY_LAST_ENTITY_G, it returns and leaves the old JSON in place. Only engine updates are
     * logged to the engine-status file.
     */
    public static void updateEntity(Object entity, String key) {
        if (entity == null) {
            if (TextUtils.equals(KEY_ENGINE_ENTITY_G, key)) {
                setString(key,"");
            }
            return;
        }

        if (TextUtils.equals(key, KEY_ENGINE_ENTITY_G))
            Logger.logToFileEngineStatus("EngineStatus", "KEY::" + key + "  " +"[Pref Update]:: " + entity.toString());

        // If serialization throws JsonIOException, the error is swallowed and the previous JSON
        // for the key stays stored.
        try {
            setString(key, new Gson().toJson(entity));

        } catch (JsonIOException ignored) {
        }
    }

    /**
     * Each of these push methods flips its stored boolean, so every call changes the key's value
     * whatever it was: false becomes true, then true becomes false.
     */
    public static void pushNewConfigsToBlueLInk() {
        setBoolean(KEY_NEW_CONFIG_AVAILABLE, !getBoolean(KEY_NEW_CONFIG_AVAILABLE));
    }

    public static void pushIntoConfigModeToBlueLInk() {
        setBoolean(KEY_INTO_CONFIG_MODE, !getBoolean(KEY_INTO_CONFIG_MODE));
    }

    public static void pushOutoConfigModeToBlueLInk() {
        setBoolean(KEY_OUTO_CONFIG_MODE, !getBoolean(KEY_OUTO_CONFIG_MODE));
    }

    /**
     * Defaults to true when the key is absent.
     */
    public static boolean isAllowedAdverse() {
        return getBoolean(KEY_IS_ALLOWED_ADVERSE, true);
    }

    /**
     * A null argument is stored as true, matching the getter's default.
     */
    public static void setKeyIsAllowedAdverse(Boolean isAllowedAdverse) {
        setBoolean(KEY_IS_ALLOWED_ADVERSE,isAllowedAdverse == null ? true : isAllowedAdverse);
        Logger.d("PREFS","setKeyIsAllowedAdverse " + isAllowedAdverse);
    }

    public static void pushRequestDebugSollaRia() {
        setBoolean(KEY_REQUEST_DEBUG_SOLLARIA, !getBoolean(KEY_REQUEST_DEBUG_SOLLARIA));
    }

    public static boolean isChatDisabled() {
        return getBoolean(ARG_CHAT_DISABLED);
    }

    public static void setChatDisabled(boolean isDisabled) {
        setBoolean(ARG_CHAT_DISABLED, isDisabled);
    }

    /**
     * setCheckState(true) makes this return true. The value is false when absent or after clear().
     */
    public static boolean isCheckOut() {
        return getBoolean(KEY_CHECK_IN_OUT);
    }

    public static void setCheckState(boolean isCheckOut) {
        setBoolean(KEY_CHECK_IN_OUT, isCheckOut);
    }

    /**
     * An empty stored value returns null, which is what updateEntity(null, KEY_ENGINE_ENTITY_G)
     * leaves behind. Unlike getLastEntity, this method catches every exception and logs the
     * message to the engine-status file before returning null.
     */
    public static EngineEntity getLastEngineEntity() {
        EngineEntity entity = null;
        String data = getString(KEY_ENGINE_ENTITY_G, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                entity = (new Gson().fromJson(data, EngineEntity.class));
                // An exception from this logging call, for example if fromJson returned null, is
                // caught by the same handler and also yields null.
                Logger.d("EngineStatus", "[Pref Get]:: " + entity.toString());
            } catch (Exception e) {
                Logger.logToFileEngineStatus("EngineStatus","[Pref Get]::JsonSyntaxException::"+ e.getMessage());
                return null;
            }
        } else {
            Logger.logToFileEngineStatus("EngineStatus","[Pref Get]::Empty Entity::"+ "return Null");
            entity =  null;
        }
        return entity;
    }
}
