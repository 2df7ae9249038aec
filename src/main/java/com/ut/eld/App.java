/*
 * Builds and holds the process-wide object graph of the app. onCreate constructs the database,
 * preference stores, repositories, use cases and monitors in dependency order and keeps them in
 * fields that screens and services reach through the static getInstance(). Later objects take
 * earlier ones as constructor arguments, so any field read before onCreate reaches its assignment
 * is still null. invalidate() ends a session: it resets those objects, stops the background
 * services and stops location work. The static selected-date fields and clear() hold the calendar
 * day shared across screens.
 */
package com.ut.eld;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.signature.Base64BitmapDecoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.ut.eld.api.RetrofitManager;
import com.ut.eld.data.AndroidDevice;
import com.ut.eld.data.UserData;
import com.ut.eld.data.repository.UpdateVinUseCase;
import com.ut.eld.data.repository.UpdateVinUseCaseImpl;
import com.ut.eld.hos.HosCalculatorService;
import com.ut.eld.md.EldDataUseCaseImpl;
import com.ut.eld.md.MdEventsManager;
import com.ut.eld.services.DevicesService;
import com.ut.eld.services.EldCalculationsService;
import com.ut.eld.shared.DateTimeUtil;
import com.ut.eld.shared.Logger;
import com.ut.eld.shared.Pref;
import com.ut.eld.shared.Validator;
import com.ut.eld.usecase.intermid.IntermediateLocationUseCaseImpl;
import com.ut.eld.view.HosListUseCase;
import com.ut.eld.view.HosListUseCaseImpl;
import com.ut.eld.view.NightModeStateUseCase;
import com.ut.eld.view.NightModeStateUseCaseImpl;
import com.ut.eld.view.burger.check.CheckStateUseCase;
import com.ut.eld.view.burger.check.CheckStateUseCaseImpl;
import com.ut.eld.view.certification.CertificationListUseCase;
import com.ut.eld.view.certification.CertificationListUseCaseImpl;
import com.ut.eld.view.chat.core.ChatService;
import com.ut.eld.view.chat.core.network.RetrofitModule;
import com.ut.eld.view.chat.core.room.EldDatabase;
import com.ut.eld.view.driving.view.DrivingActivityKt;
import com.ut.eld.view.editRequests.EditRequestsListUseCase;
import com.ut.eld.view.editRequests.EditRequestsListUseCaseImpl;
import com.ut.eld.view.editRequests.EditRequestsRemoteDataSourceImpl;
import com.ut.eld.view.editRequests.EditRequestsRepository;
import com.ut.eld.view.editRequests.EditRequestsRepositoryImpl;
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportUseCase;
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportUseCaseImpl;
import com.ut.eld.view.settings.DebugSettingsUseCase;
import com.ut.eld.view.settings.DebugSettingsUseCaseImpl;
import com.ut.eld.view.settings.SignalStrengthUseCase;
import com.ut.eld.view.settings.SignalStrengthUseCaseImpl;
import com.ut.eld.view.start.time.GetGpsCoordinateDataSourceImpl;
import com.ut.eld.view.start.time.TimeRepositoryImpl;
import com.ut.eld.view.start.time.VerifyTimeUseCase;
import com.ut.eld.view.start.time.VerifyTimeUseCaseImpl;
import com.ut.eld.view.tab.dvir.data.DvirRemoteDataSourceImpl;
import com.ut.eld.view.tab.dvir.data.repository.DvirRepository;
import com.ut.eld.view.tab.dvir.data.repository.DvirRepositoryImpl;
import com.ut.eld.view.tab.log.SelectedDateUseCase;
import com.ut.eld.view.tab.log.SelectedDateUseCaseImpl;
import com.ut.eld.view.tab.profile.HighlightsRepository;
import com.ut.eld.view.tab.profile.HighlightsRepositoryImpl;
import com.ut.eld.view.tab.profile.data.model.ProfileRemoteDataSource;
import com.ut.eld.view.tab.profile.data.model.ProfileRemoteDataSourceImpl;
import com.ut.eld.view.tab.profile.branera.BraneraAfterLoginUseCase;
import com.ut.eld.view.tab.profile.branera.BraneraAfterLoginUseCaseImpl;
import com.ut.eld.view.tab.profile.branera.BraneraRepository;
import com.ut.eld.view.tab.profile.branera.BraneraRepositoryImpl;
import com.ut.eld.view.tab.profile.branera.ReadOnlyBraneraUseCase;
import com.ut.eld.view.tab.profile.branera.ReadOnlyBraneraUseCaseImpl;
import com.ut.eld.view.tab.profile.branera.SaveMidnightOdometerUseCase;
import com.ut.eld.view.tab.profile.branera.SaveMidnightOdometerUseCaseImpl;
import com.ut.eld.view.tab.profile.branera.SaveOdometerUseCase;
import com.ut.eld.view.tab.profile.branera.SaveOdometerUseCaseImpl;
import com.ut.eld.view.tab.profile.view.ProfileRepository;
import com.ut.eld.view.tab.profile.view.ProfileRepositoryImpl;
import com.ut.eld.view.tab.signredesign.DatesToBeReCertifiedUseCase;
import com.ut.eld.view.tab.signredesign.DatesToBeReCertifiedUseCaseImpl;
import com.ut.eld.view.tab.signredesign.SignatureRemoteDataSourceImpl;
import com.ut.eld.view.tab.signredesign.SignatureRepository;
import com.ut.eld.view.tab.signredesign.SignatureRepositoryImpl;
import com.ut.eld.view.vehicle.data.model.ConfirmVehicleUseCase;
import com.ut.eld.view.vehicle.data.model.ConfirmVehicleUseCaseImpl;
import com.ut.eld.view.vehicle.data.model.VehicleListUseCase;
import com.ut.eld.view.vehicle.data.model.VehicleListUseCaseImpl;
import com.ut.scaner.ScannerApp;

import app.debug.SdkManager;

import app.analytics.AnalyticsLogger;
import app.analytics.FirebaseReporter;

import eld.bluetooth.BluetoothPolicy;

import reporting.ReportSender;
import reporting.RecordStore;
import eventrepository.LocalEventRepository;
import eventrepository.SyncingEventRepository;
import app.certification.CertificationSyncer;
import eld.certification.CertificationMapper;
import eld.certification.CertificationMapperImpl;

import app.driver2.DriverStatusStore;
import sessionlog.LogRepository;
import app.sync.CheckStateSyncer;

import app.events.EldEventStore;
import app.events.DaoEldEventStore;

import app.eld2.ConnectionStateStore;
import app.eld2.ConnectionStateStoreImpl;
import app.eld2.DataTransferMonitorUseCase;
import app.eld2.DataTransferManager;
import app.eld2.DataTransferRepository;
import app.eld2.EventSource;
import app.eld2.EventEvaluator;
import app.eld2.ActiveEventsProvider;
import app.eld2.MdActiveEventsFlow;
import app.eld2.MdEventMonitor;
import app.eld2.MdEventRecorder;
import app.eld2.MissingRequiredDataLogger;
import diagnostics.PowerDataDiagnosticsUseCaseImpl;
import app.eld2.PowerComplianceMalfunctionUseCase;
import app.eld2.PowerLossDetector;
import app.eld2.SessionEventSource;
import app.eld2.TimingMalfunctionUseCase;
import app.eld2.TimeCheckerImpl;
import app.eld2.VehicleSensorData;

import app.driver.DriverInfoDaoStore;
import app.driver.DriverInfoLocalSource;
import app.driver.DriverInfoRepositoryImpl;
import app.driver.RemoteDriverInfoFetcher;

import app.login.DriverLoginService;
import app.login.DriverLoginServiceImpl;

import app.driversettings.DriverSettingsDaoWrapper;
import app.driversettings.DriverSettingsRepositoryImpl;
import app.driversettings.DriverSettingsSource;

import app.cache.EldDataPrefsStore;
import app.cache.EldDataStore;

import app.state3.DeviceEventListener;
import app.state3.DrivingUiStarter;
import app.state3.EldUiController;
import app.state3.MotionStateRepository;
import app.state3.BelteTiaManager;
import app.state3.StateStore;

import app.galmeren.EngineStateStoreImpl;
import app.galmeren.EngineStateSync;
import app.galmeren.TrackingServiceFactory;
import app.galmeren.TruckInfoProviderImpl;

import eld.events.Callback;
import eld.events.DailyEventMapper;
import eld.events.DisplayEventSource;
import eld.events.EldEventLogger;
import eld.events.GalmeRenScheduler;

import eventlog.EventLogSenderImpl;
import eventlog.EventRepositoryImpl;
import eventlog.EventRepository;

import app.events2.EventDao;
import app.events2.EventLogRepository;

import app.firmware.FirmwareAssetLoader;

import app.geocode.ReverseGeocodeManager;

import app.profile.highlights.DayHighlightsStore;
import app.profile.highlights.HighlightsManager;
import app.profile.highlights.HighlightsUseCaseImpl;

import history.EldRemoteDataSourceImpl;
import history.EldRepository;
import history.RepositoryProvider;

import app.driving.calc.AdverseDrivingCalculator;

import app.eld.events.EventTypeListener;

import app.bluetooth.vehicle.DeviceController;
import app.bluetooth.vehicle.MessageLogger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import location.LocationManager2;

import app.location2.PositioningMalfunctionDetector;
import app.location2.LocationMonitor;
import app.location2.LocationStateRepositoryImpl;
import app.location2.RoomLocationDataSource;

import factory.ProviderFactory;

import eld.md.sync.EngineSyncCheckerImpl;
import eld.md.sync.EngineSyncDurationCheckerImpl;

import org.joda.time.DateTime;

import app.logging.TelematicsController;

import app.state.AppStateStore;
import app.state.UserPrefs;

import app.shutdown.ShutdownReceiver;

import app.bluetooth.scan.RecentDeviceStorage;

import app.session2.NavigationListener;
import app.session2.SessionAction;
import app.session2.SessionCloser;
import app.session2.SessionFactory;
import app.session2.SessionManager;

import app.session.SessionStore;
import app.session.SessionPrefsStore;

import beltetia.BelteTiaState;
import beltetia.BelteTiaStateImpl;

import startup.AppInitializer;

import eld.state.EldStateManager;
import eld.state.SharedPreferencesStore;
import eld.state.KeyValueStorage;

import storage.StorageMonitor;
import storage.StorageMonitorTask;

import telematics.TelematicApiUploader;
import telematic.TelematicRepositoryImpl;
import telematics.TelematicStoreImpl;
import telematics.TelematicSyncManager;
import telematics.TelematicSyncService;

import app.time.TimeSource;
import app.time.TimeSourceImpl;

import tracker.TrackerStarter;

import app.location.LocationCallback2;
import app.locationsync.LocationSyncer;
import app.database.tracker.RetrofitLocationUploader;

import app.bribeto.EventsSyncUseCase;
import app.bribeto.EventsValidatorImpl;
import app.bribeto.UnidentifiedEventsUseCase;

import ralvolin.RalvoLinEventProcessor;
import ralvolin.RalvoLinHandler;

import appupdate.AppUpdateChecker;
import appupdate.UpdateChecker;

import data.repository.VehicleRepository;
import app.vehicle.repository.VehicleRepositoryImpl;
import vehicles.VehicleListFetcher;

/**
 * App hands itself to collaborators in two roles. It is the DrivingUiStarter given to the UI
 * controller through setUiStarter(this), and the NetworkStateObserver that answers connectivity
 * questions. The overridden startDriving, sendUpdateViewsBroadcast, isNetworkAvailable and
 * isNetworkUnavailable serve those roles.
 */
public class App extends ScannerApp implements DrivingUiStarter, NetworkStateObserver {
    private final static String TAG = App.class.getSimpleName();

    /**
     * Assigned partway through onCreate, after the location stack is built. Any constructor that
     * runs earlier in onCreate and calls getInstance() receives null.
     */
    private static App instance;
    /**
     * When true, clear() does nothing. The selected date, its string form and the 70-hours dialog
     * flag then survive clear() and also invalidate(), which calls clear().
     */
    private static boolean saveCache = false;
    /**
     * Null means no day has been chosen. getSelectedDate() replaces null with the current home
     * time and keeps that value until it is set again or cleared.
     */
    @Nullable
    private static DateTime selectedDate;
    /**
     * Kept separately from selectedDate and not derived on read. setSelectedDateString can change
     * it alone, and setSelectedDate(null) leaves it untouched, so the two fields can name
     * different days.
     */
    @Nullable
    private static String selectedDateString;

    public static boolean shouldRecreateBottomActivity;
    private SdkManager adapterManager;
    public AnalyticsLogger analyticsManager;
    public ApiUrlUseCase apiUrlUseCase;
    public AppStateStore applicationStatePreferences;
    private RecentDeviceStorage bluetoothScanResultsRepository;
    private CertificationMapper certificationMapper;
    private RecordStore certificationRepository;
    public CheckStateUseCase checkStateUseCase;
    private DriverStatusStore checkStatesRepository;
    public SessionAction closeAppSessionUseCase;
    private EldEventStore connectionStateLocalDataSource;
    public DataTransferMonitorUseCase dataTransferMonitorUseCase;
    public EldDatabase database;
    private DatesToBeReCertifiedUseCase datesToBeReCertifiedUseCase;
    private DebugSettingsUseCase debugSettingsUseCase;
    public DeviceConditionsLogger deviceConditionsLogger;
    private DeviceEventListener devicesListener;
    public DriverInfoLocalSource driverInfoRepository;
    public DriverSettingsSource driverSettingsRepository;
    public DvirRepository dvirRepository;
    public EditRequestsListUseCase editRequestsListUseCase;
    public EditRequestsRepository editRequestsRepository;
    private EldUiController eld;
    private BluetoothPolicy eldBluetoothManager;
    public ConnectionStateStore eldConnectionStateRepository;
    private EldDataStore eldDataRepository;
    public VehicleSensorData eldDataUseCase;
    public DisplayEventSource eldEventsListUseCase;
    private EventRepository eldEventsLocalDataSource;
    public EventDao eldEventsRepository;
    private LocationManager2 eldLocationManager;
    public EldStateManager eldStateManager;
    public UpdateChecker forceUpdateUseCase;
    public DriverLoginService getDriverInfoUseCase;
    public GetLocationUseCase getLocationUseCase;
    private GoogleApiClient googleApiClient;
    public HighlightsRepository highlightsRepository;
    public EldRepository historyRepository;
    public AdverseDrivingCalculator hosCalculatorManager;
    public EventTypeListener intermediateLocationUseCase;
    public FirmwareAssetLoader sollaRiaFirmwareDataSource;
    private DeviceController sollaRiaProvider;
    private LocationManager locationManager;
    public LocationMonitor locationMonitor;
    public EldEventLogger logEldEventUseCase;
    private EngineStateSync logEngineStateUseCase;
    public TelematicSyncService manageTelematicUseCase;
    public EventSource mdActiveEventsUseCase;
    public MdEventMonitor mdEventsListUseCase;
    public MdEventsManager mdEventsManager;
    public ActiveEventsProvider mdIndicatorsUseCase;
    private ReportSender multiCertificationRepository;
    private NightModeStateUseCase nightModeStateUseCase;
    public BraneraRepository braneraRepository;
    private TelematicsController pacificProvider;
    public PowerComplianceMalfunctionUseCase powerComplianceMalfunctionUseCase;
    public EventEvaluator powerDataDiagnosticsUseCase;
    public Pref pref;
    public ProcessExitReasonProvider processExitReasonProvider;
    private ProfileRemoteDataSource profileRemoteDataSource;
    public ProfileRepository profileRepository;
    public ReadOnlyBraneraUseCase readOnlyBraneraUseCase;
    public NavigationListener refreshSessionUseCase;
    public ReverseGeocodeManager reverseGeocodeProvider;
    public SaveMidnightOdometerUseCase saveMidnightOdometerUseCase;
    public SaveOdometerUseCase saveOdometerUseCase;
    public SelectedDateUseCase selectedDateUseCase;
    public SessionStore sessionDataUseCase;
    public KeyValueStorage sharedKeyValueStorage;
    private SignalStrengthUseCase signalStrengthUseCase;
    public SignatureRepository signatureRepository;
    public BelteTiaState belteTiaUseCase;
    public StorageMonitorTask storageMonitorUseCase;
    public TimeSource timeUseCase;
    public TimingMalfunctionUseCase timingMulfunctionUseCase;
    private LocationCallback2 trackerLocationsRepository;
    private MotionStateRepository truckMotionStateRepository;
    public EventsSyncUseCase ralvoLinUseCase;
    public RalvoLinHandler unidentifiedMdEventUseCase;
    public UpdateVinUseCase updateVinUseCase;
    public BraneraAfterLoginUseCase braneraAfterLoginUseCase;
    private UserPrefs userPreferences;
    public VehicleListUseCase vehicleListUseCase;
    public VehicleRepository vehicleRepository;
    public VerifyTimeUseCase verifyTimeUseCase;
    /**
     * Boxed Float fields that start at zero. The setters below take a primitive float, which is
     * autoboxed on assignment.
     */
    private Float debugPointX = 0f;
    private Float debugPointY = 0f;
    /**
     * Registered with the platform in onCreate, so it receives callbacks for every activity of
     * this process.
     */
    EldActivitiesLifecycleListener activitiesLifecycleListener = new EldActivitiesLifecycleListener();
    /**
     * Method reference that forwards each message to Logger.logToFileAdapters2. The same instance
     * goes to BluetoothPolicy and DeviceController, and logAdapter also writes through it, so all
     * of them share one log sink.
     */
    public final MessageLogger logger = Logger::logToFileAdapters2;
    /**
     * Stays null until getFusedLocationProviderClient() first runs. Later calls reuse the same
     * client.
     */
    private FusedLocationProviderClient fusedLocationProviderClient = null;

    /**
     * Resets the shared selected-day state unless saveCache is set. The string is reset first and
     * on its own because setSelectedDate(null) skips its string update. After this, the next
     * getSelectedDate() call returns the current home time.
     */
    public static void clear() {
        if (!saveCache) {
            setSelectedDateString("");
            Pref.set70HoursAvailableDialogShown(false);
            setSelectedDate(null);
        }
    }

    /**
     * Returns null until onCreate has reached its assignment of instance. Callers that run during
     * early startup must allow for that.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * Fills the cache lazily and then keeps it, so the date does not roll over by itself. A first
     * call just before midnight caches that day, and a call a few minutes later still returns that
     * earlier day. It does not update selectedDateString.
     */
    @NonNull
    public static DateTime getSelectedDate() {
        if (selectedDate == null) {
            selectedDate = DateTimeUtil.homeTimeNow();
        }
        return selectedDate;
    }

    /**
     * Returns the stored string when Validator accepts it. Otherwise it formats the current home
     * time as yyyy-MM-dd on every call and stores nothing. Until a date is set, this can therefore
     * name a different day than a date already cached by getSelectedDate().
     */
    public static String getSelectedDateString() {
        return Validator.isStringValid(selectedDateString) ? selectedDateString
                : DateTimeUtil.homeTimeNow().toString("yyyy-MM-dd");
    }

    /**
     * Builds the Google API client at most once; a repeat call keeps the existing client. The
     * connection, suspension and failure callbacks only write to the file log. invalidate()
     * disconnects the client when it exists.
     */
    private void initGoogleApiClient() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                            Logger.logToFileNew(TAG, "[GAC] :: CONNECTED!");
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            Logger.logToFileNew(TAG, "[GAC] :: client onConnectionSuspended. " +
                                    "CAUSE: " + readableConnectionSuspendedCause(cause));
                        }

                    }).addOnConnectionFailedListener(connectionResult ->
                            Logger.logToFileNew(TAG, "[GAC] :: client connection failed " + connectionResult))
                    .build();
        }
    }

    /**
     * Turns a suspension cause into a readable word for the log. The two GoogleApiClient constants
     * map to their names, and any other int, such as 99, is logged as its decimal digits "99".
     */
    private String readableConnectionSuspendedCause(int cause) {
        if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            return "CAUSE_SERVICE_DISCONNECTED";
        } else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            return "CAUSE_NETWORK_LOST";
        } else return String.valueOf(cause);
    }

    /**
     * Flag read only by clear(). Setting it to true freezes the selected day through later clear()
     * and invalidate() calls until it is set back to false.
     */
    public static void setSaveCache(boolean saveCache) {
        App.saveCache = saveCache;
    }

    /**
     * A non-null date also rewrites the string as yyyy-MM-dd, so the two fields agree. A null date
     * clears only the DateTime, and the old string remains until setSelectedDateString or clear()
     * changes it.
     */
    public static void setSelectedDate(@Nullable DateTime date) {
        selectedDate = date;
        if (date != null) {
            setSelectedDateString(date.toString("yyyy-MM-dd"));
        }
    }

    /**
     * Stores the value as given, with no parsing or check against selectedDate. A string that
     * Validator rejects makes getSelectedDateString() fall back to today's home date.
     */
    public static void setSelectedDateString(@Nullable String date) {
        selectedDateString = date;
    }

    /**
     * Returns a new use case on each call, bound to the caller's coroutine scope. Its work is tied
     * to that lifecycle, while it reads the single shared signatureRepository.
     */
    public CertificationListUseCase certificationListUseCase(CoroutineScope lifecycleScope) {
        return new CertificationListUseCaseImpl(this.signatureRepository, lifecycleScope);
    }

    public SdkManager getAdapterManager() {
        return adapterManager;
    }

    public RecentDeviceStorage getBluetoothScanResultsRepository() {
        return bluetoothScanResultsRepository;
    }

    public RecordStore getCertificationRepository() {
        return certificationRepository;
    }

    public DriverStatusStore getCheckStatesRepository() {
        return checkStatesRepository;
    }

    /**
     * Builds a fresh use case on each call from whatever the fields hold at that moment. Calling
     * it before onCreate finishes would pass nulls. App itself is the last argument.
     */
    public ConfirmVehicleUseCase getConfirmVehicleUseCase() {
        return new ConfirmVehicleUseCaseImpl(
                eldDataUseCase,
                signatureRepository,
                profileRepository,
                sessionDataUseCase,
                logEldEventUseCase,
                hosCalculatorManager,
                eldEventsRepository,
                historyRepository,
                applicationStatePreferences,
                timeUseCase,
                eldConnectionStateRepository,
                verifyTimeUseCase,
                this
        );
    }

    public DatesToBeReCertifiedUseCase getDatesToBeReCertifiedUseCase() {
        return datesToBeReCertifiedUseCase;
    }

    /**
     * Plain accessors for the debug point values written by the two setters near the end of the
     * class.
     */
    public Float getDebugPointX() {
        return debugPointX;
    }

    public Float getDebugPointY() {
        return debugPointY;
    }

    public DebugSettingsUseCase getDebugSettingsUseCase() {
        return debugSettingsUseCase;
    }

    /**
     * Marked NonNull, but eld is only assigned in onCreate when the BelteTiaManager is built, so
     * it returns null before that point.
     */
    @NonNull
    public EldUiController getEld() {
        return eld;
    }

    public BluetoothPolicy getEldBluetoothManager() {
        return eldBluetoothManager;
    }

    public DeviceEventListener getEldDevicesListener() {
        return devicesListener;
    }

    public LocationManager2 getEldLocationManager() {
        return eldLocationManager;
    }

    /**
     * Creates the fused location client on the first call and returns the same instance
     * afterwards, so every caller shares one client.
     */
    @NonNull
    public FusedLocationProviderClient getFusedLocationProviderClient() {
        if (fusedLocationProviderClient == null) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        }

        return fusedLocationProviderClient;
    }

    /**
     * Returns a new use case on each call, built on the HOS DAO and the shared
     * selectedDateUseCase.
     */
    public HosListUseCase getHosListUseCase() {
        return new HosListUseCaseImpl(database.hosDao(), selectedDateUseCase);
    }

    public DeviceController getSollaRiaProvider() {
        return sollaRiaProvider;
    }

    /**
     * Looks up the platform LocationManager on the first call and caches it in the field.
     */
    public LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }
        return locationManager;
    }

    public EngineStateSync getLogEngineStateUseCase() {
        return logEngineStateUseCase;
    }

    public ReportSender getMultiCertificationRepository() {
        return multiCertificationRepository;
    }

    /**
     * Replaces the SyncingEventRepository built in onCreate. Later calls to
     * getMultiCertificationRepository return the replacement; objects that already hold the old
     * instance keep it.
     */
    public void setMultiCertificationRepository(ReportSender multiCertificationRepository) {
        this.multiCertificationRepository = multiCertificationRepository;
    }

    public NightModeStateUseCase getNightModeStateUseCase() {
        return nightModeStateUseCase;
    }

    /**
     * Builds a fresh use case each time, with a new Base64BitmapDecoder and the shared
     * certificationMapper built in onCreate.
     */
    public OfflineReportUseCase getOfflineReportUseCase() {
        return new OfflineReportUseCaseImpl(
                this,
                database,
                braneraRepository,
                new Base64BitmapDecoder(),
                certificationMapper
        );
    }

    public TelematicsController getPacificProvider() {
        return pacificProvider;
    }

    public SignalStrengthUseCase getSignalStrengthUseCase() {
        return signalStrengthUseCase;
    }

    public LocationCallback2 getTrackerLocationsRepository() {
        return trackerLocationsRepository;
    }

    public MotionStateRepository getTruckMotionStateRepository() {
        return truckMotionStateRepository;
    }

    /**
     * Tears down the logged-in session. The order is: the collaborators' own caches, then the
     * process-wide singletons, then the static selected-day state, then the background services,
     * and finally the preference stores and location clients. It relies on onCreate having
     * completed, because it dereferences fields such as logEngineStateUseCase and
     * eldLocationManager without null checks.
     */
    public void invalidate() {
        logEngineStateUseCase.invalidate();
        vehicleListUseCase.invalidate();
        timeUseCase.reset();
        selectedDateUseCase.reset();
        // Clears the "shared" key-value store. That store also backs the EngineStateStoreImpl
        // built in onCreate, so persisted engine state is wiped here as well.
        sharedKeyValueStorage.clear();
        datesToBeReCertifiedUseCase.clear();
        signatureRepository.invalidate();
        userPreferences.clearAll();
        belteTiaUseCase.clear();
        // These singletons live outside App, so they are reset explicitly, so that no data from
        // the ended session carries into the next one.
        RetrofitModule.INSTANCE.invalidate();
        UserData.INSTANCE.clear();

        // Static reset of the selected day. It is skipped entirely while saveCache is true.
        clear();
        // Each background service is stopped through its own static or companion helper, with App
        // as the context.
        TrackerStarter.stop(this);
        EldCalculationsService.stop2(this);
        LocationService.Companion.stop(this);
        DevicesService.stop(this);
        HosCalculatorService.instance.stop(this);
        ChatService.Companion.stop(this);
        getEld().invalidate();
        // The static preference store is cleared only after the services are stopped, and before
        // the session store is cleared.
        Pref.clear();
        sessionDataUseCase.clear();

        // googleApiClient stays null only if onCreate never reached initGoogleApiClient(), so this
        // guard avoids a NullPointerException in that case.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

        eldLocationManager.stop();

        eld.invalidate();
    }

    /**
     * Returns false when the ConnectivityManager is missing or there is no active network. It
     * returns true only when the active network reports it is connected.
     */
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Defined as the negation of isNetworkAvailable(), so the two answers always agree.
     */
    @Override
    public boolean isNetworkUnavailable() {
        return !isNetworkAvailable();
    }

    /**
     * Routes a message through the shared logger field, which ends up in
     * Logger.logToFileAdapters2.
     */
    public void logAdapter(String s) {
        logger.log(s);
    }

    /**
     * Wires the object graph in dependency order. Each constructor receives objects built above
     * it, so moving a line earlier can hand a collaborator a null field. A few objects are built
     * twice. References captured before the second build keep the first instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Built before anything else, right after the platform's onCreate.
        deviceConditionsLogger = new DeviceConditionsLogger(this);

        // Recent Bluetooth scan results are persisted in a SharedPreferences file of their own,
        // separate from the "shared" store that invalidate() clears.
        bluetoothScanResultsRepository = new RecentDeviceStorage(
                new SharedPreferencesStore(this, "btd")
        );
        // Both Bluetooth components receive the same logger, so their messages land in one file
        // sink.
        eldBluetoothManager = new BluetoothPolicy(this, logger);
        sollaRiaProvider = new DeviceController(this, logger);

        pacificProvider = new TelematicsController(this);
        truckMotionStateRepository = new StateStore();

        // The database is obtained before any DAO-backed object, because nearly every repository
        // below is built on one of its DAOs.
        database = EldDatabase.Companion.instance(this);
        sessionDataUseCase = new SessionPrefsStore(this);
        sharedKeyValueStorage = new SharedPreferencesStore(this, "shared");

        certificationMapper = new CertificationMapperImpl();
        // Built with the first SessionPrefsStore. That store is replaced further down, and this
        // repository keeps the earlier instance.
        multiCertificationRepository = new SyncingEventRepository(
                database.multiCertificationDataSource(),
                new CertificationSyncer(),
                sessionDataUseCase
        );

        // Runs before the time source, the preference stores and the event loggers are created
        // below.
        DateTimeUtil.ensureZoneIsUtc();

        AppInitializer.INSTANCE.init(this);

        AndroidDevice.INSTANCE.with(this);

        reverseGeocodeProvider = new ReverseGeocodeManager(this);

        // The same location state repository goes to LocationManager2 and later to the
        // PositioningMalfunctionDetector, so both work on one record of location failures.
        LocationStateRepositoryImpl locationStateRepository = new LocationStateRepositoryImpl(
                new RoomLocationDataSource(database.eldLocationFailuresDao()), sessionDataUseCase
        );
        eldLocationManager = new LocationManager2(
                this,
                locationStateRepository,
                sessionDataUseCase
        );
        // Combines reverse geocoding with the ELD location manager and runs on the IO dispatcher.
        // The same instance is later shared by the MD event recorder, the event logger and the
        // engine tracking service.
        getLocationUseCase = new GetLocationUseCaseImpl(
                this,
                Dispatchers.getIO(),
                reverseGeocodeProvider,
                eldLocationManager
        );

        // From here on getInstance() returns this object. Anything built above that needs App
        // received it as a constructor argument instead.
        instance = this;

        // Replaces the SessionPrefsStore created above. multiCertificationRepository, the location
        // state repository, LocationManager2 and GetLocationUseCaseImpl still hold the first
        // instance, while every object built below receives this one.
        sessionDataUseCase = new SessionPrefsStore(this);

        driverSettingsRepository = new DriverSettingsRepositoryImpl(
                new DriverSettingsDaoWrapper(database.driverSettingsDao()), sessionDataUseCase
        );
        // Built on the first driverSettingsRepository. Its reassignment further down does not
        // reach this use case.
        debugSettingsUseCase = new DebugSettingsUseCaseImpl(driverSettingsRepository);

        // The concrete TimeSourceImpl is kept in a local because EldDataPrefsStore takes that
        // class, while the field exposes it only as TimeSource.
        TimeSourceImpl timeSourceImpl = new TimeSourceImpl(this, debugSettingsUseCase);
        timeUseCase = timeSourceImpl;

        // Same pattern: EldDataPrefsStore is both the eldDataRepository field and the store behind
        // EldDataUseCaseImpl, so both see the same data.
        EldDataPrefsStore eldDataPrefsStore = new EldDataPrefsStore(this, timeSourceImpl);
        eldDataRepository = eldDataPrefsStore;

        eldDataUseCase = new EldDataUseCaseImpl(eldDataPrefsStore, timeUseCase);

        forceUpdateUseCase = new AppUpdateChecker();
        // Time verification gets its reference data from a GPS coordinate data source and is
        // checked against timeUseCase in the use case below.
        TimeRepositoryImpl timeRepository = new TimeRepositoryImpl(
                new GetGpsCoordinateDataSourceImpl(this)
        );

        verifyTimeUseCase = new VerifyTimeUseCaseImpl(timeRepository, timeUseCase);

        // Built early because it is used twice below: exit reasons are requested later in
        // onCreate, and the same provider goes to EldStateManager.
        processExitReasonProvider = new ProcessExitReasonProviderImpl(this);

        ShutdownReceiver shutdownReceiver = new ShutdownReceiver();

        // Registered on the application context, so the receiver lasts as long as the process and
        // hears the system ACTION_SHUTDOWN broadcast.
        registerReceiver(shutdownReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));
        registerActivityLifecycleCallbacks(activitiesLifecycleListener);
        adapterManager = new SdkManager(this);
        // Builds the Google API client. Only invalidate() touches it afterwards, by disconnecting
        // it.
        initGoogleApiClient();

        // Pref is initialized here. Static Pref calls made before this line, such as those in
        // clear(), run before this initialization.
        pref = Pref.init(this);

        apiUrlUseCase = new ApiUrlUseCaseImpl(this);

        profileRemoteDataSource = new ProfileRemoteDataSourceImpl();

        // The UI controller is a BelteTiaManager built on the truck motion state store
        // created above.
        eld = new BelteTiaManager(this, truckMotionStateRepository);
        // Registers App as the controller's DrivingUiStarter, so the controller can call
        // startDriving and sendUpdateViewsBroadcast on it.
        eld.setUiStarter(this);

        // the ELD controller also receives device events
        devicesListener = (DeviceEventListener) eld;
        // One UserPrefs instance backs both the BelteTia state and the signal-strength use case.
        // invalidate() wipes it with clearAll().
        userPreferences = new UserPrefs(this);
        belteTiaUseCase = new BelteTiaStateImpl(userPreferences);

        // Built here but only initialized near the end of onCreate, and only when the session
        // already has a driver and a vehicle.
        selectedDateUseCase = new SelectedDateUseCaseImpl(timeUseCase, sessionDataUseCase);
        DvirRemoteDataSourceImpl dvirRemoteDataSource = new DvirRemoteDataSourceImpl();
        dvirRepository = new DvirRepositoryImpl(database.dvirDao(), dvirRemoteDataSource);
        datesToBeReCertifiedUseCase = new DatesToBeReCertifiedUseCaseImpl(
                this, sessionDataUseCase
        );

        DriverSettingsDaoWrapper driverSettingDataSource =
                new DriverSettingsDaoWrapper(database.driverSettingsDao());
        // Reassigns driverSettingsRepository with a new DAO wrapper and the current session store.
        // The login service, DbObserver and other objects below receive this second instance.
        driverSettingsRepository = new DriverSettingsRepositoryImpl(
                driverSettingDataSource, sessionDataUseCase
        );

        DriverInfoDaoStore driverInfoLocalDataSource =
                new DriverInfoDaoStore(database.driverInfoDao());

        // The concrete repository stays in a local so the login service can take the
        // implementation, while the field exposes it only as a DriverInfoLocalSource.
        DriverInfoRepositoryImpl driverInfoRepositoryImpl = new DriverInfoRepositoryImpl(
                driverInfoLocalDataSource,
                new RemoteDriverInfoFetcher(),
                sessionDataUseCase
        );

        driverInfoRepository = driverInfoRepositoryImpl;
        // App is passed twice here, in two parameter roles, together with the driver info and
        // driver settings repositories built just above.
        getDriverInfoUseCase = new DriverLoginServiceImpl(
                this,
                driverInfoRepositoryImpl,
                driverSettingsRepository,
                this
        );
        closeAppSessionUseCase = new SessionCloser(this, sessionDataUseCase);

        // One LogRepository serves both as the checkStatesRepository field and as the store behind
        // CheckStateUseCaseImpl, so both see the same check-state records.
        LogRepository logRepository = new LogRepository(
                sessionDataUseCase,
                timeUseCase,
                database.checkStatesDao(),
                new CheckStateSyncer(timeUseCase)
        );

        checkStatesRepository = logRepository;

        checkStateUseCase = new CheckStateUseCaseImpl(
                sessionDataUseCase, logRepository
        );

        vehicleRepository = new VehicleRepositoryImpl(
                database.vehicleDao(),
                new VehicleListFetcher(),
                sessionDataUseCase
        );

        applicationStatePreferences = new AppStateStore(this, sessionDataUseCase);

        // Depends on getDriverInfoUseCase, so it must stay below the login service construction.
        vehicleListUseCase = new VehicleListUseCaseImpl(
                applicationStatePreferences,
                sessionDataUseCase,
                vehicleRepository,
                getDriverInfoUseCase
        );

        // The same DAO-backed event store is used by EventLogRepository and, under the
        // EventRepository type, by SessionEventSource.
        EventRepositoryImpl eventRepositoryImpl = new EventRepositoryImpl(database.eldEventsDao());
        // The raw DAO-backed repository is also kept in a field for SessionEventSource, which
        // reads events directly rather than through EventLogRepository.
        eldEventsLocalDataSource = eventRepositoryImpl;

        // The central event log. Many collaborators below take this object, so it must be built
        // before them.
        eldEventsRepository = new EventLogRepository(
                this,
                sessionDataUseCase,
                eventRepositoryImpl,
                new EventLogSenderImpl(timeUseCase)
        );

        // Receives its own HighlightsManager. saveOdometerUseCase further down gets a separate
        // HighlightsManager instance over the same database and event log.
        signatureRepository = new SignatureRepositoryImpl(
                this,
                database.signatureDao(),
                new SignatureRemoteDataSourceImpl(),
                datesToBeReCertifiedUseCase,
                new HighlightsManager(database, eldEventsRepository),
                sessionDataUseCase
        );

        braneraRepository = new BraneraRepositoryImpl(database.braneraDao());
        // The concrete profile repository stays in a local because UpdateVinUseCaseImpl takes the
        // implementation type.
        ProfileRepositoryImpl profileRepositoryImpl = new ProfileRepositoryImpl(
                database.profileDao(),
                profileRemoteDataSource,
                braneraRepository,
                sessionDataUseCase
        );
        profileRepository = profileRepositoryImpl;

        updateVinUseCase = new UpdateVinUseCaseImpl(
                profileRepositoryImpl, vehicleRepository
        );

        readOnlyBraneraUseCase = new ReadOnlyBraneraUseCaseImpl(
                braneraRepository, profileRepository, eldEventsRepository
        );

        // Works with the "shared" key-value store, which invalidate() clears, along with the
        // session store, event log and time source.
        braneraAfterLoginUseCase = new BraneraAfterLoginUseCaseImpl(
                this, sessionDataUseCase, sharedKeyValueStorage, eldEventsRepository, timeUseCase
        );

        highlightsRepository = new HighlightsRepositoryImpl(database.highlightsDao());

        saveOdometerUseCase = new SaveOdometerUseCaseImpl(
                braneraRepository,
                profileRepository,
                signatureRepository,
                new HighlightsManager(database, eldEventsRepository)
        );

        processExitReasonProvider.getExitReasons();

        // The HOS calculator needs the profile, Branera and vehicle-list objects, so it comes
        // after all three. It is passed on to the event logger, the history repository and the
        // edit-request repository.
        hosCalculatorManager = new AdverseDrivingCalculator(
                this, profileRepository, braneraRepository, vehicleListUseCase
        );

        analyticsManager = new FirebaseReporter(this);
        saveMidnightOdometerUseCase = new SaveMidnightOdometerUseCaseImpl(
                saveOdometerUseCase, eldEventsRepository
        );

        intermediateLocationUseCase = new IntermediateLocationUseCaseImpl(
                this, sessionDataUseCase, timeUseCase, eldEventsRepository
        );

        // The daily display list and the MD events list are both derived from the same event log
        // and time source.
        eldEventsListUseCase = new DailyEventMapper(eldEventsRepository, timeUseCase);

        mdEventsListUseCase = ProviderFactory.INSTANCE.create(
                eldEventsRepository, timeUseCase
        );

        // One SessionEventSource is exposed as mdActiveEventsUseCase and also wrapped by
        // MdActiveEventsFlow for mdIndicatorsUseCase, so both read one underlying source.
        SessionEventSource sessionEventSource = new SessionEventSource(
                sessionDataUseCase, eldEventsLocalDataSource
        );
        mdActiveEventsUseCase = sessionEventSource;
        mdIndicatorsUseCase = new MdActiveEventsFlow(sessionEventSource);

        // The DAO-backed store is kept as connectionStateLocalDataSource and also fed to
        // ConnectionStateStoreImpl, so reads and writes go to the same DAO.
        DaoEldEventStore connectionStateDataSource =
                new DaoEldEventStore(database.eldConnectionStateEntityDao());
        connectionStateLocalDataSource = connectionStateDataSource;
        eldConnectionStateRepository = new ConnectionStateStoreImpl(
                connectionStateDataSource, timeUseCase, sessionDataUseCase
        );

        // The state manager combines session, time, exit reasons and connection state.
        // PowerLossDetector and MdEventsManager both use this same instance.
        eldStateManager = new EldStateManager(
                sessionDataUseCase,
                timeUseCase,
                processExitReasonProvider,
                eldConnectionStateRepository
        );

        // One debounced event sync (GalmeRenScheduler) is shared by mdEventsUseCase and
        // logEldEventUseCase, so both trigger the same sync after writing.
        Callback eventWriter = new GalmeRenScheduler(eldEventsRepository);

        // The recorder lives only as a local. It is reachable only through the detectors and
        // monitors that receive it below, which all record MD events through it.
        MdEventRecorder mdEventsUseCase = new MdEventRecorder(
                eldEventsRepository,
                timeUseCase,
                eldDataUseCase,
                sessionDataUseCase,
                getLocationUseCase,
                eventWriter
        );

        // Uses the same locationStateRepository as LocationManager2, so location failures recorded
        // there drive the malfunction checks here.
        PositioningMalfunctionDetector locationFailureMonitor = new PositioningMalfunctionDetector(
                mdEventsUseCase, eldEventsRepository, locationStateRepository, timeUseCase
        );

        storageMonitorUseCase = new StorageMonitor(mdEventsUseCase);

        powerDataDiagnosticsUseCase = new PowerDataDiagnosticsUseCaseImpl(
                eldConnectionStateRepository, timeUseCase, mdEventsUseCase, eldEventsRepository
        );

        // Engine state is persisted in the "shared" key-value store, which is why invalidate()
        // clearing that store resets it.
        EngineStateStoreImpl engineStateStore = new EngineStateStoreImpl(sharedKeyValueStorage);

        // The event logger takes most of the graph built so far, so every argument here must
        // already be assigned. The engine tracking service built at the end of onCreate in turn
        // depends on it.
        logEldEventUseCase = new EldEventLogger(
                eldEventsRepository,
                timeUseCase,
                sessionDataUseCase,
                eldDataUseCase,
                getLocationUseCase,
                saveMidnightOdometerUseCase,
                intermediateLocationUseCase,
                saveOdometerUseCase,
                braneraRepository,
                signatureRepository,
                belteTiaUseCase,
                new MissingRequiredDataLogger(mdEventsUseCase),
                new EngineSyncCheckerImpl(timeUseCase, eldDataUseCase, mdEventsUseCase),
                powerDataDiagnosticsUseCase,
                debugSettingsUseCase,
                eventWriter,
                hosCalculatorManager,
                verifyTimeUseCase
        );

        powerComplianceMalfunctionUseCase = new PowerLossDetector(
                eldStateManager, timeUseCase, mdEventsUseCase, eldEventsRepository
        );

        // Data-transfer state is kept in its own SharedPreferences file, so clearing the "shared"
        // store does not reset it.
        dataTransferMonitorUseCase = new DataTransferManager(
                timeUseCase,
                mdEventsUseCase,
                new DataTransferRepository(new SharedPreferencesStore(this, "DataTransferRepository"))
        );

        timingMulfunctionUseCase = new TimeCheckerImpl(
                timeUseCase,
                mdEventsUseCase
        );

        // Collects every diagnostic and malfunction monitor built above, plus connection and ELD
        // state, so it must come after all of them.
        mdEventsManager = new MdEventsManager(
                sessionDataUseCase,
                storageMonitorUseCase,
                powerDataDiagnosticsUseCase,
                powerComplianceMalfunctionUseCase,
                new EngineSyncDurationCheckerImpl(eldEventsRepository, timeUseCase, mdEventsUseCase),
                timingMulfunctionUseCase,
                dataTransferMonitorUseCase,
                eldConnectionStateRepository,
                eldStateManager,
                locationFailureMonitor
        );

        nightModeStateUseCase = new NightModeStateUseCaseImpl(applicationStatePreferences);
        // App keeps no reference to this observer. It is given the event log, settings, driver
        // info, intermediate-location, midnight-odometer and night-mode objects when built.
        new DbObserver(
                eldEventsRepository,
                driverSettingsRepository,
                driverInfoRepository,
                intermediateLocationUseCase,
                saveMidnightOdometerUseCase,
                nightModeStateUseCase
        );

        // Uses its own new CertificationMapperImpl rather than the certificationMapper field used
        // by the offline report use case.
        certificationRepository = new LocalEventRepository(
                database.certificationsDao(),
                sessionDataUseCase,
                new CertificationMapperImpl()
        );

        EldRemoteDataSourceImpl historyRemoteDataSource = new EldRemoteDataSourceImpl(
                RetrofitManager.getApi()
        );

        // The history repository brings together remote history, events, profile, HOS, Branera,
        // signatures, DVIR and certifications, so it must follow certificationRepository and
        // dvirRepository.
        historyRepository = RepositoryProvider.INSTANCE.createRepository(
                historyRemoteDataSource,
                eldEventsRepository,
                profileRepository,
                sessionDataUseCase,
                hosCalculatorManager,
                braneraRepository,
                readOnlyBraneraUseCase,
                timeUseCase,
                signatureRepository,
                dvirRepository,
                certificationRepository
        );

        // The session manager can log events and close the session through closeAppSessionUseCase.
        // Its remote part comes from the shared Retrofit API.
        refreshSessionUseCase = new SessionManager(
                SessionFactory.INSTANCE.createSessionRepository(RetrofitManager.getApi()),
                sessionDataUseCase,
                logEldEventUseCase,
                eldEventsRepository,
                closeAppSessionUseCase
        );

        ralvoLinUseCase = new UnidentifiedEventsUseCase(
                sessionDataUseCase,
                new EventsValidatorImpl(),
                eldEventsRepository,
                eldEventsListUseCase
        );

        // Records unidentified MD events through the shared recorder. The edit-request repository
        // below takes this processor.
        unidentifiedMdEventUseCase = new RalvoLinEventProcessor(
                mdEventsUseCase,
                timeUseCase
        );

        locationMonitor = new LocationMonitor();

        // The concrete class is kept as a local so the list use case can take the implementation,
        // while the field exposes it only as the repository interface.
        EditRequestsRepositoryImpl editRequestsRepositoryImpl = new EditRequestsRepositoryImpl(
                this,
                new EditRequestsRemoteDataSourceImpl(timeUseCase),
                historyRepository,
                hosCalculatorManager,
                signatureRepository,
                certificationRepository,
                timeUseCase,
                unidentifiedMdEventUseCase
        );

        editRequestsRepository = editRequestsRepositoryImpl;

        editRequestsListUseCase = new EditRequestsListUseCaseImpl(editRequestsRepositoryImpl);

        TelematicStoreImpl telematicStoreImpl = new TelematicStoreImpl(
                database.telematicDao()
        );

        // The telematics chain: a DAO-backed store, an API uploader and the session and time
        // sources feed TelematicRepositoryImpl, which TelematicSyncManager then drives.
        TelematicRepositoryImpl telematicRepository = new TelematicRepositoryImpl(
                sessionDataUseCase,
                telematicStoreImpl,
                new TelematicApiUploader(),
                timeUseCase
        );

        manageTelematicUseCase = new TelematicSyncManager(telematicRepository);

        // Firmware data is read from the app's bundled assets.
        sollaRiaFirmwareDataSource = new FirmwareAssetLoader(getAssets());
        // On a start with no stored driver and vehicle, the selected-date use case is not
        // initialized here.
        if (sessionDataUseCase.hasDriverAndVehicle()) {
            selectedDateUseCase.initialize();
        }

        // Built last among the event writers because it needs logEldEventUseCase and
        // engineStateStore. invalidate() calls this object first when a session ends.
        logEngineStateUseCase = TrackingServiceFactory.INSTANCE.createTrackingService(
                timeUseCase,
                new TruckInfoProviderImpl(),
                getLocationUseCase,
                engineStateStore,
                sessionDataUseCase,
                logEldEventUseCase
        );

        RetrofitLocationUploader retrofitUploader = new RetrofitLocationUploader(
                timeUseCase
        );

        // Tracked locations are stored in the tracker DAO and uploaded through the Retrofit
        // uploader, scoped to the current session store.
        trackerLocationsRepository = new LocationSyncer(
                sessionDataUseCase,
                database.trackerLocationsDao(),
                retrofitUploader,
                timeUseCase
        );

        signalStrengthUseCase = new SignalStrengthUseCaseImpl(userPreferences);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only logs; no caches are released in response to low memory.
        Logger.logToFileNew(TAG, "[APP_KILL] :: onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this log line is normally
        // seen only in emulated processes.
        Logger.logToFileNew(TAG, "[APP_KILL] :: onTerminate!");
    }

    /**
     * Returns a new highlights use case on each call, reading the highlights repository, the HOS
     * DAO and the event log.
     */
    public DayHighlightsStore profileHighlightsUseCase() {
        return new HighlightsUseCaseImpl(highlightsRepository, database.hosDao(),
                eldEventsRepository);
    }

    @Override
    public void sendUpdateViewsBroadcast() {
        // The broadcast is local to the process. Only receivers registered with
        // LocalBroadcastManager for this exact action string receive it.
        Intent intent = new Intent("ACTION_SPECIAL_DRIVING_UPDATED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Autoboxes the primitive into the Float field that getDebugPointX() returns.
     */
    public void setDebugPointX(float x) {
        debugPointX = x;
    }

    public void setDebugPointY(float y) {
        debugPointY = y;
    }

    @Override
    public void startDriving() {
        // Starts the driving screen from the application context. The UI controller reaches this
        // method through the DrivingUiStarter registered in onCreate.
        DrivingActivityKt.Companion.start(this);
    }

}
