/*
 * Turns a serialized list of ELD records into unidentified driving events on the IntentService
 * worker thread. A valid StartDriving record opens an event with start time, odometer, engine
 * hours, coordinates and a reverse-geocoded address; the next StopDriving or StopEngine record
 * closes it with end values and a distance and moves it to pendingEvents. The open event and
 * drive-start values live in fields, so a drive started in one batch can be closed by a later
 * batch while the instance lives. After each batch, submitPending hands the collected events to
 * the app's sync use case, broadcasts that records were published, and empties the list.
 */
package com.ut.eld.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.App;
import com.ut.eld.api.model.RalvoLinEventDto;
import com.ut.eld.data.UserData;
import com.ut.eld.shared.DateTimeUtil;
import com.ut.eld.shared.Pref;

import app.debug.DeviceSession;
import app.debug.DeviceType;
import app.debug.Logger2;
import app.eld.connection.TruckUnits;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.base.BaseDateTime;

import records.EldRecord;
import app.eld3.RecordType;

import app.state3.ForegroundServiceUtil;

/**
 * Parses ELD records into unidentified driving events and logs them.
 */
public class EldRecordsService extends IntentService {

    private static final String TAG = "EldRecordsService";
    private static final String ARG_ELD_RECORDS = "arg_eld_records";

    @Nullable
    public App app;

    /**
     * Set while an intent is being handled.
     */
    private boolean handling;

    /**
     * The event being built between a StartDriving record and the next StopDriving or StopEngine record.
     */
    @Nullable
    private RalvoLinEventDto currentEvent = null;

    /**
     * The location of the last StartDriving record.
     */
    @Nullable
    private Location driveStartLocation;

    /**
     * The odometer value of the last StartDriving record.
     */
    private float driveStartOdometer = 0F;

    /**
     * The events collected for logging.
     */
    @NonNull
    private final List<RalvoLinEventDto> pendingEvents = new ArrayList<>();

    /**
     * Create an instance of {@link EldRecordsService}.
     */
    public EldRecordsService() {
        super(TAG);
    }

    /**
     * Always 0; no distance is computed from the record times.
     */
    private float distanceBetween(final long startTime, final long endTime) {
        return 0F;
    }

    /**
     * Expects "latitude,longitude", e.g. "12.5, -3.25" gives latitude 12.5 and longitude -3.25.
     * Text with no comma or non-numeric parts is caught and yields null, as does an empty string.
     */
    @Nullable
    private Location parseLocation(@NonNull final String location) {
        if (!TextUtils.isEmpty(location)) {
            String latitude = null;
            String longitude = null;
            try {
                final String[] split = location.split(",");
                latitude = split[0].trim();
                longitude = split[1].trim();
                final Location result = new Location("");
                result.setLatitude(Double.parseDouble(latitude));
                result.setLongitude(Double.parseDouble(longitude));
                return result;
            } catch (Exception ignore) {

            }
        }
        return null;
    }

    /**
     * Rounds half up to two places after widening to double, e.g. 3.14159 gives 3.14 and 0.125
     * gives 0.13.
     */
    public static float roundTwoDecimals(final float number) {
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    @NonNull
    private String nullToEmpty(@Nullable final String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private void logMessage(String message) {
        Logger2.INSTANCE.i("[SERVICE]: " + message);
    }

    private void submitPending() {
        // Both branches report records published; only the empty batch also reports that no
        // retrieval is running.
        if (!pendingEvents.isEmpty()) {
            logMessage("logRalvoLin. Trying to log " + pendingEvents.size());
            if (app != null) {
                // Events are only synced when the application object was an App; the broadcasts
                // are sent either way.
                app.ralvoLinUseCase.sync(pendingEvents);
            }

            ServiceBroadcasts.sendRecordsPublished(EldRecordsService.this);
        } else {
            logMessage("logRalvoLin. Nothing to log.");
            ServiceBroadcasts.sendRecordsPublished(EldRecordsService.this);
            ServiceBroadcasts.sendRetrievalIdle(this);
        }

        // For RenteDex devices DevicesService is also told that the batch is processed.
        if (DeviceType.RenteDex == DeviceSession.INSTANCE.getDeviceType()) {
            DevicesService.onEldRecordsProcessed(this);
        }
        // Cleared after every batch so events already handed over are not submitted again with the
        // next one.
        pendingEvents.clear();
    }

    private void parseEldRecords(@NonNull final ArrayList<?> eldRecords) {
        logMessage("parseEldRecords " + eldRecords.size());

        // -1 means no vehicle, in which case the selected vehicle id saved in preferences is tried
        // instead.
        long vehicleInternalId = UserData.INSTANCE.getCurrentVehicleId();

        if (vehicleInternalId == -1L) {
            String vehicleIdPref = Pref.getSelectedVehicleId();

            if (!TextUtils.isEmpty(vehicleIdPref)) {
                // A preference that does not parse as a long leaves the id at -1.
                try {
                    vehicleInternalId = Long.parseLong(vehicleIdPref);
                } catch (NumberFormatException ignore) {

                }
            }
        }

        if (vehicleInternalId == -1L) {
            logMessage("parseEldRecords. No vehicle selection");
            // Returns before submitPending, so a batch with no vehicle sends none of the
            // broadcasts.
            return;
        }

        for (int i = 0, l = eldRecords.size(); i < l; i++) {
            final Object eldRecordObject = eldRecords.get(i);
            // Entries that are not EldRecord instances are skipped silently.
            if (eldRecordObject instanceof EldRecord) {
                final EldRecord eldRecord = (EldRecord) eldRecordObject;
                logMessage("PROCESSING " + eldRecord.eventType + " " + eldRecord.getTime() + " is valid " + eldRecord.isValid());

                if (eldRecord.isValid()) {
                    final RecordType eldRecordType = eldRecord.getType();
                    final BaseDateTime eldRecordDateTime = eldRecord.getTime();

                    String location = "";
                    Location locationObject = null;
                    if (!TextUtils.isEmpty(eldRecord.coordinates)) {
                        location = nullToEmpty(eldRecord.coordinates);
                        locationObject = parseLocation(location);
                    }

                    String address = "";
                    // The address stays empty when the record has no coordinates, they fail to
                    // parse, or app is null.
                    if (locationObject != null && app != null) {
                        address = app.reverseGeocodeProvider.reverseGeocode(locationObject);
                    }

                    final float odometer = eldRecord.odometer;
                    final float engineHours = eldRecord.engineHours;

                    // Records whose time equals the current UTC time are skipped too, since the
                    // comparison is strict.
                    if (eldRecordDateTime.getMillis() < DateTimeUtil.utcNow().getMillis()) {
                        // -> records from the future are skipped
                        if (eldRecordType == RecordType.StartDriving) {
                            // A second StartDriving before any stop replaces the open event, and
                            // the earlier one is never added to pendingEvents.
                            currentEvent = new RalvoLinEventDto();
                            currentEvent.setDriverId(UserData.INSTANCE.getDriverId());
                            currentEvent.setStartTime(eldRecordDateTime.getMillis());
                            currentEvent.setOdometerStart(odometer);
                            currentEvent.setEngineHoursStart(engineHours);
                            currentEvent.setCoordinatesStart(location);
                            currentEvent.setLocationFrom(address);
                            currentEvent.setId(UUID.randomUUID().toString());
                            currentEvent.setVehicleDisplayId(Pref.getVehicleName());
                            currentEvent.setVehicleInternalId(vehicleInternalId);
                            currentEvent.setType(RalvoLinEventDto.Type.Unidentified);
                            currentEvent.setDriverId(UserData.INSTANCE.getDriverId());
                            driveStartLocation = locationObject;
                            driveStartOdometer = odometer;
                        }

                        // A stop with no open event is ignored, so stops that arrive before any
                        // start produce nothing.
                        if (eldRecordType == RecordType.StopDriving || eldRecordType == RecordType.StopEngine) {
                            if (currentEvent != null) {
                                currentEvent.setEndTime(eldRecordDateTime.getMillis());
                                currentEvent.setOdometerEnd(odometer);
                                currentEvent.setEngineHoursEnd(engineHours);
                                currentEvent.setLocationTo(address);
                                currentEvent.setCoordinatesEnd(location);
                                // Odometer distance is used only when both readings are nonzero
                                // and increasing; e.g. 1000 to 1500 gives 500, converted by
                                // metersToMiles and rounded for RenteDex devices.
                                if (odometer != 0 && driveStartOdometer != 0 && odometer > driveStartOdometer) {
                                    // based on odometer
                                    float distance = odometer - driveStartOdometer;
                                    if (DeviceType.RenteDex == DeviceSession.INSTANCE.getDeviceType()) {
                                        distance = roundTwoDecimals(distance * TruckUnits.INSTANCE.metersToMiles());
                                    }
                                    currentEvent.setDistance(distance);
                                } else {
                                    // based on the start and end locations
                                    if (driveStartLocation != null && locationObject != null) {
                                        float distanceBetween = distanceBetween(driveStartLocation.getTime(), locationObject.getTime());
                                        if (currentEvent != null) {
                                            currentEvent.setDistance(distanceBetween);
                                        }
                                    }
                                }
                                // The drive-start state is reset after closing so the next event
                                // starts clean.
                                pendingEvents.add(currentEvent);
                                driveStartLocation = null;
                                driveStartOdometer = 0F;
                                currentEvent = null;
                            }
                        }
                    }
                }
            }
        }

        submitPending();
    }

    /**
     * Records travel as a Serializable extra, which is why onHandleIntent accepts any ArrayList
     * and checks each element's type.
     */
    public static void startRecordsParsing(@NonNull final Context context, @NonNull final ArrayList<EldRecord> eldRecords) {
        Logger2.INSTANCE.i(TAG + " " + eldRecords.size());
        final Intent intent = new Intent(context, EldRecordsService.class);
        intent.putExtra(ARG_ELD_RECORDS, eldRecords);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If the application is some other class, app stays null and both geocoding and syncing
        // are skipped.
        if (getApplication() instanceof App) {
            app = (App) getApplication();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        app = null;
        handling = false;
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        if (intent != null) {
            // An intent that arrives while the flag is set is dropped without being parsed.
            if (!handling) {
                handling = true;
                final Serializable serializable = intent.getSerializableExtra(ARG_ELD_RECORDS);
                if (serializable instanceof ArrayList) {
                    parseEldRecords((ArrayList<?>) serializable);
                }
                handling = false;
            }
        } else {
            // A null intent has no records to parse, so the service stops itself.
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Promotes the service to the foreground before the base class queues the intent for
        // onHandleIntent.
        ForegroundServiceUtil.startForeground(this);
        return super.onStartCommand(intent, flags, startId);
    }
}
