/*
 * Queries the fw web service for the firmware available to a tracker and returns it as a Firmware
 * list. get builds a query string from the tracker's model, serial, main and BLE versions and
 * optional Bluetooth MAC, then sends it through PtClient. A 200 reply is parsed with Gson; other
 * statuses fill err and yield null.
 */
package com.pt.ws;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pt.sdk.Configuration;
import com.pt.sdk.Sdk;

import java.lang.reflect.Type;
import java.util.List;

public class FirmwareMgt {
    public static final String TAG = "WS";
    public static final String SERVICE = "fw";

    // Firmware List Management...
    public static List<Firmware> get(@NonNull String bdMac, @NonNull TrackerInfo ti, @NonNull PtError err) {
        String apiKey = Sdk.getInstance().getApiKey();
        PtClient client = new PtClient.ParamsBuilder(apiKey).build();
        StringBuilder sb = new StringBuilder();

        // An empty bdMac keeps this default and leaves out the bdMAC parameter entirely; for
        // example, aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
        String deviceMAC = "000000000000";
        if (!TextUtils.isEmpty(bdMac))
            deviceMAC = bdMac.toUpperCase().replace(":", "");

        // Support of override version
        Boolean override = (Boolean) Configuration.mBoolProps.get("service.override.version");
        String newVersion = ti.mvi.toString();
        // When the override property is set, the configured user version replaces the tracker's
        // main version in the mvi parameter.
        if (override) {
            newVersion = (String) Configuration.mStringProps.get("service.user.version");
        }

        sb.append("model=").append(ti.product).append("&");
        sb.append("serial=").append(ti.SN).append("&");
        sb.append("mvi=").append(newVersion).append("&");
        sb.append("bvi=").append(ti.bvi.toString());
        if (!TextUtils.isEmpty(bdMac))
            sb.append("&").append("bdMAC=").append(deviceMAC);

        PtResponse resp = client.get(SERVICE, sb.toString());
        Gson gson = new Gson();
        if (resp != null) {
            if (resp.mStatusCode == 200) {
                Type t = new TypeToken<List<Firmware>>() {
                }.getType();
                return gson.fromJson(resp.mJson, t);
            } else {
                err.statusCode = resp.mStatusCode;
                err.error = PtError.EC_FAIL;
                err.cause = resp.mJson;
            }
        }
        return null;
    }
}
