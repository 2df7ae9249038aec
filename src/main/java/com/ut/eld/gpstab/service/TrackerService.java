/*
 * An Android service that builds and runs location tracking components: a LocationTracker, a
 * GpsReaderManager, a GpsReaderComponent and a StatusNotificationComponent. onStartCommand creates
 * and starts them once, guarded by the static running flag. onDestroy stops them and removes the
 * foreground notification. GpsReaderComponent is given setGpsTracking to start or stop tracking.
 * The reader manager's handleGpsRequest callback asks for a single location when the tracker is
 * idle. The static gpsReader lets setReaderEnabled reach the current reader manager from outside
 * the service.
 */
package com.ut.eld.gpstab.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tracking.GpsReaderComponent;
import tracking.GpsReaderManager;
import tracking.LocationTracker;
import tracking.ServiceComponent;
import tracking.StatusNotificationComponent;

import app.log.TtLog;

import java.util.ArrayList;

public class TrackerService extends Service {
    private ArrayList<ServiceComponent> components;

    /**
     * Static so setReaderEnabled can reach it without an instance; null until the first
     * initManagers and replaced on each later one.
     */
    private static GpsReaderManager gpsReader;
    private LocationTracker locationTracker;
    /**
     * Set true only after every component has started; while true, onStartCommand skips
     * initialization.
     */
    public static volatile boolean running;


    private void hideStatusNotification() {
        TtLog.debug("[STATUS_NOTIFICATION] Hide...");
        stopForeground(true);
        TtLog.debug("[STATUS_NOTIFICATION] Hide... Done");
    }

    /**
     * The try surrounds the whole loop, so an exception from one component skips the stop calls of
     * those after it; the notification is hidden either way.
     */
    private void stopComponents() {
        try {
            for (ServiceComponent component : components) component.stop();
        } catch (Exception e) {
            // failures while stopping are ignored
        }

        hideStatusNotification();
    }

    /**
     * List order fixes the order in which components are started and stopped. running stays false
     * here; onStartCommand sets it once start-up is done.
     */
    private void initManagers() {
        TtLog.info(String.format("[INITIALIZE_MANAGERS] %s", "START"));
        running = false;
        components = new ArrayList<>();

        locationTracker = new LocationTracker(this);
        components.add(locationTracker);

        gpsReader = new GpsReaderManager(this, this::handleGpsRequest);
        components.add(gpsReader);

        components.add(new GpsReaderComponent(this, this::setGpsTracking, LocationTracker::onReaderData));
        components.add(new StatusNotificationComponent(this));

        TtLog.info("[SERVICE] Service created");
    }

    private void startComponents() {
        for (ServiceComponent component : components) {
            component.start();
        }
    }

    /**
     * Requests a one-off location only when reading is true and the tracker is not already
     * tracking.
     */
    private void handleGpsRequest(Boolean reading) {
        if (reading && !locationTracker.isTracking()) locationTracker.requestLocation();
    }

    /**
     * When starting, the reader manager is told before tracking begins. Exceptions from either
     * path are logged and not rethrown.
     */
    private void setGpsTracking(Boolean readerState) {
        try {
            if (readerState) {
                TtLog.info("[SERVICE]");
                TtLog.info("[SERVICE] START GPS TRACKING");
                TtLog.info("[SERVICE]");
                gpsReader.onTrackingStarted();
                locationTracker.startTracking();
            } else {
                TtLog.info("[SERVICE]");
                TtLog.info("[SERVICE] STOP GPS TRACKING");
                TtLog.info("[SERVICE]");
                locationTracker.stop();
            }
        } catch (Exception e) {
            TtLog.error(String.format("[SERVICE_ERROR] !!! Set reader state '%s' error: %s", readerState ? "START" : "STOP", e));
        }
    }


    /**
     * Returns null, so clients cannot bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        TtLog.info("[SERVICE] Bind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        TtLog.info("[SERVICE] Destroy service");
        stopComponents();
        running = false;
        super.onDestroy();
    }

    /**
     * Only the first start with a non-null intent initializes. It returns START_REDELIVER_INTENT
     * so the system redelivers the intent after killing the service, and the log marks such a
     * redelivery as RETRY. Later starts fall through to the default return.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TtLog.info(String.format("[SERVICE_START] Service initNotificationManager command... %s", flags == Service.START_FLAG_REDELIVERY ? "RETRY" : ""));
        if (!running && intent != null) {
            initManagers();
            startComponents();
            super.onStartCommand(intent, flags, startId);
            TtLog.info("[SERVICE_START_DONE] Service initNotificationManager command... Done");
            running = true;
            return Service.START_REDELIVER_INTENT;
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Does nothing until the service has created its reader manager.
     */
    public static void setReaderEnabled(boolean transmitterOn) {
        if (gpsReader != null) {
            gpsReader.setTransmitterOn(transmitterOn);
        }
    }
}
