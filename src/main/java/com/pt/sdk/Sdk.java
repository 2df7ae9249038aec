/*
 * Process-wide singleton holding SDK settings: the API key, a developer-mode flag, an optional
 * Logger and an initialized flag. The one instance is created eagerly in the static block, and
 * getInstance always returns it. The setProp overloads write straight into Configuration's shared
 * maps. Fields are plain and read and written without synchronization.
 */
package com.pt.sdk;

import android.content.Context;

import com.pt.TLog;

public class Sdk {
    public static final int API_LEVEL = 19;
    public static final String API_VERSION_LABEL = "6.8.0";
    private static Sdk ourInstance;

    static {
        Sdk.ourInstance = new Sdk();
    }

    protected String mApiKey;
    protected boolean mDevMode = false;
    protected boolean mIsInitialized = false;
    protected Logger logger = null;

    private Sdk() {
        this.mIsInitialized = false;
        this.mDevMode = false;
        this.logger = null;
    }

    public static Sdk getInstance() {
        return Sdk.ourInstance;
    }

    public String getApiKey() {
        return this.mApiKey;
    }

    public Logger getLogger() {
        return this.logger;
    }

    /**
     * Sets the initialized flag, logs the version label and API level, and returns 0.
     */
    public int initialize(final Context context) {
        this.mIsInitialized = true;
        TLog.i("PT", "PT SDK version:" + API_VERSION_LABEL + "," + API_LEVEL);
        return 0;
    }

    public boolean isDevMode() {
        return this.mDevMode;
    }

    protected boolean isInitialized() {
        return this.mIsInitialized;
    }

    /**
     * Returns the instance so calls can chain, for example
     * Sdk.getInstance().setApiKey(k).initialize(ctx).
     */
    public Sdk setApiKey(final String mApiKey) {
        this.mApiKey = mApiKey;
        return this;
    }

    public void setDevMode(final boolean mDevMode) {
        this.mDevMode = mDevMode;
    }

    public void setLogger(final Logger logger) {
        this.logger = logger;
    }

    /**
     * Each overload writes to a separate Configuration map chosen by the value's type, so one key
     * can hold a Boolean, an Integer and a String at the same time.
     */
    public void setProp(final String s, final Boolean b) {
        Configuration.mBoolProps.put(s, b);
    }

    public void setProp(final String s, final Integer n) {
        Configuration.mIntProps.put(s, n);
    }

    public void setProp(final String s, final String s2) {
        Configuration.mStringProps.put(s, s2);
    }
}
