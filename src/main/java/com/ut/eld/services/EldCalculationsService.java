/*
 * Runs a started service that ticks once a minute on its own background handler thread. Each tick
 * tracks the home-time calendar day in the static today string, starts SyncService when the
 * network is up and at least a minute has passed since the last sync, and broadcasts an update
 * flagged with whether the day changed. The same tick restarts the GPS tracker startup service
 * whenever TrackerService is not running. Connectivity changes, debounced on the main-thread
 * handler, force an immediate sync, tracker start and chat start, and reset the shared volatile
 * lastSyncTime. Pings are dropped until initialize has created pingHandler.
 */
package com.ut.eld.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ut.eld.gpstab.service.TrackerService;
import com.ut.eld.shared.AbsService;
import com.ut.eld.shared.DateTimeUtil;
import com.ut.eld.shared.Logger;
import com.ut.eld.shared.Pref;
import com.ut.eld.view.chat.core.ChatService;

public class EldCalculationsService extends AbsService {

    private static final String logTag = EldCalculationsService.class.getSimpleName();

    /**
     * True only between a ping that saw the day roll over and the broadcast that reports it, which
     * resets it to false.
     */
    boolean dateChanged;

    @Nullable
    private BroadcastReceiver networkReceiver;
    @Nullable
    private BroadcastReceiver gpsReceiver;
    @Nullable
    private PingHandler pingHandler;
    @Nullable
    private HandlerThread handlerThread;
    @NonNull
    private Handler handler = new Handler();

    /**
     * Starts at 0, so the first ping with network available always syncs; written from both the
     * main thread and the ping thread, hence volatile.
     */
    private volatile long lastSyncTime = 0L;

    private static final long syncIntervalMillis = DateTimeUtil.minutesToMillis(1);

    /**
     * Cached day string in yyyy-MM-dd form; empty means no ping has recorded a day yet in this
     * process.
     */
    public static volatile String today = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.d(logTag, "onBind ");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates the ping thread and registers both receivers before the first tick or refresh
        // request can arrive.
        initialize();


        GpstabStartupService.start(this);
    }

    /**
     * Asks the running service, or a newly started one, for an immediate ping without waiting for
     * the next minute tick.
     */
    public static void startRefreshAll(@NonNull final Context context) {
        final Intent intent = new Intent(context, EldCalculationsService.class);
        intent.putExtra("key_refresh_all", true);
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("key_refresh_all")) {
            requestPing();
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so a pending refresh request is handled again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(logTag, "onDestroy");

        // Cleared so the next service instance treats its first ping as a fresh start and does not
        // report a changed day.
        today = "";

        DevicesService.onCalculationsStopped(this);

        ChatService.Companion.stop(this);
        // Any exception in these cleanup steps is swallowed, and the steps after the failing one
        // are skipped.
        try {
            cancelPeriodic();
            unregisterReceiver(networkReceiver);
            unregisterReceiver(gpsReceiver);
            stopHandlerThread();
        } catch (Exception ignore) {

        }
    }

    private void startPeriodicPing() {
        startHandlerThread();

        schedulePeriodic();
    }

    private void stopHandlerThread() {
        if (handlerThread != null) {
            // quitSafely lets messages that are already due finish before the looper stops.
            handlerThread.quitSafely();
            handlerThread.interrupt();
        }
    }

    private void startHandlerThread() {
        // Every ping and every periodicRunnable run is handled on this thread's looper, so
        // handleMessage and syncIfDue never run concurrently with each other.
        handlerThread = new HandlerThread(HandlerThread.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        final Looper looper = handlerThread.getLooper();
        pingHandler = new PingHandler(looper);
    }

    private void cancelPeriodic() {
        if (pingHandler != null && periodicRunnable != null) {
            pingHandler.removeCallbacks(periodicRunnable);
        }
    }

    private void initialize() {
        startPeriodicPing();

        registerNetworkReceiver();


        registerGpsReceiver();

    }

    private void registerGpsReceiver() {
        gpsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final boolean gpsState = isGpsEnabled(context);
                Logger.d("[GAC]", "[GPS] :: STATE CHANGED -> isGpsEnabled " + gpsState);
            }
        };
        registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    private boolean isGpsEnabled(@NonNull final Context context) {
        final LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Example: with the last sync 45 s ago nothing happens; at 60 s or more the timer is reset and
     * a sync starts. Without network the timer is left unchanged.
     */
    private void syncIfDue() {
        if (app.isNetworkAvailable()) {
            long now = System.currentTimeMillis();
            long elapsed = now - lastSyncTime;

            if (elapsed >= syncIntervalMillis) {
                lastSyncTime = System.currentTimeMillis();

                SyncService.start(EldCalculationsService.this);

                Logger.d(logTag, "sync :: start sync after " + DateTimeUtil.formatMmSs(elapsed));
            }
        }
    }

    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only a transition to an available network is acted on; losing connectivity
                    // schedules nothing.
                    if (app.isNetworkAvailable()) {
                        // debounce connectivity changes by 5 seconds
                        handler.removeCallbacks(networkRunnable);
                        // Each new event cancels the pending run, so a burst of events within 5 s
                        // leads to a single onNetworkChanged.
                        handler.postDelayed(networkRunnable, 5000);
                    }
                }
            };
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Cancelling first keeps at most one pending periodicRunnable, even when this is called again
     * while a run is still queued.
     */
    private void schedulePeriodic() {
        cancelPeriodic();
        if (pingHandler != null && periodicRunnable != null) {
            pingHandler.postDelayed(periodicRunnable, 60000);
        }
    }

    // Pings the handler thread every minute and restarts the GPS tracker when it isn't running.
    private final Runnable periodicRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the ping thread, so the message is queued behind this run and handled right
            // after it returns; arg1 is not read by handleMessage.
            Message message = new Message();
            message.arg1 = 25;
            if (pingHandler != null) {
                pingHandler.sendMessage(message);
            }

            if (!TrackerService.running) {
                GpstabStartupService.start(EldCalculationsService.this);
            }

            // Re-posts itself, so the next tick comes 60 s after this run rather than on a fixed
            // clock.
            schedulePeriodic();

        }
    };


    private Runnable networkRunnable = this::onNetworkChanged;
    private void onNetworkChanged() {
        final boolean state = app.isNetworkAvailable();
        Logger.d(logTag, "[NETWORK_CHANGE] :: [IS_ON] " + state);

        // Resetting the timer stops the next minute tick from starting a second sync straight
        // after this one.
        lastSyncTime = System.currentTimeMillis();

        SyncService.start(this);

        GpstabStartupService.start(this);

        ChatService.Companion.start(this, Pref.getPhoneNo());
    }

    /**
     * Handles every ping message the same way, whatever its contents.
     */
    private final class PingHandler extends Handler {

        PingHandler(@NonNull final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String cacheDate = today;
            String currentDate = DateTimeUtil.homeTimeNow().toString("yyyy-MM-dd");
            if (!TextUtils.equals(cacheDate, currentDate)) {
                // A rollover counts as a day change only if a day was cached before; the first
                // ping after start, with today empty, leaves dateChanged false.
                dateChanged = !TextUtils.isEmpty(cacheDate);
                today = currentDate;
            }

            syncIfDue();

            // Called on every ping, not only on day changes, so receivers get an update each
            // minute and on every refresh request.
            broadcastBelteTia(dateChanged);

            Logger.logToFileNew("EldCalculationsService", "PING ! -> ");
        }
    }

    /**
     * Ignored if the handler thread has not been started yet, since pingHandler is still null
     * then.
     */
    private void requestPing() {
        Message message = new Message();
        message.arg1 = 25;
        if (pingHandler != null) {
            pingHandler.sendMessage(message);
        }
    }

    private void broadcastBelteTia(boolean dateChanged) {
        ServiceBroadcasts.sendBelteTiaUpdated(this, dateChanged);

        // Clears the flag after sending, so a rollover is reported in exactly one broadcast.
        this.dateChanged = false;
    }


    /**
     * Start the {@link EldCalculationsService}.
     */
    public static void start2(@NonNull final Context context) {
        final Intent intent = new Intent(context, EldCalculationsService.class);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Stop the {@link EldCalculationsService}.
     */
    public static void stop2(@NonNull final Context context) {
        final Intent intent = new Intent(context, EldCalculationsService.class);
        context.stopService(intent);
    }
}
