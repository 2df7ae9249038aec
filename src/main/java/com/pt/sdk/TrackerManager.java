/*
 * Connects to a tracker over BLE or USB serial and builds the incoming bytes into control frames
 * that start with '$' and end with a carriage return. Each frame is dispatched by its type letter:
 * R marks a request from the tracker and S a response to one of the app's requests. Both
 * transports share one Framer and end in _onRxRequest or _onRxResponse. These parse typed
 * messages, update shared state (last telemetry event, tracker info, virtual dashboard, counters)
 * and forward results to the registered TrackerManagerCallbacks. Outgoing messages go through
 * sendRequest and sendResponse, to the serial socket in USB mode or to the RX characteristic over
 * BLE. A TrackerUpdater drives firmware updates: a good end-of-transfer report, then a BLE-on
 * event, triggers a tracker info request whose reply pushes telemetry and reports the update.
 */
package com.pt.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.pt.TLog;
import com.pt.sdk.request.ConfigureVDashboard;
import com.pt.sdk.request.GetTrackerInfo;
import com.pt.sdk.request.inbound.FileTransferResultRequest;
import com.pt.sdk.request.inbound.SPNEventRequest;
import com.pt.sdk.request.inbound.StoredTelemetryEventRequest;
import com.pt.sdk.request.inbound.TelemetryEventRequest;
import com.pt.sdk.request.inbound.VDashboardEventRequest;
import com.pt.sdk.response.ClearDiagTroubleCodesResponse;
import com.pt.sdk.response.ClearStoredEventsResponse;
import com.pt.sdk.response.ConfigureSPNEventResponse;
import com.pt.sdk.response.ConfigureVDashboardResponse;
import com.pt.sdk.response.GetDiagTroubleCodesResponse;
import com.pt.sdk.response.GetStoredEventsCountResponse;
import com.pt.sdk.response.GetSystemVarResponse;
import com.pt.sdk.response.GetTrackerInfoResponse;
import com.pt.sdk.response.GetVehicleInfoResponse;
import com.pt.sdk.response.RetrieveStoredEventsResponse;
import com.pt.sdk.response.SetSystemVarResponse;
import com.pt.sdk.response.outbound.AckVDashboardEvent;
import com.pt.sdk.response.outbound.CompleteFileTransfer;
import com.pt.ws.CHFirmwareMgt;
import com.pt.ws.Firmware;
import com.pt.ws.FirmwareMgt;
import com.pt.ws.PtError;
import com.pt.ws.TrackerInfo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.ble.WriteRequest;

import t3.c_2;

import u3.a_2;

/**
 * Keeps per-connection state, which onDeviceDisconnected clears, alongside state that lives across
 * connections: the framer, dashboard, counters and updater.
 */
public class TrackerManager extends BleuManager {
    public static final String TAG = "PT";

    public static final int FT_CTRL = 0;
    public static final int FT_BLE  = 1;

    /**
     * Traffic counters for this manager. In USB mode the Tx counts rise when a write is handed to
     * the serial socket; over BLE they rise only in the sent callback. Rx counts rise only after a
     * frame's handler returns without throwing. frameErrCnt counts handler or parse exceptions,
     * and each one also discards the buffered bytes. Only the constructor resets these counters;
     * disconnecting does not.
     */
    public class SessionStats {
        public long requestTxCnt = 0;
        public long requestRxCnt = 0;
        public long responseTxCnt = 0;
        public long responseRxCnt = 0;
        public long frameErrCnt = 0;

        protected void reset() {
            requestTxCnt = 0;
            requestRxCnt = 0;
            responseTxCnt = 0;
            responseRxCnt = 0;
            frameErrCnt = 0;
        }
    }

    /**
     * When false, E0 is called on each BLE write request before it is enqueued. The code here only
     * ever sets it to false: in isRequiredServiceSupported and in onDeviceDisconnected.
     */
    protected boolean mUseLongWrite = false;
    /**
     * Set when the tracker reports a good end of file transfer. While it is set, a BLE-on event
     * requests tracker info, and the tracker info response then reports the update and clears it.
     * initialize and onDeviceDisconnected also clear it.
     */
    boolean wasUpdatePerformed = false;
    /**
     * Latest telemetry from an EVENT request. It supplies location, time and odometer for
     * telemetry pushes, and isUpdateAvailable returns false while it is null.
     */
    @Nullable
    TelemetryEvent mLastEv = null;
    /**
     * Target of every BLE write in sendRequest and sendResponse; notifications arrive instead on
     * mTXCharacteristic, which initialize subscribes to.
     */
    @Nullable
    private BluetoothGattCharacteristic mRXCharacteristic;
    @Nullable
    private BluetoothGattCharacteristic mTXCharacteristic;
    /**
     * This and the next binary characteristic are looked up with the others but are not required
     * by isRequiredServiceSupported, so either may stay null on an accepted device.
     */
    @Nullable
    protected BluetoothGattCharacteristic mRXBinCharacteristic;
    @Nullable
    protected BluetoothGattCharacteristic mTXBinCharacteristic;

    /**
     * Replaced by each tracker info response and cleared on disconnect; isUpdateAvailable requests
     * it when it is missing.
     */
    @Nullable
    protected TrackerInfo mTrackerInfo = null;
    /**
     * Must be set through setTrackerManagerCallbacks before frames arrive, because the dispatch
     * methods call it directly.
     */
    @Nullable
    protected TrackerManagerCallbacks mCallbacks = null;
    /**
     * Shared by the BLE notification handler and onSerialData, so both transports build frames
     * from the same buffer.
     */
    @NonNull
    Framer framer = new Framer();
    protected VirtualDashboard mVdbd = new VirtualDashboard();
    public  SessionStats mStats = new SessionStats();

    /**
     * Firmware updater whose mState, handler, file content and abort flag are read and driven by
     * the frame handlers below.
     */
    @NonNull
    private final TrackerUpdater mUHT = new TrackerUpdater(this);

    /**
     * Resets the dashboard and counters once; later connections reuse them as they are.
     */
    public TrackerManager(@NonNull Context context) {
        super(context);
        mVdbd.reset();
        mStats.reset();
    }

    /**
     * Accumulates raw bytes as text and cuts out complete control frames, each running from a '$'
     * up to and including the next carriage return.
     */
    protected static class Framer {
        @NonNull StringBuffer sb = new StringBuffer();
        boolean hasSof = false;
        int sof = 0;
        int eof = 0;

        public Framer() {
            reset();
        }

        /**
         * Decodes the bytes with the platform default charset and appends them unchanged; parsing
         * waits until getFrame is called.
         */
        public synchronized void append(byte[] data) {
            sb.append(new String(data));
        }

        void reset() {
            hasSof = false;
            sof = 0;
            eof = 0;
            sb.setLength(0);
        }

        @Nullable
        public synchronized ControlFrame getFrame() {
            boolean hasFrame = false;
            hasSof = false;

            // Try to find first frame, and any DCL line noise before that SOF
            for (int i = 0; i < sb.length(); i++) {
                if (sb.charAt(i) == '$') {
                    sof = i;
                    hasSof = true;
                } else if (sb.charAt(i) == '\r' && hasSof) {
                    eof = i;
                    hasFrame = true;
                    break;
                }
            }

            if (hasFrame) {
                StringBuffer sbx = new StringBuffer( sb.substring(sof, eof + 1) );
                sb.delete(0, eof + 1);
                return new ControlFrame(sbx);
            } else {
                return null;
            }
        }
    }

    @NonNull
    protected TrackerManagerCallbacks getTrackerManagerCallback() {
        return mCallbacks;
    }

    @NonNull
    @Override
    protected no.nordicsemi.android.ble.BleManager.BleManagerGattCallback getGattCallback() {
        // A new callback object is created on each call, each with its own mCtrlBuffer.
        return new TrackerGattCallback();
    }

    public SessionStats getSessionStats() {
        return mStats;
    }

    @Nullable
    public TrackerInfo getTrackerInfo() {
        return mTrackerInfo;
    }

    public VirtualDashboard getVirtualDashboard() {
        return mVdbd;
    }

    public boolean isUpdating() {
        // State 100 is the only updater state treated as idle; update and isUpdateAvailable use
        // this check to refuse a new update or to answer early.
        return mUHT.mState != 100;
    }

    /**
     * BluetoothGatt callbacks object.
     */
    private class TrackerGattCallback extends no.nordicsemi.android.ble.BleManager.BleManagerGattCallback {
        @NonNull
        protected StringBuffer mCtrlBuffer = new StringBuffer();

        @Override
        protected boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
            final BluetoothGattService uart = gatt.getService(Uart.RX_SERVICE_UUID);
            if (uart != null) {
                mRXCharacteristic = uart.getCharacteristic(Uart.RX_CHAR_UUID);
                mTXCharacteristic = uart.getCharacteristic(Uart.TX_CHAR_UUID);
                mRXBinCharacteristic = uart.getCharacteristic(Uart.RX_BIN_CHAR_UUID);
                mTXBinCharacteristic = uart.getCharacteristic(Uart.TX_BIN_CHAR_UUID);
            }

            if (mRXCharacteristic != null) {
                final int rxProperties = mRXCharacteristic.getProperties();
                final boolean write = (rxProperties &
                        BluetoothGattCharacteristic.PROPERTY_WRITE) > 0;
                final boolean writeWOReq = (rxProperties &
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;

                // Use the WRITE REQUEST type when the characteristic supports it.
                if (write) {
                    mRXCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                } else {
                    // RX supports only write-without-response, so mUseLongWrite is forced false
                    // and every later write request gets E0.
                    mUseLongWrite = false;
                }

                return mRXCharacteristic != null && mTXCharacteristic != null && (write || writeWOReq);
            } else {
                return false;
            }
        }

        @Override
        protected void initialize() {
            // The handler is registered before the MTU request and the enabling of TX
            // notifications are queued below, so it is in place before notifications are turned
            // on.
            setNotificationCallback(mTXCharacteristic).f(new t3.b() {
                @Override
                public void onDataReceived(@NonNull final BluetoothDevice device,
                                           @NonNull final a_2 data) {
                    // Try to extract an event from this packet
                    if (device == null) {
                        String msg = "A null device encountered, ignoring callback!";
                        TLog.e(TrackerManager.TAG, msg);
                        return;
                    }
                    if (data == null || data.e() == 0) {
                        String msg = "No data encountered, ignoring callback!";
                        TLog.e(TrackerManager.TAG, msg);
                        return;
                    }

                    // Log notification was received
                    String msg = data.b(0);
                    log(10, "\"" + msg + "\"" + " received");

                    // Appending before parsing lets a frame split across notifications complete
                    // with a later packet; any trailing partial frame stays buffered for the next
                    // call.
                    framer.append(data.d());

                    try {
                        // Process every complete frame in the buffer
                        ControlFrame cf;
                        // Loops until getFrame returns null, so all frames carried in one packet
                        // are dispatched in the order they arrived.
                        while (null != (cf = framer.getFrame())) {
                            if (cf.mType.startsWith("R")) {
                                onRxRequest(device, new BaseRequest(cf));
                                mStats.requestRxCnt++;
                            } else if (cf.mType.startsWith("S")) {
                                onRxResponse(device, new BaseResponse(cf));
                                mStats.responseRxCnt++;
                            } else {
                                TLog.w(TAG, "TM: Unexpected BLE control frame: " + cf.mType);
                            }
                        }
                    } catch (Exception e) {
                        // An exception in any handler clears the whole buffer. Frames from the
                        // same packet that were not yet dispatched are lost with it.
                        mStats.frameErrCnt++;
                        TLog.e(TAG, "TM: BLE Frame processing exception", e.fillInStackTrace());
                        framer.reset();
                    }
                }
            });

            // Asks for an ATT MTU of 260 bytes before notifications are enabled on the TX
            // characteristic.
            requestMtu(260).
            k();
            enableNotifications(mTXCharacteristic).
            k();

            // Reset the update flag and framer for the new session
            wasUpdatePerformed = false;
            // Clearing the framer drops bytes left over from a previous session, so they cannot
            // merge into the first frame of the new one.
            framer.reset();
        }

        @Override
        protected void onDeviceDisconnected() {
            // Clears all per-connection state, while mStats, mVdbd and the updater are kept. With
            // mLastEv null, isUpdateAvailable returns false until a fresh event arrives.
            mRXCharacteristic = null;
            mTXCharacteristic = null;
            mRXBinCharacteristic = null;
            mTXBinCharacteristic = null;
            mUseLongWrite = false;
            mCtrlBuffer.setLength(0);
            mTrackerInfo = null;
            wasUpdatePerformed = false;
            mLastEv = null;
        }

        protected void onServicesInvalidated() {
            // do nothing for now
        }

        /**
         * Both BLE forwarders reduce the device to its address string, the same kind of id that
         * onSerialData passes, so one pair of handlers serves both transports.
         */
        void onRxRequest(@NonNull final BluetoothDevice device, @NonNull final BaseRequest req)
                throws InterruptedException {
            final String deviceAddress = device.getAddress();
            TrackerManager.this._onRxRequest(deviceAddress, req);
        }

        void onRxResponse(@NonNull final BluetoothDevice device, @NonNull final BaseResponse rsp) {
            final String deviceAddress = device.getAddress();
            TrackerManager.this._onRxResponse(deviceAddress, rsp);
        }

    }

    /**
     * Handles one request frame from the tracker by comparing its type with each known request
     * type; a type matching none of them is ignored. A frame's type equals at most one of these
     * values, so at most one branch runs for each frame.
     */
    void _onRxRequest(@NonNull final String devAddr, @NonNull final BaseRequest req) throws InterruptedException {
            // Got an EVENT, notify app layer
            if (req.mType.equals(BaseRequest.Type.EVENT.value())) {
                TelemetryEventRequest tr = new TelemetryEventRequest(req);
                mLastEv = tr.mTm;
                // On a BLE-on event after a good transfer, tracker info is requested.
                // _onRxResponse then uses the reply to report the new firmware through
                // onFwUpdated.
                if (tr.mTm.mEvent == EventParam.EV_BLE_ON && wasUpdatePerformed) {
                    sendRequest(new GetTrackerInfo(), null, null);
                }
                mCallbacks.onRequest(devAddr, tr);
            }

            if (req.mType.equals(BaseRequest.Type.STORED_EVENTS.value())){
                StoredTelemetryEventRequest tr = new StoredTelemetryEventRequest(req);
                mCallbacks.onRequest(devAddr, tr);
            }
            if (req.mType.equals(BaseRequest.Type.SPN_DATA_EVENT.value())){
                SPNEventRequest tr = new SPNEventRequest(req);
                mCallbacks.onRequest(devAddr, tr);
            }
            else if (req.mType.equals(BaseRequest.Type.FT_END.value())) {
                FileTransferResultRequest fr = new FileTransferResultRequest(req);
                FileTransferResultRequest.FUP_STATUS status = fr.getUpdateStatus();
                TLog.i(TAG, "TM: RFE, status=" + req.getValue(BaseRequest.Key.fus));

                // Only accept the end of the update when the updater waits for the tracker
                if (mUHT.mState != 104) {
                    TLog.w(TAG, "TM: Ignoring unexpected RFE in state " + mUHT.mState);
                    sendResponse(new CompleteFileTransfer(0),
                            null, null);
                    return;
                }

                // Status is important
                if (status == FileTransferResultRequest.FUP_STATUS.FILE_OK) {
                    // Message 5 goes to the updater's handler, and the flag arms the tracker info
                    // request for the next BLE-on event. Any other status calls failed with code 6
                    // and marks the updater aborted.
                    mUHT.mHandler.sendEmptyMessage(5);
                    wasUpdatePerformed = true;
                } else {
                    mUHT.failed(6, "Tracker upgrade status: " + status);
                    mUHT.mIsAborted = true;
                }

                // Notify tracker
                sendResponse(new CompleteFileTransfer(0),
                        null, null);
            }

            if (req.mType.equals(BaseRequest.Type.EVENT_VDASH.value())) {
                VDashboardEventRequest vdEv = new VDashboardEventRequest(req);
                VirtualDashboardParam vp = vdEv.vParam;
                List<Integer> segList = null;
                // pup applies the engine report to mVdbd and returns the segment list passed to
                // onVirtualDashboardUpdated. The app is notified only after the ack with code 0
                // and the event's mSen is queued. Without a dashboard parameter, nothing is
                // updated and the ack carries 1 and 0.
                if (vp != null) {
                    segList = VDbParser.pup(mVdbd, vp.engReport);
                    // ACK this event message to tracker
                    sendResponse(new AckVDashboardEvent(0,
                            vdEv.mSen), null, null);
                    // Notify tracker virtual dashboard update
                    mCallbacks.onVirtualDashboardUpdated(devAddr, segList);
                } else {
                    // ACK this event message with error to tracker
                    sendResponse(new AckVDashboardEvent(1, 0),
                            null, null);
                }
            }
    }

    /**
     * Handles one response frame; the branches form one else-if chain, so at most one runs, and
     * unknown types are ignored. Most branches wrap the frame in its typed response and pass it to
     * onResponse.
     */
    void _onRxResponse(@NonNull final String devAddr, @NonNull final BaseResponse rsp) {
        // Process responses here, and pass to user code if needed
        if (rsp.mType.equals(BaseResponse.Type.SIF.value())) {
            GetTrackerInfoResponse ti = new GetTrackerInfoResponse(rsp);
            mTrackerInfo = ti.mTi;
            // This was a reboot after update...
            if (wasUpdatePerformed && null != mLastEv) {
                // mTrackerInfo was replaced just above, so both the push and onFwUpdated carry the
                // info reported after the update. The push runs on its own thread and is not
                // awaited. Clearing the flag here makes the report fire once per update, before
                // the usual onResponse.
                Thread t = new Thread(new PushTelemetry(devAddr,
                        mLastEv.mGeoloc, mLastEv.mDateTime, mLastEv.mOdometer, mTrackerInfo));
                t.start();
                wasUpdatePerformed = false;
                mCallbacks.onFwUpdated(devAddr, mTrackerInfo);
            }
            // Pass tracker info to app layer
            mCallbacks.onResponse(devAddr, ti);
        } else if (rsp.mType.equals(BaseResponse.Type.FT_START.value())) {
            // Got SFS, send file content if there is any
            if (null != mUHT.mFileContent && mUHT.mFileContent.length > 0) {
                mUHT.pushContent(mUHT.mFileContent);
            } else {
                TLog.w(TAG, "TM: Ignoring SFS, no file to send !!!");
            }
        } else if (rsp.mType.equals(BaseResponse.Type.GET_DTC.value())) {
            GetDiagTroubleCodesResponse dtc = new GetDiagTroubleCodesResponse(rsp);
            // Pass DTC info to app layer
            mCallbacks.onResponse(devAddr, dtc);
        } else if (rsp.mType.equals(BaseResponse.Type.CLEAR_STORED_EVENTS.value())) {
            ClearStoredEventsResponse clr = new ClearStoredEventsResponse(rsp);
            // Pass events info to app layer
            mCallbacks.onResponse(devAddr, clr);
        } else if (rsp.mType.equals(BaseResponse.Type.GET_STORED_EVENTS_COUNT.value())) {
            GetStoredEventsCountResponse clr = new GetStoredEventsCountResponse(rsp);
            // Pass events info to app layer
            mCallbacks.onResponse(devAddr, clr);
        } else if (rsp.mType.equals(BaseResponse.Type.RETRIEVE_STORED_EVENTS.value())) {
            RetrieveStoredEventsResponse clr = new RetrieveStoredEventsResponse(rsp);
            // Pass events info to app layer
            mCallbacks.onResponse(devAddr, clr);
        } else if (rsp.mType.equals(BaseResponse.Type.CLEAR_DTC.value())) {
            ClearDiagTroubleCodesResponse cdtc = new ClearDiagTroubleCodesResponse(rsp);
            // Pass DTC info to app layer
            mCallbacks.onResponse(devAddr, cdtc);
        } else if (rsp.mType.equals(BaseResponse.Type.GET_SYS_VAR.value())) {
            GetSystemVarResponse gsv = new GetSystemVarResponse(rsp);
            // Pass system var info to app layer
            mCallbacks.onResponse(devAddr, gsv);
        } else if (rsp.mType.equals(BaseResponse.Type.SET_SYS_VAR.value())) {
            SetSystemVarResponse ssv = new SetSystemVarResponse(rsp);
            // Pass system var info to app layer
            mCallbacks.onResponse(devAddr, ssv);
        } else if ( rsp.mType.equals(BaseResponse.Type.GET_VEH_INFO.value()) ) {
            GetVehicleInfoResponse vi = new GetVehicleInfoResponse(rsp);
            mCallbacks.onResponse(devAddr, vi);
        } else if ( rsp.mType.equals(BaseResponse.Type.SET_SPN.value())) {
            ConfigureSPNEventResponse spnEv = new ConfigureSPNEventResponse(rsp);
            mCallbacks.onResponse(devAddr, spnEv);
        } else if (rsp.mType.equals(BaseResponse.Type.CONFIG_VDASH.value())) {
            // A dashboard configuration reply updates mVdbd as an event does, but it is neither
            // acked nor passed to onResponse. A null parameter leaves everything unchanged.
            ConfigureVDashboardResponse vdc = new ConfigureVDashboardResponse(rsp);
            VirtualDashboardParam vp = vdc.vParam;
            if (vp != null) {
                List<Integer> segList = VDbParser.pup(mVdbd, vp.engReport);
                mCallbacks.onVirtualDashboardUpdated(devAddr, segList);
            }
        }
    }

    @NonNull
    @Override
    protected WriteRequest writeCharacteristic(@Nullable BluetoothGattCharacteristic characteristic, @Nullable byte[] data) {
        // Delegates unchanged to the base class; both send methods call it with mRXCharacteristic.
        return super.writeCharacteristic(characteristic, data);
    }

    boolean mayBeConsoleMsg(@NonNull final byte[] data) {
        // True when the last two bytes are CR and LF, whereas control frames end at a bare CR. For
        // a one-byte array both tests read the same byte, which cannot equal both, so it is never
        // a console message.
        int idx = data.length - 1;
        return (data[idx > 0 ? idx - 1 : 0] == '\r' && data[idx] == '\n');
    }

    @Override
    public void onSerialData(@NonNull byte[] data) {
        TLog.v(TAG, "TM:onSerialData: " + XModem.toHexString(data) );
        // The USB device name is the device id handed to the request and response handlers.
        final String deviceAddress = getUsbDevice().getDeviceName();

        // A chunk is judged only by its ending. If a chunk holds the tail of a control frame
        // followed by a console line, none of it reaches the framer.
        if (mayBeConsoleMsg(data)) {
            TLog.v(TAG, "TM:Console: " + new String(data));
        } else {
            framer.append(data);

            try {
                ControlFrame cf;
                while (null != (cf = framer.getFrame())) {
                    if (cf.mType.startsWith("R")) {
                        _onRxRequest(deviceAddress, new BaseRequest(cf));
                        mStats.requestRxCnt++;
                    } else if (cf.mType.startsWith("S")) {
                        _onRxResponse(deviceAddress, new BaseResponse(cf));
                        mStats.responseRxCnt++;
                    } else {
                        TLog.w(TAG, "TM: USB Unexpected control frame: " + cf.mType);
                    }
                }
            } catch (Exception e) {
                // As on BLE, the whole buffer is discarded, so frames still waiting in it are
                // lost.
                mStats.frameErrCnt++;
                TLog.e(TAG, "TM: USB Frame processing exception", e.fillInStackTrace());
                framer.reset();
            }
        }
    }

    @Override
    public void onSerialIoError(@NonNull Exception e) {
        super.onSerialIoError(e);
        TLog.e(TAG, "TM:Device disconnected!");
    }

    /**
     * Sends a request to the tracker.
     * @param successCallback callback called when request was successfully
     *                         sent to the peripheral.
     * @param failCallback     callback called when sending request failed.
     */
    public void sendRequest(@NonNull final BaseRequest req, @Nullable WriteSuccessCallback successCallback,
                          @Nullable WriteFailCallback failCallback) {
        Objects.requireNonNull(req, "request can not be null");
        // In USB mode the counter rises as soon as the socket accepts the write. Over BLE it rises
        // in the sent callback, so a BLE write that is never sent is not counted. The caller's
        // callbacks are attached only when given.
        if (isModeUsb) {
            mSerialSocket.write(req, successCallback, failCallback);
            mStats.requestTxCnt++;
        } else {
            WriteRequest request = writeCharacteristic(mRXCharacteristic, req.toBytes()).
                    G0(new c_2() {
                        @Override
                        public void onDataSent(@NonNull final BluetoothDevice device, @NonNull final a_2 data) {
                            log(10, "\"" + data.b(0) + "\"" + " sent");
                            mStats.requestTxCnt++;
                        }
                    });
            if (null != successCallback) {
                request.done(successCallback);
            }
            if (null != failCallback) {
                request.fail(failCallback);
            }
            if (!mUseLongWrite) {
                /*
                 * This will automatically split the request into packets of MTU - 3 bytes,
                 * keeping small gap between each of them.
                 */
                request.E0();
            }
            request.k();
        }
    }

    /**
     * Sends a response to the tracker.
     * @param successCallback callback called when response was successfully
     *                         sent to the peripheral.
     * @param failCallback     callback called when sending response failed.
     */
    public void sendResponse(@NonNull final BaseResponse req, @Nullable WriteSuccessCallback successCallback,
                            @Nullable WriteFailCallback failCallback) {
        Objects.requireNonNull(req, "response can not be null");
        if (isModeUsb) {
            mSerialSocket.write(req, successCallback, failCallback);
            mStats.responseTxCnt++;
        } else {
            // In BLE mode with no RX characteristic, the response is dropped without calling
            // either callback, for example before discovery or after a disconnect.
            if (null != mRXCharacteristic) {
                WriteRequest request = writeCharacteristic(mRXCharacteristic, req.toBytes()).
                        G0(new c_2() {
                            @Override
                            public void onDataSent(@NonNull final BluetoothDevice device, @NonNull final a_2 data) {
                                log(10, "\"" + data.b(0) + "\"" + " sent");
                                mStats.responseTxCnt++;
                            }
                        });
                if (null != successCallback) {
                    request.done(successCallback);
                }
                if (null != failCallback) {
                    request.fail(failCallback);
                }
                if (!mUseLongWrite) {
                    /*
                     * This will automatically split the response into packets of MTU - 3 bytes,
                     * keeping small gap between each of them.
                     */
                    request.E0();
                }
                request.k();
            }
        }
    }

    /**
     * Set the tracker manager callbacks.
     * @param callbacks callback to set.
     */
    public void setTrackerManagerCallbacks(@NonNull final TrackerManagerCallbacks callbacks) {
        // Replaces any earlier callbacks; each frame uses whatever object is set at the moment it
        // is handled.
        Objects.requireNonNull(callbacks, "callbacks can not be null");
        mCallbacks = callbacks;
    }

    public void setVirtualDashboard(boolean on) {
           // Only sends the request; mVdbd changes when the tracker's CONFIG_VDASH reply reaches
           // _onRxResponse.
           sendRequest(new ConfigureVDashboard(on), null, null);
    }

    /**
     * Firmware update to latest version from WS
     * @param context android Application Context
     * @return 0 - update started, -1 - busy
     */
    @RequiresPermission(allOf = {
            Manifest.permission.INTERNET,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_NETWORK_STATE })
    public int update(@NonNull Context context) {
        // The checks run in this order: context, API key, active network, then idle updater. A
        // missing key or network therefore throws even while an update runs. Unlike the overload
        // below, init is called here without any file.
        Objects.requireNonNull(context, "context can not be null");

        if (TextUtils.isEmpty(Sdk.getInstance().getApiKey())) {
            throw new IllegalArgumentException("API Key is not configured!");
        }

        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connManager.getActiveNetworkInfo();
        boolean isConnected = network != null && network.isConnected();

        if (!isConnected) {
            throw new IllegalStateException("TM: No network connectivity!");
        }

        if (isUpdating())
            return -1;

        mUHT.init();
        return 0;
    }

    /**
     * Firmware update with the given firmware file content
     * @param context android Application Context
     * @param fileName filename of firmware
     * @param version firmware version
     * @param content actual file content
     * @return 0 - update started, -1 - busy
     */
    public int update(@NonNull Context context, @NonNull String fileName,
                      Long version, @NonNull byte[] content) {
        // Makes none of the API key or network checks of the overload above. The file name,
        // version and content go straight to the updater. version is not null-checked.
        Objects.requireNonNull(context, "context can not be null");
        Objects.requireNonNull(fileName, "fileName can not be null");
        Objects.requireNonNull(content, "content can not be null");

        if (isUpdating())
            return -1;

        mUHT.init(fileName, version, content);
        return 0;
    }

    /**
     * Checks if there is an update available from firmware management service for the
     * currently connected device. Make sure to set API KEY before calling - see Sdk.
     * This method does establish a connection to firmware management service - could be
     * costly.
     * @return true - update available or in progress, false - no update, or no event or
     *         tracker info received yet
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission(allOf = {
            Manifest.permission.INTERNET,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_NETWORK_STATE })
    public boolean isUpdateAvailable(@NonNull final Context context) {

        // Checks context, API key, network and the presence of a device in that order, throwing on
        // the first failure. The firmware service query below runs on the calling thread.
        Objects.requireNonNull(context, "context can not be null");

        if (TextUtils.isEmpty(Sdk.getInstance().getApiKey())) {
            throw new IllegalArgumentException("TM: API Key is not configured!");
        }

        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connManager.getActiveNetworkInfo();
        boolean isConnected = network != null && network.isConnected();

        if (!isConnected) {
            throw new IllegalStateException("TM: No network connectivity!");
        }

        // USB items must only be called from isModeUsb sdk instance
        if (isModeUsb) {
            if (getUsbDevice() == null) {
                throw new IllegalStateException("TM: No USB device available!");
            }
        } else {
            if (getBluetoothDevice() == null) {
                throw new IllegalStateException("TM: No BLE device available!");
            }
        }

        // An update in progress counts as available, before any event or tracker info is needed.
        if (isUpdating())
            return true;

        // Must have SENS event
        if (mLastEv == null) {
            return false;
        }

        // Must have TrackerInfo from SIF
        if (mTrackerInfo == null) {
            // The request only starts the fetch and the method still returns false; a later call
            // can proceed once the reply has filled mTrackerInfo.
            sendRequest(new GetTrackerInfo(), null, null);
            return false;
        }

        // In USB mode there is no Bluetooth address; none is sent, as in TrackerUpdater.getFirmware.
        final String devAddr = isModeUsb ? "" : getBluetoothDevice().getAddress();
        TLog.d(TAG, "TM: Chk for update for device " +
                devAddr + " ...");

        // Push the last telemetry before querying WS
        AtomicBoolean isAvailable = new AtomicBoolean();
        // The push thread is not joined, so the service query below may run before the push
        // finishes.
        Thread t = new Thread(new PushTelemetry(devAddr, mLastEv.mGeoloc,
                mLastEv.mDateTime, mLastEv.mOdometer, mTrackerInfo));
        t.start();

        // Check WS
        isAvailable.set(false);
        List<Firmware> fwList = null;
        PtError err = new PtError();

        // Devices whose name starts with "HOS" use a different firmware service than the rest; a
        // device whose name is not known uses the general one.
        if (!isModeUsb && getBluetoothDevice().getName() != null
                && getBluetoothDevice().getName().startsWith("HOS")) {
            fwList = CHFirmwareMgt.get(mTrackerInfo, err);
        } else {
            // One product value is renamed before the query. A copy of the tracker info carries
            // the change, so mTrackerInfo keeps the value the tracker reported.
            String product = mTrackerInfo.product;
            if (product.equals("PT40")) {
                product = "PT40-C";
            }
            TrackerInfo ti = new TrackerInfo(product, mTrackerInfo.SN, mTrackerInfo.mvi,
                    mTrackerInfo.bvi, mTrackerInfo.imei);
            fwList = FirmwareMgt.get(devAddr, ti, err);
        }

        // Any non-empty list means an update is available. A null list means the query failed, and
        // err is logged; an empty list simply means there is no update.
        if (fwList != null) {
            if (!fwList.isEmpty()) {
                isAvailable.set(true);
            }
        } else {
            TLog.w(TAG, "TM: WS Error:" + err.toString());
        }
        TLog.d(TAG, "TM: Chk for update done.");
        return isAvailable.get();
    }

}
