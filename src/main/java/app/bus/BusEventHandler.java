/*
 * Decodes Bluetooth GATT characteristics from a vehicle bus adapter and passes the values on.
 * handleCharacteristic compares the characteristic UUID against the JBusUuids constants and reads
 * fields at fixed byte offsets. It writes results to the DeviceStatus, DataSnapshot, AppState and
 * TripStats singletons. Live values go to the VehicleListener set through setListener, which may
 * be null and is checked before each call; history records go to the listener given to the
 * constructor, and device events go to BusCallbacks. State kept between calls includes the last
 * power state, the location cold start deadline managed by setLocationExpiry, the odometer log
 * timer and a VIN log counter.
 */
package app.bus;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import app.debug.AdapterPrefs;
import app.debug.DeviceSession;
import app.debug.DeviceType;
import app.debug.Logger2;
import app.eld3.CoordinatesKt;
import app.eld3.DeviceLocationInfo;
import app.eld3.DeviceRecord;
import app.eld3.DrivingRecordHelper;
import app.eld3.RecordTypeConverter;
import app.state2.AppState;
import app.state2.BlueLinkSettings;
import app.state2.BusRecord;
import app.state2.DeviceStatus;
import app.state2.RecordHeader;
import app.bus.JBusController.ConfigFlag;
import devicestate.Settings2;
import telematics2.TripStats;
import telemetry.DiagnosticTroubleCodes;
import telemetry.EngineParameters;
import telemetry.FuelUsage;
import vehicle2.DataSnapshot;
import vehicle2.MotionState;
import vehicle2.PowerState;
import vehicle2.VehicleHandler;
import vehicle2.VehicleListener;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

public class BusEventHandler {

    private VehicleListener listener;
    private BusCallbacks callbacks;
    private VehicleHandler stateTracker;
    /**
     * Previous power state. It starts at Na, so the first PowerOn or PowerOff report counts as a
     * change and triggers the power callbacks.
     */
    private PowerState powerState = PowerState.Na;
    private EngineParameters extraRecord;
    private DiagnosticTroubleCodes telematicsRecord;
    private FuelUsage dataRecord;
    /**
     * Time in millis of the last periodic odometer log; it stays 0 until the first odometer packet
     * arrives.
     */
    private long lastLogTime = 0L;
    /**
     * Epoch millis after which valid positions are forwarded, or -1 before the first valid
     * position; isLocationValid treats -1 as still inside the window.
     */
    private long locationExpiry = -1L;
    private VehicleListener historyListener;
    /**
     * Starts at -1, so the VIN is written to the device log six times (counts -1 through 4) and
     * then no more.
     */
    private int vinFetchCount;

    /**
     * The live listener starts null and must be supplied with setListener, while the history
     * listener is fixed here; each handler gets its own power and motion tracker.
     */
    BusEventHandler(BusCallbacks cb, VehicleListener vl) {
        callbacks = cb;
        listener = null;
        historyListener = vl;
        stateTracker = new VehicleHandler();
        vinFetchCount = -1;
    }

    /**
     * Returns true while still inside the cold start window, or when none is set, so callers
     * negate it to learn that the delay has passed. Example: an expiry set at 1000 becomes 21000;
     * at 15000 this returns true, at 21000 it returns false.
     */
    private boolean isLocationValid() {
        if (locationExpiry == -1L) return true;
        return System.currentTimeMillis() < locationExpiry;
    }

    /**
     * Compares the adapter's current configuration bytes with the copy stored under a key built
     * from user id, vehicle id and device name. With no stored copy, the current bytes are saved
     * as the baseline and false is returned. When a compared byte differs, the stored bytes are
     * parsed back into DeviceStatus and true is returned, so the caller reports a restore.
     */
    private boolean restoreConfiguration() {
        String userId = AdapterPrefs.getUserId();
        String vehicleId = AdapterPrefs.getVehicleId();
        String deviceName = DeviceSession.INSTANCE.getDeviceName();
        String settingsId = BlueLinkSettings.buildSettingsId(userId, vehicleId, deviceName);
        byte[] value = AdapterPrefs.getBlueLinkSettings(settingsId);

        boolean restored = false;
        if (value == null) {
            BlueLinkSettings settings = new BlueLinkSettings();
            settings.setSettingsId(Settings2.INSTANCE.getPrimaryValue(), Settings2.INSTANCE.getSecondaryValue(), DeviceSession.INSTANCE.getDeviceName());
            settings.setByteValue(DeviceStatus.encode());
            Logger2.INSTANCE.logDevice("[JBusConfig]", "First Connect! Setting DB Empty. Storing current value from adapter :: " + settings);
            AdapterPrefs.setBlueLinkSettings(settings.getSettingsId(), settings.getByteValue());
        } else {
            byte[] current = DeviceStatus.encode();
            Logger2.INSTANCE.logDevice("[JBusConfig]", "[COMPARE] :: \nCurrent: " +
                    Arrays.toString(current) + "\nStored: " + Arrays.toString(value));
            // Bytes 4, 5 and 7..16 are not compared; byte 3 only when byte 2 is set
            for (int i = 0; i < current.length; i++) {
                switch (i) {
                    case 3:
                        if (current[2] != -1 && value[i] != current[i]) {
                            restored = true;
                            break;
                        } else {
                            break;
                        }
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        break;
                    default:
                        if (value[i] != current[i]) {
                            restored = true;
                        }
                        break;
                }
            }

            if (restored) {
                Logger2.INSTANCE.logDevice("[JBusConfig]", "Config from DB: " + Arrays.toString(value));
                // DeviceStatus.parse takes a characteristic, so the stored bytes are wrapped in an
                // unattached one with no UUID, properties or permissions.
                BluetoothGattCharacteristic restoredValue = new BluetoothGattCharacteristic(null, 0, 0);
                restoredValue.setValue(value);
                DeviceStatus.parse(restoredValue);
                Logger2.INSTANCE.logDevice("[JBusConfig]", "Configurations had to be restored");
            }
        }

        // handleCharacteristic clears this flag right after parsing a fresh configuration and
        // before calling this method, which sets it again.
        DeviceStatus.hasExtra = true;
        return restored;
    }

    /**
     * Dispatches on the characteristic UUID. The rpm/speed, odometer/engine hours, VIN, combined
     * group and history branches return right after handling their packet, so no branch below them
     * runs for those UUIDs.
     */
    public void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        ConfigFlag configFlag;

        boolean configFlagChanged;

        if (uuid.equals(JBusUuids.ProprietaryUuids.uuid1c01)) {
            BusRecord event = new BusRecord();
            event.parse(characteristic);
            String reasonDescription = event.toString();
            // Generic event records are logged only when their record type is nonzero.
            if (event.recordType != 0) {
                Logger2.INSTANCE.logDevice("GenericEventData", reasonDescription);
            }
        }

        if (uuid.equals(JBusUuids.CharacteristicUuids.jbusConfig)) {
            Logger2.INSTANCE.logDevice("[JBusConfig]", "[RECEIVE ConfigCharacteristic] :: " + Arrays.toString(characteristic.getValue()));
            DeviceStatus.parse(characteristic);
            DeviceStatus.hasExtra = false;
            Logger2.INSTANCE.logDevice("[JBusConfig]", "[RECEIVE ConfigCharacteristic] :: Value.invalidated: " + DeviceStatus.valid);
            // The flag starts as OK and becomes RestoringConfigFlag in two cases: when extra6 was
            // not 1 (it is then forced to 1), or when restoreConfiguration had to write stored
            // bytes back. Exactly one flag is reported for each configuration packet.
            configFlag = ConfigFlag.ConfigOkFlag;
            if (DeviceStatus.extra6 != 1) {
                configFlag = ConfigFlag.RestoringConfigFlag;
                DeviceStatus.extra6 = 1;
            }
            configFlagChanged = restoreConfiguration();
            if (configFlagChanged) {
                configFlag = ConfigFlag.RestoringConfigFlag;
            }
            callbacks.reportConfigFlag(configFlag);
        }

        if (uuid.equals(JBusUuids.CharacteristicUuids.odometerFilterConfirmed)) {
            RecordHeader header = new RecordHeader(characteristic);

            // Bit 0x4000 of the status means the adapter reports configuration status; without it
            // nothing is logged. Bit 0x8000 means defaults were applied, and then no flag is
            // reported. Otherwise level 0 reports not changed, 1 or 2 reports saved, 3 or 4
            // reports failed, and any other level is only logged.
            if ((header.status & 0x4000) > 0) {
                String msg = "OdometerFilterConfirmed: ";
                msg += "[configuration status report supported]";

                if ((header.status & 0x8000) > 0) {
                    msg += "\r\nDefault configuration applied";
                } else {
                    String statusMsg = null;
                    switch (header.getLevel()) {
                        case 0:
                            callbacks.reportConfigFlag(ConfigFlag.ConfigNotChangedFlag);
                            statusMsg = "Configuration was not changed";
                            break;
                        case 1:
                        case 2:
                            callbacks.reportConfigFlag(ConfigFlag.ConfigSavedFlag);
                            statusMsg = "Configuration saved";
                            break;
                        case 3:
                        case 4:
                            callbacks.reportConfigFlag(ConfigFlag.ConfigSavingFailFlag);
                            statusMsg = "Configuration saving failed";
                            break;
                    }
                    if (statusMsg != null) {
                        msg += "\r\n" + statusMsg;
                    }
                }

                Logger2.INSTANCE.logDevice("JBusConfig", msg);
            }
        }

        if (uuid.equals(JBusUuids.CharacteristicUuids.firmware)) {
            // Only the first space-separated word is kept as the device name. A null string
            // becomes empty and stores an empty name. Example: "ABC 1.2" stores "ABC".
            String deviceName = characteristic.getStringValue(0);
            if (deviceName == null) deviceName = "";
            DeviceSession.INSTANCE.setDeviceName(deviceName.split(" ")[0]);
        }

        String speedMsg;
        String rpmMsg;
        if (uuid.equals(JBusUuids.ProprietaryUuids.systemEvent)) {
            Logger2.INSTANCE.logDevice("WirelessLink:ChHandler", "SystemEven");
            SystemEventParser.transformSystemEvents(characteristic);
            // A nonzero lastJbusBits after parsing means history is waiting, so the callback asks
            // for it to be read.
            if (SystemEventParser.lastJbusBits != 0) {
                Logger2.INSTANCE.logDrivingLogs("[JBusHistory]:", "SystemEventHandler: historyValue = " + SystemEventParser.lastJbusBits + " push read history event");
                callbacks.onHistoryEvent();
            }
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.rpmSpeed)) {

            // Speed is a UINT16 at offset 2 and rpm is a UINT16 at offset 7. A value of 0xFFFF in
            // either one marks both as unavailable (-1).
            int speedValue = characteristic.getIntValue(FORMAT_UINT16, 2);
            int rpmValue = characteristic.getIntValue(FORMAT_UINT16, 7);

            double rpmF;
            float speedF;
            rpmMsg = speedMsg = "";
            if ((speedValue != 0xFFFF) && (rpmValue != 0xFFFF)) {
                // Example: raw speed 20000 gives 48.56, and raw rpm 6000 gives 1500.0.
                speedF = speedValue * 0.002428F;
                rpmF = rpmValue * 0.25;
            } else {
                speedMsg = " [Speed:ErrorByte][" + speedValue + "] ";
                rpmMsg = " [RPM:ErrorByte][" + rpmValue + "]";
                speedF = -1.0F;
                rpmF = -1.0;
            }

            // These values are stored even when they are the -1 sentinels.
            DataSnapshot.INSTANCE.setRpm((int) rpmF);
            DataSnapshot.INSTANCE.setOdometerSpd(speedF);
            DataSnapshot.INSTANCE.logRawData();

            AppState.INSTANCE.setHeading(rpmF);
            AppState.INSTANCE.setAltitude(speedF);

            // The tracker is fed every packet and then decides the power and motion state from
            // what it has seen; Na from either means it cannot decide yet.
            stateTracker.update((int) rpmF, speedF);

            PowerState nextPowerState = stateTracker.resolvePowerState();
            MotionState stoppedState = stateTracker.resolveMotionState();

            // Power handling runs only when the rpm is valid.
            if (rpmF != -1.0) {
                if (listener != null) {
                    listener.onRpm((int) rpmF);
                }

                rpmMsg = String.format(Locale.getDefault(), " RPM:[%.2f]", rpmF);

                if (nextPowerState != PowerState.Na) {
                    if (listener != null) {
                        // Power off forces the listener's speed to zero before the new state is
                        // sent.
                        if (nextPowerState == PowerState.PowerOff) {
                            listener.onSpeed(0.0F);
                        }

                        listener.onPowerState(nextPowerState);
                    }

                    // Callbacks fire only when the power state changes. Turning on reports powered
                    // and VIN unavailable; any other new state reports unpowered and a stopped
                    // display.
                    if (powerState != nextPowerState) {
                        if (nextPowerState == PowerState.PowerOn) {
                            callbacks.setPowered(true);
                            callbacks.onVinUnavailable();
                        } else {
                            callbacks.setPowered(false);
                            callbacks.updateMotionDisplay(true, true);
                        }
                    }

                    powerState = nextPowerState;

                    // While powered, the motion display is refreshed on each packet and shows
                    // stopped only when the speed is exactly 0.
                    if (nextPowerState == PowerState.PowerOn) {
                        callbacks.updateMotionDisplay(speedF == 0.0F, false);
                    }
                }
            }

            if ((speedF != -1.0F) && (nextPowerState == PowerState.PowerOn)) {
                speedMsg = String.format(Locale.getDefault(), " Speed:[%.2f]", speedF);
                // Speeds that do not fit the rpm are dropped: positive speed with no rpm, the raw
                // value 52528, anything over 110, or over 60 with under 500 rpm. Example: speed 70
                // with rpm 400 is only logged as an error.
                if (((speedF > 0.0F) && (rpmF <= 0.0D)) || (speedValue == 52528) || (speedF > 110.0F) || ((speedF > 60.0F) && (rpmF < 500.0D))) {
                    Logger2.INSTANCE.logVehicle("[HANDLER_STATS]", "[ERROR] unexpected speed value handled");
                } else {
                    if (listener != null && stoppedState != MotionState.Na) {
                        // Sends the speed through onSpeed only while in motion. A stopped
                        // vehicle sends 0, and an Na motion state sends nothing.
                        listener.onSpeed(stoppedState == MotionState.InMotion ? speedF : 0.0F);
                    }
                }
            } else if (listener != null) {
                // An unavailable speed, or any power state other than PowerOn, sends speed 0.
                listener.onSpeed(0.0F);
            }

            if (nextPowerState != PowerState.Na) {
                Logger2.INSTANCE.logVehicle("[HANDLER_STATS]", " | State:[" + nextPowerState + "] " + rpmMsg + speedMsg);
            }
            // Returns so that no later branch sees this packet.
            return;
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.totalDistancesArr)) {
            byte[] byteData = characteristic.getValue();
            // A characteristic with no value is ignored before parsing.
            if (byteData == null) return;

            DistanceParser.DistanceReading result = DistanceParser.parseDistances(characteristic);
            boolean autodetect = AdapterPrefs.isOdometerAutodetect();
            // The reading is used only when odometer autodetect is on. With the extended option, a
            // reading the parser kept in DistanceParser.selected replaces the one just parsed.
            if (autodetect) {
                boolean hasValue = AdapterPrefs.isOdometerAutodetectExtended();
                double distanceValue;
                if (hasValue && DistanceParser.selected != null) {
                    Logger2.INSTANCE.logArrayOdo("WirelessLink:ChHandler", "Autodetect.FilterOdometer: " + DistanceParser.selected.toString());
                    result = DistanceParser.selected;
                } else {
                    Logger2.INSTANCE.logArrayOdo("WirelessLink:ChHandler", "Autodetect.AutoOdometer: " + result.toString());
                }

                String msg;
                AppState state;
                // A reading counts as complete only when source address, bus and odometer are all
                // set (not -1). Otherwise the status shows "unknown" and the listener gets
                // nothing.
                if ((result.sourceAddress != -1) && (result.bus != -1) && (result.odometer != -1)) {
                    distanceValue = result.odometer;
                    if (listener != null) {
                        listener.onOdometer((float) distanceValue);
                    }

                    DataSnapshot.INSTANCE.setOdometerVal(result.odometer);
                    msg = result.toString();
                    state = AppState.INSTANCE;
                } else {
                    msg = "unknown";
                    state = AppState.INSTANCE;
                }

                state.setStatus(msg);

                // TripStats is updated even for an incomplete reading, with its odometer field
                // rounded to two places.
                distanceValue = result.odometer;
                TripStats.INSTANCE.setOdometer(RdidFormatter.round((float) distanceValue, 2));
            }

            // The selected reading is cleared after each packet, whether autodetect is on or not,
            // so it never carries over to a later packet.
            DistanceParser.selected = null;
        }

        String engineMsg;
        if (uuid.equals(JBusUuids.ProprietaryUuids.odometerEngineHours)) {
            // The odometer fields here are used only with autodetect off. Engine hours further
            // down are read in both cases.
            if (!AdapterPrefs.isOdometerAutodetect()) {
                int sourceAddress;
                String deviceType;

                String msg = "SenderControllerBus: ";
                // The UINT32 is masked into a long so that values above 2^31-1 stay positive. The
                // source address and bus type bytes follow at offsets 4 and 5 and are kept in
                // DeviceStatus.
                long longValue = characteristic.getIntValue(FORMAT_UINT32, 0) & 0xFFFFFFFFL;
                sourceAddress = characteristic.getIntValue(FORMAT_UINT8, 4);
                int busType = characteristic.getIntValue(FORMAT_UINT8, 5);
                DeviceStatus.counterE = busType;
                DeviceStatus.counterD = sourceAddress;
                DeviceStatus.timestampOffset = longValue;

                if (lastLogTime == 0L) {
                    lastLogTime = System.currentTimeMillis();
                }

                // Bus types 0, 1 and 2 name the bus in the log and status text; any other value is
                // logged as Unknown.
                switch (busType) {
                    case 0:
                        msg = msg + "J1708/J1587";
                        deviceType = "J1708/J1587";
                        break;
                    case 1:
                        msg = msg + "J1939";
                        deviceType = "J1939";
                        break;
                    case 2:
                        msg = msg + "OBDII";
                        deviceType = "OBDII";
                        Logger2.INSTANCE.debug("WirelessLink:ChHandler", "OdometerValue: " + longValue * 3.106856E-3D);
                        break;
                    default:
                        msg = msg + "Unknown";
                        deviceType = "Unknown";
                        break;
                }

                msg += " SourceAddress: " + sourceAddress + " Odometer: ";
                // All ones means no odometer: the status becomes Unknown and no distance is
                // stored.
                if (longValue == 0xFFFFFFFFL) {
                    AppState.INSTANCE.setStatus("Unknown");
                    msg = msg + "Unknown \n";
                    Logger2.INSTANCE.logArrayOdo("WirelessLink:ChHandler", "Filter is enabled " + (DeviceStatus.header2 != -1) + " [invalid value] " + msg);
                } else {
                    // Example: raw 100000 gives 310.7 miles, which is stored in the snapshot and
                    // shown in the status text.
                    double distValue = longValue * 3.106856E-3D;

                    DataSnapshot.INSTANCE.setOdometerVal(distValue);
                    AppState.INSTANCE.setStatus(String.format(Locale.getDefault(), "%s SA(%s) %.1f miles", deviceType, sourceAddress, distValue));
                    msg = msg + String.format(Locale.getDefault(), "%.1f miles \n", distValue);
                    if (!AdapterPrefs.isOdometerAutodetect()) {
                        // Source address 255 is treated as invalid, so the value is only logged
                        // and not sent to the listener or trip stats.
                        if (sourceAddress != 255) {
                            if (listener != null) {
                                listener.onOdometer((float) distValue);
                            }

                            TripStats.INSTANCE.setOdometer(RdidFormatter.round((float) distValue, 2));
                        } else {
                            Logger2.INSTANCE.logArrayOdo("WirelessLink:ChHandler", "Filter is enabled " + (DeviceStatus.header2 != -1) + " [invalid value] " + msg);
                        }
                    }
                }

                if (lastLogTime == 0L) {
                    lastLogTime = System.currentTimeMillis();
                    Logger2.INSTANCE.logArrayOdo("WirelessLink:ChHandler", "Filter is enabled " + (DeviceStatus.header2 != -1) + " " + msg);
                }

                // Repeat the odometer log at most once a minute
                if (lastLogTime < System.currentTimeMillis() - 60000L) {
                    Logger2.INSTANCE.logArrayOdo("WirelessLink:ChHandler", "Filter is enabled " + (DeviceStatus.header2 != -1) + " " + msg);
                    lastLogTime = System.currentTimeMillis();
                }
            }

            // Engine hours are an unsigned 32-bit count of seconds at offset 6, masked like the
            // odometer; all ones means unknown.
            long engineHourValue = characteristic.getIntValue(FORMAT_UINT32, 6) & 0xFFFFFFFFL;
            engineMsg = "[engineHours]: ";
            if (engineHourValue == 0xFFFFFFFFL) {
                engineMsg = engineMsg + "Unknown";
            } else {
                // Example: 7322 s gives 2 h, (7322-7200)/60 = 2 m and 7322 % 60 = 2 s, logged as
                // "2h 2m 2s". 7200 s logs "2h 0m".
                long hours = engineHourValue / 3600L;
                long minutes = (engineHourValue - hours * 3600L) / 60L;
                long seconds = engineHourValue % 60L;
                engineMsg = engineMsg + Long.toString(hours) + "h " + Long.toString(minutes) + "m";
                if (seconds > 0L) {
                    engineMsg = engineMsg + " " + seconds + "s";
                }
            }

            Logger2.INSTANCE.debug("WirelessLink:ChHandler", engineMsg);

            if (engineHourValue != 0xFFFFFFFFL) {
                // Engine hours are stored in AppState and sent through onEngineHours. For example, 7200 s
                // gives 2.0.
                double isMoving = (double) engineHourValue / 3600.0D;

                DataSnapshot.INSTANCE.setEngineHours(isMoving);
                AppState.INSTANCE.setEngineHours(isMoving);

                if (listener != null) {
                    listener.onEngineHours((float) engineHourValue / 3600.0F);
                }
            } else {
                // Unknown engine hours are stored as -1 and are not sent to the listener.
                AppState.INSTANCE.setEngineHours(-1.0D);
                DataSnapshot.INSTANCE.setEngineHours(-1.0D);
            }
            return;
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.vin)) {
            Logger2.INSTANCE.debug("CheckVin","Receive UUIDs.JBus.VIN");
            String message = characteristic.getStringValue(0);
            // An empty value means there is no VIN, which is reported through onVinUnavailable.
            if (characteristic.getValue().length > 0) {
                Logger2.INSTANCE.debug("CheckVin","Receive UUIDs.JBus.VIN lenth:" + characteristic.getValue().length );

                if (listener != null) {
                    String vin = "";
                    // The VIN is the text around '*'. String.split drops trailing empty parts, so
                    // "ABC*" gives "ABC" and "*ABC" gives "ABC". Three or more parts, such as
                    // "A*B*C", leave an empty string.
                    if (message.contains("*")) {
                        String[] parts = message.split("\\*");
                        switch (parts.length) {
                            case 1:
                                vin = parts[0];
                                break;
                            case 2:
                                if (parts[0].length() == 0)
                                    vin = parts[1];
                                else
                                    vin = parts[0];
                                break;
                        }
                    } else {
                        vin = message;
                    }

                    listener.onInfo(vin);

                }
            } else {
                callbacks.onVinUnavailable();
            }

            if (vinFetchCount < 5) {
                Logger2.INSTANCE.logDevice("FETCH_VIN", message);
                vinFetchCount++;
            }

            Logger2.INSTANCE.debug("CheckVin", "handleCharacteristic: VIN: " + message);
            return;
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.combinedGroup)) {
            double latitude, longitude;
            String coordinates;
            // Each field is read only when the value is long enough: oil pressure needs 16 bytes,
            // coordinates need 35 and the source byte needs 36.
            if (characteristic.getValue().length >= 16) {
                // The value is read as UINT8, so a raw 0xFF is 255 and marks the value as not
                // available.
                int engineOilPressure = characteristic.getIntValue(FORMAT_UINT8, 15);
                Logger2.INSTANCE.debug("TELEMATIC", "EngineOilPressure:: " + engineOilPressure);
                if (engineOilPressure != 255) {
                    // Zero is treated as an error like 255 and stores -1. Example: raw 100 stores
                    // 58.02.
                    if (engineOilPressure > 0) {
                        TripStats.INSTANCE.setOilPressure((float) (engineOilPressure * 0.5802D));
                        Logger2.INSTANCE.debug("TELEMATIC", "TELEMATIC::EngineOilPressure::value " + engineOilPressure);
                    } else {
                        Logger2.INSTANCE.debug("TELEMATIC", "TELEMATIC::EngineOilPressure::Error value:: " + engineOilPressure);
                        TripStats.INSTANCE.setOilPressure(-1.0F);
                    }
                } else {
                    TripStats.INSTANCE.setOilPressure(-1.0F);
                }
            }

            if (characteristic.getValue().length >= 35) {
                int rawLatitude = characteristic.getIntValue(FORMAT_SINT32, 27);
                int rawLongitude = characteristic.getIntValue(FORMAT_SINT32, 31);

                // Trip stats get the formatted coordinates before any check, even when the
                // position is unavailable.
                TripStats.INSTANCE.setCoordinates(CoordinatesKt.formatRawCoordinates(rawLatitude, rawLongitude));

                latitude = CoordinatesKt.toDegrees(rawLatitude);
                longitude = CoordinatesKt.toDegrees(rawLongitude);
                coordinates = CoordinatesKt.formatRawCoordinates(rawLatitude, rawLongitude);

                // A degree value of -1 on either axis marks the position unavailable and skips the
                // cold start logic.
                if ((latitude != -1.0D) && (longitude != -1.0D)) {
                    // updateLastPosition reports whether the position has stopped changing; a
                    // stuck position is only logged and never forwarded.
                    boolean coordinatesStuck = CoordinatesKt.updateLastPosition(latitude, longitude);
                    boolean releasedLocationRestriction = false;
                    if (!coordinatesStuck) {
                        // The first valid location starts the cold start delay
                        if (locationExpiry == -1L) {
                            setLocationExpiry(System.currentTimeMillis());
                            releasedLocationRestriction = true;
                            Logger2.INSTANCE.logDriveLocation("LocationColdStart", "[init] valid location= " + coordinates);
                        }

                        // The first valid position only starts the 20 s window and is not
                        // forwarded. Later positions inside the window are only logged. Once the
                        // window has passed, each valid position goes to the listener with the
                        // fixed values 10 and 0.0 and the current UTC time.
                        if (!releasedLocationRestriction) {
                            releasedLocationRestriction = !isLocationValid();
                            if (releasedLocationRestriction) {
                                Logger2.INSTANCE.debug("[BlueLink] [ColdStart] Off. Ready to use location= ", coordinates);

                                if (listener != null) {
                                    listener.onLocation(new DeviceLocationInfo(latitude, longitude, 10, 0.0D, DateTime.now(DateTimeZone.UTC), DeviceType.WirelessLink));
                                }
                            } else {
                                Logger2.INSTANCE.logDriveLocation("LocationColdStart", "[delay] with location= " + coordinates);
                            }
                        }
                    } else {
                        if (coordinatesStuck) {
                            coordinates = coordinates + " [STUCK]";
                        }

                        Logger2.INSTANCE.debug("LocationColdStart", "[invalid location] stuck/unavailable: " + coordinates);
                    }
                }

                // Empty formatted coordinates are logged as "unavailable".
                if (TextUtils.isEmpty(coordinates)) {
                    coordinates = "unavailable";
                }

                Logger2.INSTANCE.logDriveLocation("[BlueLink]", coordinates);
            }

            if (characteristic.getValue().length >= 36) {
                int value = characteristic.getIntValue(FORMAT_UINT8, 35);
                if (value >= 0) {
                    // Bits 0-1 give the odometer source and bits 2-3 give the engine hours source.
                    // Example: 6 (binary 0110) gives odometer source 2, "[from bus]", and engine
                    // hours source 1, "[from storage]".
                    int odometerSourceValue = value & 0x3;
                    int engineHoursSourceValue = value >> 2 & 0x3;

                    switch (odometerSourceValue) {
                        case 1:
                            DataSnapshot.INSTANCE.setOdoInfo("[from storage]");
                            break;
                        case 2:
                            DataSnapshot.INSTANCE.setOdoInfo("[from bus]");
                            break;
                        case 3:
                            DataSnapshot.INSTANCE.setOdoInfo("[calculated]");
                            break;
                        case 0:
                        default:
                            DataSnapshot.INSTANCE.setOdoInfo("[unknown]");
                            break;
                    }

                    switch (engineHoursSourceValue) {
                        case 1:
                            DataSnapshot.INSTANCE.setEngHrsInfo("[from storage]");
                            break;
                        case 2:
                            DataSnapshot.INSTANCE.setEngHrsInfo("[from bus]");
                            break;
                        case 3:
                            DataSnapshot.INSTANCE.setEngHrsInfo("[calculated]");
                            break;
                        case 0:
                        default:
                            DataSnapshot.INSTANCE.setEngHrsInfo("[unknown]");
                            break;
                    }
                }
            }
            return;
        }

        if (uuid.equals(JBusUuids.CharacteristicUuids.developerMode)) {
            Logger2.INSTANCE.logDevice("[JBusConfig]", "Checking WatchDog Mode +" + Arrays.toString(characteristic.getValue()));
            // At least two bytes are needed. If bit 0 of the second byte is set, the watchdog is
            // disabled and this is reported to the callbacks; if it is clear, the watchdog is
            // enabled and this is only logged.
            if (characteristic.getValue().length > 1) {
                int wdValue = characteristic.getIntValue(FORMAT_UINT8, 0);
                int wdTimerValue = characteristic.getIntValue(FORMAT_UINT8, 1);
                int isWdEnabled = wdTimerValue & 0x1;
                if (isWdEnabled > 0) {
                    Logger2.INSTANCE.logDevice("[JBusConfig]", "devMode-" + wdValue + "  WatchDog Mode Disabled: " + wdTimerValue + "  " + isWdEnabled);

                    callbacks.onWatchDogDisabled();
                } else {
                    Logger2.INSTANCE.logDevice("[JBusConfig]", "devMode-" + wdValue + "  WatchDog Mode Enabled: " + wdTimerValue + "  " + isWdEnabled);
                }
            }
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.uuid1a11)) {
            DeviceRecord record = new DeviceRecord();
            int recordSize = characteristic.getValue().length;
            // The first byte is the history reply type. It is logged, but the packet is dropped
            // when there is no history listener.
            int historyValue = characteristic.getIntValue(FORMAT_UINT8, 0);
            Logger2.INSTANCE.logDrivingLogs("JBusHistory", "HISTORY: " + historyValue);

            if (historyListener == null) return;

            // A type of 0 means no more history and is passed on as a null record.
            if (historyValue == 0) {
                Logger2.INSTANCE.logDrivingLogs("DUMMY", "Call From Adapter HISTORY_EMPTY");
                historyListener.onEldRecord(null);
                Logger2.INSTANCE.logDrivingLogs("JBusHistory", "HISTORY_EMPTY");
            } else {
                // Type 129 with at least 24 bytes carries one record: index UINT16 at 1, vehicle
                // state at 3, Unix seconds at 4, odometer at 8, engine seconds at 12, latitude at
                // 16 and longitude at 20. Other types are ignored.
                if (historyValue == 129 && recordSize >= 24) {

                    String coordinates;
                    double odometer, engineHours;

                    int recordIndex = characteristic.getIntValue(FORMAT_UINT16, 1);
                    int recordState = characteristic.getIntValue(FORMAT_UINT8, 3);
                    int recordTime = characteristic.getIntValue(FORMAT_SINT32, 4);
                    long recordOdometer = characteristic.getIntValue(FORMAT_UINT32, 8) & 0xFFFFFFFFL;
                    long recordEngineHours = characteristic.getIntValue(FORMAT_UINT32, 12) & 0xFFFFFFFFL;
                    int latitude = characteristic.getIntValue(FORMAT_SINT32, 16);
                    int longitude = characteristic.getIntValue(FORMAT_SINT32, 20);

                    record.setType(RecordTypeConverter.INSTANCE.typeFromVehicleState(recordState));
                    record.setRecordIndex(recordIndex);

                    // The odometer count is scaled by 0.005 and divided by 1.609344 (km per mile).
                    // Example: 1000 gives 3.107, which rounds to 3.11.
                    odometer = recordOdometer * 0.005D / 1.609344D;
                    // Engine seconds become hours; for example, 5400 gives 1.5.
                    engineHours = recordEngineHours / 3600.0F;
                    coordinates = CoordinatesKt.formatRawCoordinates(latitude, longitude);

                    record.setOdometer(RdidFormatter.round((float) odometer, 2));
                    record.setEngineHours((float) engineHours);
                    record.setCoordinates(coordinates);

                    // A time of 0 or less leaves the record time unset.
                    if (recordTime > 0) {
                        record.setTime(DrivingRecordHelper.INSTANCE.fromUnixSeconds(recordTime));
                    }

                    historyListener.onEldRecord(record);
                }
            }
            return;
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.uuid1a05)) {
            // Fuel, engine parameter and trouble code packets are parsed into their record types,
            // kept in fields and logged.
            dataRecord = new FuelUsage(characteristic);
            Logger2.INSTANCE.logFuel(dataRecord.toString());
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.uuid1a07)) {
            extraRecord = new EngineParameters(characteristic);
            Logger2.INSTANCE.logFluids(extraRecord.toString());
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.uuid1b04)) {
            telematicsRecord = new DiagnosticTroubleCodes(characteristic);
            Logger2.INSTANCE.debug("TELEMATICS", telematicsRecord.toString());
        }

        long time;
        if (uuid.equals(JBusUuids.CharacteristicUuids.editableUnitTime)) {
            Logger2.INSTANCE.debug("JBusConfig", "timeReceive.arrayValue: " + Arrays.toString(characteristic.getValue()));

            // The signed 32-bit value at offset 0 is only logged here; the callback receives the
            // whole characteristic.
            time = characteristic.getIntValue(FORMAT_SINT32, 0);
            Logger2.INSTANCE.debug("JBusConfig", "timeReceive.timeValue: " + time);

            callbacks.onTimeReceived(characteristic);
        }

        if (uuid.equals(JBusUuids.ProprietaryUuids.vin)) {
            String vin = characteristic.getStringValue(0);
            if (characteristic.getValue().length > 0) {

                if (listener != null) {
                    String parsedVin = "";
                    if (vin.contains("*")) {
                        String[] parts = vin.split("\\*");
                        switch (parts.length) {
                            case 1:
                                parsedVin = parts[0];
                                break;
                            case 2:
                                if (parts[0].length() == 0)
                                    parsedVin = parts[1];
                                else
                                    parsedVin = parts[0];
                                break;
                        }
                    } else {
                        parsedVin = vin;
                    }

                    listener.onInfo(parsedVin);
                }
            } else {
                callbacks.onVinUnavailable();
            }

            Logger2.INSTANCE.debug("WirelessLink:ChHandler", "handleCharacteristic: VIN: " + vin);
        }
    }

    /**
     * Stores a deadline 20 s after the given time. Passing -1 clears it instead, which makes
     * isLocationValid return true and lets the next valid position start a new cold start.
     * Example: 1000 stores 21000.
     */
    public void setLocationExpiry(long time) {
        locationExpiry = time;
        if (time != -1L) {
            locationExpiry += 20000L;
        } else {
            Logger2.INSTANCE.debug("[LocationColdStart]", "[RESET]");
        }
    }

    /**
     * Replaces the live listener; null stops live values, and every use of the listener checks for
     * null.
     */
    public void setListener(VehicleListener listener) {
        this.listener = listener;
    }
}
