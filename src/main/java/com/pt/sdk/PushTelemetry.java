/*
 * Builds one JSON body from the address, tracker identity, event time, position and odometer. It
 * posts the body to the "telemetry" path under PtClient.baseUrl, using the SDK API key. All values
 * are captured in the constructor, so run sends that snapshot whenever the thread gets to it.
 */
package com.pt.sdk;

import android.net.Uri;

import com.pt.TLog;
import com.pt.ws.PtClient;
import com.pt.ws.TrackerInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the tracker's last position, time and odometer with its identity to the tracker web
 * service; run on its own thread.
 */
class PushTelemetry implements Runnable {
    private final String mAddress;
    private final GeolocParam mGeoloc;
    private final DateTimeParam mDateTime;
    private final String mOdometer;
    private final TrackerInfo mTi;

    PushTelemetry(String address, GeolocParam geoloc, DateTimeParam dateTime, String odometer, TrackerInfo ti) {
        mAddress = address;
        mGeoloc = geoloc;
        mDateTime = dateTime;
        mOdometer = odometer;
        mTi = ti;
    }

    @Override
    public void run() {
        try {
            // The address is upper-cased with its colons removed, and a null address sends an
            // empty string. The time is DateTimeParam.toString, the ISO-8601 UTC form.
            JSONObject jo = new JSONObject()
                    .put("bdMAC", mAddress == null ? "" : mAddress.toUpperCase().replace(":", ""))
                    .put("model", mTi.product)
                    .put("serial", mTi.SN)
                    .put("mvi", String.valueOf(mTi.mvi))
                    .put("bvi", String.valueOf(mTi.bvi))
                    .put("imei", mTi.imei)
                    .put("time", String.valueOf(mDateTime))
                    .put("lat", mGeoloc.latitude.toPlainString())
                    .put("lon", mGeoloc.longitude.toPlainString())
                    .put("odometer", mOdometer);
            // The post runs on the calling thread, and whatever post returns is ignored.
            new PtClient.ParamsBuilder(Sdk.getInstance().getApiKey()).build()
                    .post(Uri.parse(PtClient.baseUrl() + "telemetry"), jo.toString());
        } catch (JSONException | RuntimeException e) {
            // Catching RuntimeException as well means any failure, including a null field, is only
            // logged. The push is dropped and not retried here.
            TLog.w(TrackerManager.TAG, "Telemetry push failed", e);
        }
    }
}
