/*
 * Static wrapper over one private SharedPreferences file that holds adapter settings, identifiers,
 * firmware-update flags and a saved start-of-driving snapshot. open must run first, because it
 * sets the prefs and editor fields that every getter and put method uses. WirelessProvider reads
 * getPrefs to register JBusController for change callbacks. Each put logs the value and commits
 * synchronously through one shared editor. Byte settings are stored as ISO-8859-1 strings, and two
 * flags are cached in static fields after their first read or set.
 */
package app.debug;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.eld3.DeviceRecord;
import app.eld3.RecordType;

import java.util.Arrays;
import java.util.Date;

import kotlin.text.Charsets;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PtSdkUtil {

    /**
     * Both are null until open runs, so any call made before it throws a NullPointerException.
     */
    private static SharedPreferences prefs;
    /**
     * Boxed caches where null means the value has not been read yet.
     */
    private static Boolean autoUpdateFirmware;
    private static
    @NonNull
    SharedPreferences.Editor editor;
    private static Boolean diagnosticMode;

    @NonNull
    static public String getBlankString() {
        return "";
    }
    /**
     * Flips the flag rather than setting it true, so every call is a change that JBusController
     * answers with a config flash. A missing key reads as false, so the first call stores true.
     */
    public static void toggleNewConfigAvailable() {
        boolean k = !getBoolean("KEY_NEW_CONFIG_AVAILABLE");
        putBoolean("KEY_NEW_CONFIG_AVAILABLE", k);
    }

    /**
     * Reverses setBlueLinkSettings. A missing key returns null, not an empty array, because the
     * presence check uses a null default. For example, the bytes {0x01, 0xFF} were stored as the
     * two characters U+0001 and U+00FF and come back as the same two bytes.
     */
    public static byte[] getBlueLinkSettings(String key) {
        if (getStringOrDefault(key, null) != null) {
            Logger2.INSTANCE.warn("[JBusConfig]"
                    , "  | KEY:" + key + " | setBlueLinkSettings :: " + Arrays.toString(getString(key).getBytes(Charsets.ISO_8859_1))
            );
            return getString(key).getBytes(Charsets.ISO_8859_1);
        } else {
            return null;
        }
    }






    public static void setEldDeviceType(@NonNull String type) {
        putString("KEY_ELD_DEVICE_TYPE", type);
    }
    public static void setUserId(@NonNull String userId) {
        putString("KEY_DATA_USER_ID", userId);
    }
    public static void setVehicleId(@NonNull String vehicleId) {
        putString("KEY_DATA_VEHICLE_ID", vehicleId);
    }
    public static String getUserId() {
        return getString("KEY_DATA_USER_ID");
    }
    public static String getVehicleId() {
        return getString("KEY_DATA_VEHICLE_ID");
    }





    /**
     * ISO-8859-1 maps each of the 256 byte values to exactly one character and back. Arbitrary
     * binary therefore survives the round trip through a string preference, which a multi-byte
     * charset would not guarantee.
     */
    public static void setBlueLinkSettings(String key, byte[] data) {
        Logger2.INSTANCE.warn("[JBusConfig]", "  | KEY:" + key + " | setBlueLinkSettings :: " + Arrays.toString(data));
        putString(key, new String(data, Charsets.ISO_8859_1));
    }

    public static void setRentedexAdapterId(@NonNull String adapterId) {
        putString("rentedex_adapter_id", adapterId);
    }
    @NonNull
    public static String getRentedexAdapterId() {
        return getString("rentedex_adapter_id");
    }

    public static void setOdometerAutodetect(boolean enabled) {
        putBoolean("arg_odometer_autodetect", enabled);
    }


    public static void setOdometerAutodetectExtended(boolean enabled) {
        putBoolean("arg_odometer_autodetect_extended", enabled);
    }

    /**
     * Updates the cache as well as the stored value, so isDiagnosticMode stays in step.
     */
    public static void setDiagnosticMode(boolean enabled) {
        diagnosticMode = enabled;
        putBoolean("arg_diagnosic_mode_sollaria", enabled);
    }

    /**
     * Updates the cache together with the stored flag; isAutoUpdateFirmware reads only the cache
     * once it is set.
     */
    public static void setAutoUpdateFirmware(boolean enabled) {
        autoUpdateFirmware = enabled;
        putBoolean("arg_autoupdate_firmware_sollaria", enabled);
    }
    /**
     * Stores the four parts that getFreezeFrame reads back into a StartDriving record.
     */
    public static void saveFreezeFrame(long time, String coordinates, float odometer, float engineHours) {
        Logger2.INSTANCE.logMergeData("FreezeFrame", "Time:" + new Date(time) +
                " Loc:" + coordinates + " odo:" + odometer + " engHrs:" + engineHours);
        putLong("KEY_HISTTORY_FRAME_TIME", time);
        putString("KEY_HISTTORY_FRAME_LOC", coordinates);
        putFloat("KEY_HISTTORY_FRAME_ODO", odometer);
        putFloat("KEY_HISTTORY_FRAME_ENGHRS", engineHours);
    }
    public static void setHasFirmwareUpdate(boolean firmwareUpdate) {
        putBoolean("hasFirmwareUpdate", firmwareUpdate);
    }

    public static void setStartedUpdateFirmware(boolean started) {
        putBoolean("StartedUpdateFirmware", started);
    }
    /**
     * Narrowed to float, so the value read back is rounded to float precision of about seven
     * significant digits.
     */
    public static void setStuckLocationLat(double lat) {
        putFloat("KEY_STUCK_LOCATION_LAT", (float) lat);
    }
    public static void setStuckLocationLon(double lon) {
        putFloat("KEY_STUCK_LOCATION_LON", (float) lon);
    }
    public static void setConnectCurrentStatusTime(long time) {
        putLong("KEY_HISTTORY_CONNECT_CURRENT_STATUS_TIME", time);
    }
    public static void setContinueDrivingStatus(boolean continueDriving) {
        Logger2.INSTANCE.logMergeData("[SET]ContinueDrivingStatus", "is::" + continueDriving);
        putBoolean("KEY_HISTTORY_CONTINUE_DRIVING_STATUS", continueDriving);
    }
    /**
     * Defaults to false when the flag has never been stored.
     */
    public static boolean isContinueDrivingStatus() {
        boolean is = getBooleanOrDefault("KEY_HISTTORY_CONTINUE_DRIVING_STATUS", false);
        Logger2.INSTANCE.logMergeData("[GET]ContinueDrivingStatus", "is::" + is);
        return is;
    }
    public static void setFreezeFrameLastStatus(boolean last) {
        putBoolean("KEY_HISTTORY_FRAME_LAST_STATUS", last);
    }

    public static void setTabletOff(boolean off) {
        Logger2.INSTANCE.logMergeData("FreezeFrame", "tablet off " + off);
        putBoolean("KEY_HISTTORY_FRAME_TABLET_OFF", off);
    }

    public static void setPendingConfirmForUpdate(boolean pending) {
        putBoolean("PendingConfirmForUpdateFirmware", pending);
    }

    /**
     * Each put commits at once on the calling thread and notifies registered change listeners,
     * including JBusController once WirelessProvider.start has registered it.
     */
    public static void putBoolean(String key, boolean value) {
        Logger2.INSTANCE.info("PrefAdapter", "setBoolean " + key + "=" + value);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        Logger2.INSTANCE.info("PrefAdapter", "setLong " + key + "=" + value);
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putFloat(String key, float value) {
        Logger2.INSTANCE.info("PrefAdapter", "setPrefFloat " + key + "=" + value);
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        Logger2.INSTANCE.info("PrefAdapter", "setString " + key + "=" + value);
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String prefsName, boolean defaultValue) {
        return prefs.getBoolean(prefsName, defaultValue);
    }

    /**
     * Missing float and long keys read as -1, so an unsaved snapshot or status time comes back as
     * -1.
     */
    public static float getFloat(String key) {
        return prefs.getFloat(key, -1f);
    }

    public static long getLong(String key) {
        return prefs.getLong(key, -1);
    }

    /**
     * A missing key reads as the blank string, not null.
     */
    public static String getString(String key) {
        return prefs.getString(key, getBlankString());
    }

    public static String getStringOrDefault(String key, String d){
        return prefs.getString(key, d);
    }

    public static double getStuckLocationLat() {
        return getFloat("KEY_STUCK_LOCATION_LAT");
    }

    public static double getStuckLocationLon() {
        return getFloat("KEY_STUCK_LOCATION_LON");
    }

    public static long getConnectCurrentStatusTime() {
        return getLong("KEY_HISTTORY_CONNECT_CURRENT_STATUS_TIME");
    }

    /**
     * Builds a merged StartDriving record from the saved snapshot, with its time taken as UTC
     * milliseconds. If nothing was saved, the time is -1, one millisecond before the epoch, and
     * the odometer and engine hours are -1.
     */
    public static DeviceRecord getFreezeFrame() {
        DeviceRecord frame = new DeviceRecord();
        frame.setType(RecordType.StartDriving);
        frame.setTime(new DateTime(PtSdkUtil.getLong("KEY_HISTTORY_FRAME_TIME"), DateTimeZone.UTC));
        frame.setOdometer(PtSdkUtil.getFloat("KEY_HISTTORY_FRAME_ODO"));
        frame.setCoordinates(PtSdkUtil.getString("KEY_HISTTORY_FRAME_LOC"));
        frame.setEngineHours(PtSdkUtil.getFloat("KEY_HISTTORY_FRAME_ENGHRS"));
        frame.setMergedFrame(true);
        return frame;
    }

    public static boolean isFreezeFrameLastStatus() {
        return PtSdkUtil.getBoolean("KEY_HISTTORY_FRAME_LAST_STATUS");
    }

    public static boolean hasFirmwareUpdate() {
        return PtSdkUtil.getBoolean("hasFirmwareUpdate");
    }

    public static boolean isStartedUpdateFirmware() {
        return PtSdkUtil.getBoolean("StartedUpdateFirmware");
    }

    public static boolean isPendingConfirmForUpdate() {
        return PtSdkUtil.getBooleanOrDefault("PendingConfirmForUpdateFirmware", false);
    }

    /**
     * Replaces the static prefs and editor, so the last call wins. The returned instance has no
     * state of its own, since every member is static.
     */
    public static PtSdkUtil open(@NonNull Context context) {
        String PREFERENCES_FILE_NAME = "eld_adapter_prefs";
        prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        return new PtSdkUtil();
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static boolean isOdometerAutodetect() {
        return getBoolean("arg_odometer_autodetect");
    }

    /**
     * Defaults to true when the key has never been stored. After the first call, reads come from
     * the cache, which only setAutoUpdateFirmware updates.
     */
    public static boolean isAutoUpdateFirmware() {
        if (autoUpdateFirmware == null) {
            autoUpdateFirmware = getBooleanOrDefault("arg_autoupdate_firmware_sollaria", true);
        }
        return autoUpdateFirmware;
    }

    /**
     * Defaults to false and is cached after the first read, the same way as isAutoUpdateFirmware.
     */
    public static boolean isDiagnosticMode() {
        if (diagnosticMode == null) {
            diagnosticMode = getBoolean("arg_diagnosic_mode_sollaria");
        }
        return diagnosticMode;
    }

    public static boolean isOdometerAutodetectExtended() {
        return getBoolean("arg_odometer_autodetect_extended");
    }

}
