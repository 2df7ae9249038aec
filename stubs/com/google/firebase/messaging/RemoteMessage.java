package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for Firebase's RemoteMessage, not Firebase: Firebase is not served here. It holds the
 * data entries of one message.
 */
public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(@NonNull Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /**
     * The only accessor; Firebase's class also gives sender, notification and id.
     */
    @NonNull
    public Map<String, String> getData() {
        return data;
    }
}
