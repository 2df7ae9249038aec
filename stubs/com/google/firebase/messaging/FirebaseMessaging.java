package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * A stand-in for Firebase Cloud Messaging, not Firebase: Firebase is not served here. There is no
 * push server; the token is a random value made once per process.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Already complete, unlike Firebase's, which waits for registration.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
