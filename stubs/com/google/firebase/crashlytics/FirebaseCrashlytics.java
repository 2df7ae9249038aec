package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * A stand-in for Firebase Crashlytics, not Firebase Crashlytics: Firebase is not served here.
 * Messages and exceptions are written to the Android log instead of being sent to a server.
 */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Not kept for a later crash report, unlike Crashlytics.
     */
    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recorded exception", throwable);
    }
}
