/*
 * Gets one device location on a background thread and hands it, possibly null, to a
 * LocationReadyListener. The constructor submits the object as a Runnable to the network IO
 * executor, and run calls getLocation. In fused mode, getLocation first tries a recent cached
 * location, then a stored last position if the odometer has barely moved, then a one-shot fused
 * request; GPS mode asks LocationManager instead. Location callbacks arrive on the main looper and
 * clear the waiting flag that the background thread polls, and a 30-second main-thread timeout
 * clears it otherwise. A fix with too few satellites falls back to the tracker's last location,
 * and GPS mode retries before reporting.
 */
package executor;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pref.LastEntity;
import app.state2.AppState;

import tracking.LocationTracker;
import history.MdEventsRemoteDataSourceImpl;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.ut.eld.App;
import com.ut.eld.api.model.ELDLocation;
import com.ut.eld.data.UserData;
import com.ut.eld.shared.DateTimeUtil;
import com.ut.eld.shared.Logger;
import com.ut.eld.shared.Pref;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class LocationFetcher2<T> extends LocationCallback implements Runnable, LocationListener {

  private static final String TAG = "c";

  /**
   * When true, toEldLocation and the cached-location path add a reverse-geocoded name. The stored
   * last-entity path geocodes whatever this flag is.
   */
  private boolean geocode;
  @Nullable
  private Handler timeoutHandler;
  @NonNull
  private DateTime requestTime = DateTimeUtil.utcNow();
  private int retryCount;
  @NonNull
  private LocationReadyListener<T> callback;
  /**
   * The background thread loops while this is true. It is cleared either by the first location
   * callback or by the timeout, whichever comes first.
   */
  private boolean waiting;
  @Nullable
  private Location lastLocation;
  /**
   * Chooses the LocationManager GPS path, skips the satellite check and turns on retries. It is
   * cleared once a location is found or the retries run out.
   */
  private boolean useGps;

  public LocationFetcher2(boolean geocode, @NonNull LocationReadyListener<T> callback,
      @Nullable MdEventsRemoteDataSourceImpl mdEventsRemoteDataSource) {
    this.geocode = geocode;
    this.callback = callback;
    // Work starts during construction, so the callback can fire on the executor thread before the
    // caller has stored the returned reference.
    startInBackground();
  }

  @Nullable
  private ELDLocation toEldLocation(@NonNull Location location) {
    ELDLocation eldLocation = new ELDLocation();
    eldLocation.setLocation(location);

    if (geocode) {
      String geoCoded = App.getInstance().reverseGeocodeProvider.reverseGeocode(location);
      eldLocation.setGeoCodedName(geoCoded);
      log("[ELD_LOCATION] :: geoCoded -> " + geoCoded);
    }

    log("location created!");

    if (!eldLocation.isValid()) {
      log("INVALID LOCATION !!!! -> " + eldLocation.getEldFormattedCoordinates());
      return null;
    }

    return eldLocation;
  }

  /** Blocks the calling thread until a location arrives or the timeout fires. */
  private void waitForLocation() {
    log("start wait.");

    waiting = true;
    timeoutHandler = new Handler(Looper.getMainLooper());
    scheduleTimeout();

    // The do-while always sleeps at least once and checks the flag only after each one-second
    // sleep. A callback therefore ends the wait up to about a second late.
    do {

      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        // Restores the interrupt status. The loop ignores it and keeps waiting until the flag
        // clears.
        Thread.currentThread().interrupt();
        Logger.e("BackgroundLocationThread", "delay", e);
      }

      log("waiting...");

    } while (waiting);
  }

  private void startInBackground() {
    // Each call submits this same object, so a GPS retry keeps retryCount, lastLocation and
    // requestTime from the previous attempt.
    AppExecutors.INSTANCE.getNetworkIO().execute(this);
  }

  @SuppressLint("MissingPermission")
  @Nullable
  private ELDLocation getLocation() {
    try {
      if (!useGps) {
          UserData userData = UserData.INSTANCE;
          ELDLocation userLocation = userData.getLastLocation();
          if (userLocation != null) {
              long nowMillis = DateTimeUtil.utcNow().getMillis();
              long diffMillis = nowMillis - userLocation.getTime();
              // Only a fix stamped before now can be reused, and a timestamp equal to or later
              // than now skips to the last-entity check.
              if (userLocation.getTime() < nowMillis) {
                  log("LAST LOCATION -> " + userLocation.getEldFormattedCoordinates() + " geo coded " + userLocation.getGeoCodedName() + " the DIFF millis -> " + diffMillis);
                  log("PROVIDER " + userLocation.provider);
                  // For example, a fix taken 4 minutes ago is reused, while one taken 6 minutes
                  // ago falls through to the last-entity check.
                  if (diffMillis < TimeUnit.MINUTES.toMillis(5)) {
                      if (userLocation.isValid()) {
                          log("use previous location");

                          // A missing name is filled in and written back to UserData, so later
                          // calls find the cached location already geocoded.
                          if (TextUtils.isEmpty(userLocation.getGeoCodedName()) && geocode) {
                              String address = App.getInstance().reverseGeocodeProvider.reverseGeocode(userLocation.getLocation());
                              userLocation.setGeoCodedName(address);
                              userData.setLastLocation(userLocation);
                          }

                          return userLocation.copy();
                      } else {
                          log("INVALID LAST LOCATION " + userLocation.getEldFormattedCoordinates());
                      }
                  }
              } else {
                  log("LAST LOCATION -> outdated location! RECEIVED " + diffMillis + " ago");
              }
          } else {
              log("LAST LOCATION -> null last location");
          }
          LastEntity lastEntity = Pref.getLastEntity();
          if (lastEntity != null) {
              log("LAST ENTITY LOCATION -> odometer: " + lastEntity + "  truckInfo: " + AppState.odometer);
              double odDiff = AppState.odometer - lastEntity.odometer;
              // The odometer must be positive, not below the stored reading, and at most 6.0 past
              // it. With a current reading of 1000.0, a stored 995.5 gives 4.5 and its coordinates
              // are reused, while a stored 993.0 gives 7.0 and falls through.
              if (AppState.odometer > 0.0D && AppState.odometer >= lastEntity.odometer && odDiff <= 6.0D) {
                  ELDLocation location = ELDLocation.CREATE(lastEntity.latitude, lastEntity.longitude, ELDLocation.EldLocationProvider.Fused);
                  location.setGeoCodedName(App.getInstance().reverseGeocodeProvider.reverseGeocode(location.getLocation()));
                  log("LAST ENTITY LOCATION -> USE Location from Pref LastEntity::" + location.toString());
                  return location;
              } else {
                  log("LAST ENTITY LOCATION -> odometer not equal " + " DeviceState::" + AppState.deviceState);
              }
          } else {
              log("LAST ENTITY LOCATION ->  DB LastEntity null ");
          }

          LocationRequest locationRequest = LocationRequest.create();
          // Asks for a single high-accuracy update. The 30-second timeout in waitForLocation caps
          // how long the thread blocks, whatever the provider does.
          locationRequest.setNumUpdates(1);
          locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
          locationRequest.setInterval(100);
          locationRequest.setFastestInterval(200);
          locationRequest.setMaxWaitTime(20000);

          FusedLocationProviderClient client = App.getInstance().getFusedLocationProviderClient();
          // Results are delivered on the main looper, because the current background thread is
          // about to block in waitForLocation and cannot take them itself.
          client.requestLocationUpdates(locationRequest, this, Looper.getMainLooper());

          log("getLocation :: start -> FUSED");

          waitForLocation();

          // Unregisters after the wait ends, whether a fix arrived or the timeout fired.
          client.removeLocationUpdates(this);
      } else {
          LocationManager lm = App.getInstance().getLocationManager();
          lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());

          log("getLocation :: start ->  GPS");

          waitForLocation();

          lm.removeUpdates(this);
      }

    }
    catch (SecurityException ex) {
      // A missing location permission lands here. lastLocation then stays as it was, which is
      // normally null, so the check below returns null.
      log("[ELD_LOCATION] :: SecurityException -> %s", ex.getMessage());
    }

    // Null after a timeout with no callback, after an empty fused result, or after a
    // SecurityException.
    if (lastLocation == null) {
      log("getLocation :: null location received");
      return null;
    }

    int satellites = satellitesOf(lastLocation);

    log("getLocation :: satellites " + satellites);

    if (!hasEnoughSatellites(satellites)) {
        log("not enough satellites -> " + satellites +  " try ReaderManager");
      // fall back to the location last reported by the reader
      lastLocation = LocationTracker.lastLocation;

      if (lastLocation == null) {
        log("[ELD_LOCATION] :: no ReaderManager location");
        return null;
      }

      // The tracker's location is accepted only if it is under 20 seconds old, has enough
      // satellites and passes isTimeValid, and any failure returns null.
      long retrievedAgo = DateTimeUtil.utcNow().getMillis() - lastLocation.getTime();

      if (retrievedAgo >= DateTimeUtil.secondsToMillis(20)) {
        log("[ELD_LOCATION] :: ReaderManager location is too old, retrievedAgo -> " +
            retrievedAgo + " millis");
        return null;
      }

      // The satellite count is checked again, this time for the tracker location.
      satellites = satellitesOf(lastLocation);

      if (!hasEnoughSatellites(satellites)) {
        log("[ELD_LOCATION] :: ReaderManager location has not enough satellites -> " + satellites);
        return null;
      }

      if (!isTimeValid(lastLocation)) {
        log("[ELD_LOCATION] :: invalid time of LOCATION!!! -> location time " +
            new DateTime(lastLocation.getTime(), DateTimeZone.UTC) + " device time " +
            DateTimeUtil.utcNow());
        return null;
      }

      log("[ELD_LOCATION] :: got ReaderManager location, retrieved " + retrievedAgo +
          " millis ago, satellites count -> " + satellites);
    }

    return toEldLocation(lastLocation);
  }

  public static int satellitesOf(@NonNull Location location) {
    // With extras present, the count is read from them, and a missing key gives -1. With no extras
    // at all, 4 is returned, which passes hasEnoughSatellites.
    return location.getExtras() != null ? location.getExtras().getInt("satellites", -1) : 4;
  }

  private boolean hasEnoughSatellites(int satellites) {
    // A count of -1 (unknown) is accepted. For example, 3 is rejected and 4 is accepted in fused
    // mode, while GPS mode accepts any count.
    return useGps || satellites == -1 || satellites >= 4;
  }

  private boolean isTimeValid(@NonNull Location location) {
    // A fix stamped in the future gives a negative difference and so passes.
    return DateTimeUtil.utcNow().getMillis() - location.getTime() <= TimeUnit.MINUTES.toMillis(1);
  }

  private void onTimeout() {
    // Runs on the main thread. It only clears the flag, so the polling thread returns on its next
    // tick with lastLocation still null unless a callback set it.
    stopWaiting();
    cancelTimeout();

    log("[ELD_LOCATION] :: location timed out -> " + lastLocation);
  }

  private void log(String text, Object... params) {
    // The params are put into text with String.format before the result goes to the file log.
    Logger.logToFileNew(TAG, String.format(text, params));
  }

  private void logLocation(@Nullable Location location) {
    if (location != null) {
      log("[ELD_LOCATION] :: provider -> %s", location.getProvider());
      log("[ELD_LOCATION] :: lat      -> %s", location.getLatitude());
      log("[ELD_LOCATION] :: lon      -> %s", location.getLongitude());
      log("[ELD_LOCATION] :: accuracy -> %s", location.getAccuracy());
      log("[ELD_LOCATION] :: speed    -> %s", location.getSpeed());
      log("[ELD_LOCATION] :: time UTC -> %s", new DateTime(location.getTime(), DateTimeZone.UTC));
      log("[ELD_LOCATION] :: device UTC -> %s", DateTime.now(DateTimeZone.UTC));
    }
  }

  private void scheduleTimeout() {
    if (timeoutHandler != null) {
      // Waits 30 seconds before clearing waiting when no callback has arrived.
      timeoutHandler.postDelayed(timeoutRunnable, TimeUnit.SECONDS.toMillis(30));
    }
  }

  private void stopWaiting() {
    waiting = false;
  }

  private void cancelTimeout() {
    if (timeoutHandler != null) {
      Logger.d(TAG, "removeCallbacks :: removing callbacks");
      timeoutHandler.removeCallbacks(timeoutRunnable);
    }
  }

  /**
   * Posting and removal must use this one Runnable instance, because removeCallbacks finds the
   * posted task by identity.
   */
  private Runnable timeoutRunnable = this::onTimeout;

  public void onLocationReceived(@Nullable Location location) {
    // Accepts null. Whichever of the callback or the timeout runs first ends the wait, and a
    // callback arriving after getLocation has moved on still overwrites this field.
    lastLocation = location;
    logLocation(location);
    cancelTimeout();
    stopWaiting();
  }

  @Override
  public void onLocationChanged(Location location) {
    onLocationReceived(location);
  }

  @Override
  public void onLocationResult(LocationResult result) {
    super.onLocationResult(result);
    // Only the first location of the result is used, and an empty result is passed on as null.
    onLocationReceived(result.getLocations().isEmpty() ? null : result.getLocations().get(0));
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    // ignored
  }

  @Override
  public void onProviderEnabled(String provider) {
    // ignored
  }

  @Override
  public void onProviderDisabled(String provider) {
    // ignored
  }

  @Override
  public void run() {
    log("run...");

    ELDLocation location = getLocation();

    if (location == null) {
      log("[ELD_LOCATION] :: couldn't get location, waited for it " +
          DateTimeUtil.formatMmSs(DateTimeUtil.utcNow().getMillis() - requestTime.getMillis()));

      // in GPS mode retry up to two more times before giving up
      if (useGps) {
        // In GPS mode, a failed first attempt raises retryCount to 1 and a failed second raises it
        // to 2. A third failure clears useGps, so the callback below gets null.
        if (retryCount < 2) {
          retryCount++;
          startInBackground();
          log("[ELD_LOCATION] :: trying again!");
        } else {
          useGps = false;
        }
      }
    } else {
      // Success ends GPS mode so that the callback below fires with this location.
      useGps = false;
    }

    // Skipped only while a GPS retry is pending, so the listener is called once per fetcher, with
    // the final location or null.
    if (!useGps) {
      callback.onLocationReady(location, requestTime);
    }
  }

  public interface LocationReadyListener<T> {

    @Nullable
    T onLocationReady(@Nullable ELDLocation location, @NonNull DateTime requestTime);
  }
}
