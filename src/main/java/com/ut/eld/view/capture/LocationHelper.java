/*
 * setup creates the location client and a new cancellation source, cancelling any earlier one.
 * findCurrentAddress requests one high-accuracy fix. destroy cancels the pending request. Results
 * are handled on the shared single-thread WORKER, which reverse geocodes a fix and reports an
 * address or a failure text to the listener.
 */
package com.ut.eld.view.capture;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.ut.eld.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gets one fresh location fix and turns it into an address with the app's reverse geocoder, on a
 * background thread. The listener is called on that thread.
 */
class LocationHelper {
    private final Context context;
    private final OnAddressListener listener;
    private FusedLocationProviderClient client;
    private CancellationTokenSource cancellation;
    /**
     * The executor is static, so all instances share one thread and their geocoding runs one job
     * at a time.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    LocationHelper(Context context, OnAddressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void setup() {
        destroy();
        client = LocationServices.getFusedLocationProviderClient(context);
        cancellation = new CancellationTokenSource();
    }

    @SuppressWarnings("MissingPermission")
    void findCurrentAddress() {
        // The source is captured in a local variable, so the failure check uses the source this
        // request started with even if setup or destroy later replace the field.
        CancellationTokenSource token = cancellation;
        try {
            client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, token.getToken())
                    .addOnSuccessListener(WORKER, location -> onLocation(location))
                    .addOnFailureListener(WORKER, e -> {
                        // A failure that arrives after destroy cancelled this request's source is
                        // dropped.
                        if (!token.getToken().isCancellationRequested()) {
                            listener.onAddressFail(e.toString());
                        }
                    });
        } catch (SecurityException e) {
            // Thrown when the location permission is missing. This failure is reported at once on
            // the caller's thread, unlike the other results.
            listener.onAddressFail(e.toString());
        }
    }

    private void onLocation(Location location) {
        // getCurrentLocation can succeed with a null location when no fix is obtained.
        if (location == null) {
            listener.onAddressFail("no location fix");
            return;
        }
        // This runs on WORKER, so a blocking geocoder does not hold up the caller's thread.
        String address = App.getInstance().reverseGeocodeProvider.reverseGeocode(location);
        if (TextUtils.isEmpty(address)) {
            listener.onAddressFail("no address for " + location.getLatitude() + "," + location.getLongitude());
        } else {
            listener.onAddressReceived(address);
        }
    }

    void destroy() {
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }
}
