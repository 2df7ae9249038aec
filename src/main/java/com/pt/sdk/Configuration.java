/*
 * Holds SDK properties in three static HashMaps, split by value type and shared by the whole
 * process.
 */
package com.pt.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide SDK properties set through Sdk.setProp.
 */
public class Configuration {
    public static final Map<String, Object> mBoolProps = new HashMap<>();
    public static final Map<String, Object> mStringProps = new HashMap<>();
    public static final Map<String, Object> mIntProps = new HashMap<>();

    static {
        // The only default set here: service.override.version starts as false.
        mBoolProps.put("service.override.version", false);
    }
}
