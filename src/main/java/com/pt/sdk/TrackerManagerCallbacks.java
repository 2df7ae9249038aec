/*
 * Defines the listener through which the SDK hands tracker traffic to the application: requests
 * the device sends on its own (stored telemetry, SPN and live telemetry events), replies to
 * commands, file and firmware update events, and virtual dashboard readings. The device address
 * always comes first; TrackerUpdater passes a USB device name, a BLE MAC, or a fixed placeholder
 * when no device object is available.
 */
package com.pt.sdk;

import com.pt.sdk.request.inbound.SPNEventRequest;
import com.pt.sdk.request.inbound.StoredTelemetryEventRequest;
import com.pt.sdk.request.inbound.TelemetryEventRequest;
import com.pt.sdk.response.ClearDiagTroubleCodesResponse;
import com.pt.sdk.response.ClearStoredEventsResponse;
import com.pt.sdk.response.ConfigureSPNEventResponse;
import com.pt.sdk.response.GetDiagTroubleCodesResponse;
import com.pt.sdk.response.GetStoredEventsCountResponse;
import com.pt.sdk.response.GetSystemVarResponse;
import com.pt.sdk.response.GetTrackerInfoResponse;
import com.pt.sdk.response.GetVehicleInfoResponse;
import com.pt.sdk.response.RetrieveStoredEventsResponse;
import com.pt.sdk.response.SetSystemVarResponse;
import com.pt.ws.TrackerInfo;

import java.util.List;

public interface TrackerManagerCallbacks {

    /**
     * This is the only callback declared to throw InterruptedException, so an implementation may
     * block here while it handles a stored event.
     */
    void onRequest(String deviceAddress, StoredTelemetryEventRequest request) throws InterruptedException;

    void onRequest(String deviceAddress, SPNEventRequest request);

    void onRequest(String deviceAddress, TelemetryEventRequest request);

    void onResponse(String DeviceAddress, GetTrackerInfoResponse getTrackerInfoResponse);

    void onResponse(String DeviceAddress, GetStoredEventsCountResponse getStoredEventsCountResponse);

    void onResponse(String DeviceAddress, RetrieveStoredEventsResponse retrieveStoredEventsResponse);

    void onResponse(String DeviceAddress, ClearStoredEventsResponse clearStoredEventsResponse);

    void onResponse(String DeviceAddress, SetSystemVarResponse setSystemVarResponse);

    void onResponse(String DeviceAddress, GetSystemVarResponse getSystemVarResponse);

    void onResponse(String DeviceAddress, GetVehicleInfoResponse getVehicleInfoResponse);

    void onResponse(String DeviceAddress, GetDiagTroubleCodesResponse getDiagTroubleCodesResponse);

    void onResponse(String DeviceAddress, ClearDiagTroubleCodesResponse clearDiagTroubleCodesResponse);

    void onResponse(String deviceAddress, ConfigureSPNEventResponse configureSPNEventResponse);

    /**
     * TrackerUpdater calls onFileUpdateStarted after each download and onFileUpdateProgress while
     * frames are written. It ends a run with onFileUpdateCompleted, onFileUpdateFailed or
     * onFwUptodate, and a canceled run gets neither the completed nor the up-to-date call.
     */
    void onFileUpdateCompleted(String DeviceAddress);

    void onFileUpdateStarted(String DeviceAddress, String fileName);

    void onFileUpdateProgress(String DeviceAddress, int percent);

    void onFwUptodate(String DeviceAddress);

    void onFileUpdateFailed(String DeviceAddress, TSError tsError);

    void onFwUpdated(String DeviceAddress, TrackerInfo trackerInfo);
    void onVirtualDashboardUpdated(String deviceAddress , List<Integer> rpmSpeed);
}
