/*
 * Maintains a single Bluetooth LE link to an ELD device. It scans for the device, opens a GATT
 * connection, enables notifications on the characteristic it finds, and trades text lines that
 * each carry a leading sequence byte. Outgoing commands pass through bleWrite and sendPacket,
 * which allow one write at a time by taking a token from writeSucceededQ; onCharacteristicWrite
 * puts the token back. Incoming notifications are joined into CRLF-terminated lines in
 * onCharacteristicChanged and routed by eldBleState to the data callbacks, the firmware-update
 * queue or the debug queue. Worker threads post diagnostics and debug reports over HTTP, check for
 * firmware and stream firmware images chunk by chunk. Callers must scan or supply a device before
 * ConnectToEld, and commands are refused until the connection is up and the characteristic is
 * found.
 */
package com.sollaria.eldblelib;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * One shared instance, created by GetEldManager through the private constructor. Its state is
 * changed by public calls from the app, by GATT and scan callbacks, and by the worker threads it
 * starts, all without locks.
 */
public class EldManager {
    /**
     * Context given to the first GetEldManager call. It is used to register the adapter-state
     * receiver, open GATT connections, get the Bluetooth system service and open firmware files
     * through its content resolver.
     */
    Context         mAppContext;
    /**
     * Set only by ScanForEld and ScanForElds, so it stays null until a scan has been requested,
     * and EnableBluetooth does nothing before then.
     */
    private         BluetoothAdapter                btAdapter;
    private static final BluetoothLeScannerCompat bluetoothLeScanner = BluetoothLeScannerCompat.a();  // never changes
    /**
     * Gates every public call: scans and connects need MANAGER_DISCONNECTED and commands need
     * MANAGER_CONNECTED. onConnectionStateChange sets it to connected; closeBle and the end of a
     * scan set it back to disconnected.
     */
    private         EldManagerStates                managerState;
    /**
     * Picks where each received line goes. ELD_DEBUG is set by RequestDebugData, and
     * ELD_FIRMWARE_UPDATE is set whenever a received line contains "Flash". The update and debug
     * threads put it back to ELD_NORMAL when they finish.
     */
    private         EldBleStates                    eldBleState;
    /**
     * Device chosen by a scan or passed to ConnectToEld. EldGetSerial and the firmware URLs read
     * its address, so those calls throw while it is still null.
     */
    private         BluetoothDevice                 mEldDevice;
    /**
     * Non-null from connectGatt until closeBle. sendPacket reports ELD_NOT_CONNECTED while it is
     * null.
     */
    private         BluetoothGatt                   mEldGatt;
    /**
     * Last characteristic with the NOTIFY property that onServicesDiscovered found. It is used
     * both to receive notifications and to write commands. Every command method checks it before
     * writing, and closeBle clears it.
     */
    private         BluetoothGattCharacteristic     mNotifyCharacteristic;
    private         EldBleScanCallback              mEldBleScanCallback;
    private         EldBleDataCallback              mEldBleDataCallback;
    private         EldFirmwareUpdateCallback       mEldFirmwareUpdateCallback;
    private         EldDtcCallback                  mDtcCallback;
    private         EldBleConnectionStateChangeCallback   mEldBleStateChangeCallback = null;
    /**
     * Holds received payload text until a CRLF completes a line. It is emptied when a sequence gap
     * is seen.
     */
    private         String                          partialString = "";
    /**
     * Sequence byte of the last received packet, from 0 to 255. The next packet is expected to
     * carry (rxSeqNo + 1) % 256.
     */
    private         int                             rxSeqNo = 0;
    /**
     * Sequence byte placed in front of every outgoing packet and increased after each use. As a
     * signed byte it wraps from 127 to -128, which is 0x80 on the wire. The firmware thread
     * increments it too.
     */
    private         byte                            txSeqNo;
    /**
     * Assigned by StartUpdate and StartUpdateLocal. onConnectionStateChange interrupts it so that
     * a blocked take, poll or sleep inside the updater throws.
     */
    private         Thread                          updateThread = null;   // firmware update thread, interrupted on disconnect
    /**
     * Capacity 100. onCharacteristicChanged adds lines received in ELD_FIRMWARE_UPDATE state. When
     * the queue is full, add throws, the exception is logged, and the line is lost.
     */
    private         BlockingQueue<String>           updateMessageQ;
    /**
     * Capacity 10, used as a write token: sendPacket takes one entry before each write. The entry
     * is "Success", "Failed" or "dummy", and it comes from onCharacteristicWrite, from connection
     * setup or from a failure path that returns the token.
     */
    private         BlockingQueue<String>           writeSucceededQ;
    /**
     * Capacity 20. It collects lines received while in ELD_DEBUG state for EldDebugSender; when it
     * is full, further lines are logged and dropped.
     */
    private         BlockingQueue<String>           debugDataQ;
    /**
     * Time in milliseconds of the last accepted debug request, with 0 meaning none yet.
     * RequestDebugData uses it to keep requests at least 15 seconds apart.
     */
    private         long                            DebugTimer;
    /**
     * Copy of the caller's set. Only record types in this set are passed to mEldBleDataCallback.
     */
    private         Set<EldBroadcastTypes>          subscribedRecordTypes;
    /**
     * Last diagnostic line seen, so the same line arriving again is not processed twice. A failed
     * HTTP post empties it so that the next identical line is sent again.
     */
    private         String                          dtcString;
    /**
     * Capacity 5. EldFirmwareUpdater polls it in CHECK_DOWNLOAD and treats any non-null message,
     * with a "file:" prefix removed, as the path of the downloaded image.
     */
    BlockingQueue<String> downloadStatusQ;
    /**
     * Its DownloadData result is stored in fwDownloadId and later passed to CheckDownloadStatus by
     * the updater thread.
     */
    private         EldFirmwareDownload             firmwareDownload;   // recreated for every update request
    private         long                            fwDownloadId;
    /**
     * Number of bytes available in the image stream when it was opened. It is sent in STARTFLASH
     * and sets the mark limit for rewinding after a flash error.
     */
    private         int                             downloadFilesize;
    /**
     * Written by EldFirmwareVersionChecker and returned by CheckFirmwareUpdate. It stays "" until
     * a check succeeds and keeps its old value when a check fails.
     */
    private         String                          firmwareAvailable;
    /**
     * Set on a GATT disconnect and cleared when an update starts. The updater uses it to choose
     * between a disconnect message and a plain failure message.
     */
    private         boolean                         disconnectDetected;
    /**
     * The single instance. Many methods reach fields through mInstance instead of this; both refer
     * to the same object once GetEldManager has run.
     */
    private static EldManager mInstance;
    /**
     * Returned by GetApiVersion and written at the top of every debug report.
     */
    private static final String apiVersion = "1.2.13";
    // devices found by ScanForElds
    private ArrayList<EldScanObject>              deviceList;

    /**
     * The ttdeldurl argument is not read here. Field initializers run before this body, so
     * bluetoothFilter and bluetoothStateReceiver already exist when the receiver is registered
     * below.
     */
    private EldManager(Context context, String ttdeldurl) {
        mAppContext = context;
        managerState = EldManagerStates.MANAGER_DISCONNECTED;
        eldBleState = EldBleStates.ELD_NORMAL;
        // The queues are bounded: an add beyond capacity throws and an offer would fail, so the
        // callers catch exceptions around add.
        updateMessageQ = new LinkedBlockingQueue<>(100);
        // The write-token queue starts empty; its first token is added only when the connection
        // comes up in onConnectionStateChange.
        writeSucceededQ = new LinkedBlockingQueue<>(10);
        debugDataQ = new LinkedBlockingQueue<>(20);
        downloadStatusQ = new LinkedBlockingQueue<>(5);
        firmwareDownload = null;
        fwDownloadId = 0;
        downloadFilesize = 0;
        firmwareAvailable = "";
        disconnectDetected = false;
        mNotifyCharacteristic = null;
        txSeqNo = 0;
        subscribedRecordTypes = EnumSet.noneOf(EldBroadcastTypes.class);
        dtcString = "";
        mDtcCallback = null;
        DebugTimer = 0;
        try {
            // A registration failure is only logged, so the manager still works but will not learn
            // that the adapter was switched off.
            mAppContext.registerReceiver(bluetoothStateReceiver, bluetoothFilter);
            Log.d("BLECONNECTION", "Bluetooth state receiver registered");
        } catch (Exception ex) {
            Log.w("BLECONNECTION", "Bluetooth state receiver already registered");
        }
    }

    /**
     * Creates the instance on the first call only. Later calls return that instance and ignore
     * their context and URL arguments.
     */
    public static EldManager GetEldManager(Context context, String ttdeldurl) {
        if(mInstance == null) {
            mInstance = new EldManager(context, ttdeldurl);
        }
        return mInstance;
    }

    /**
     * Posts one diagnostic line from a new thread and returns at once. The outcome reaches
     * mDtcCallback on that worker thread, not on the caller's thread.
     */
    private void ProcessDTCString(EldManager eldInstance, String dtcString) {
        /**
         * This runnable posts the dtc string to the DTC server and hands the response to the DTC callback
         */
        class EldDiagnosticSender implements Runnable {
            private EldManager eldInstance;
            private String dtcStr;

            EldDiagnosticSender(EldManager m, String s) {
                eldInstance = m;
                dtcStr = s;
            }

            /**
             * Reads the response line by line and ends each line with "\n", so a body of "a\r\nb"
             * becomes "a\nb\n". A read error is printed and the text read so far is returned; the
             * stream is closed in every case.
             */
            private String convertStreamToString(InputStream inputStream) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return stringBuilder.toString();
            }

            public void run() {
                try {
                    // A null string ends the thread without making any callback.
                    if (dtcStr != null) {
                        URL url = new URL("https://fleet.telematics.example/eld/dtcs.php");
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        // The read timeout is 10 s and the connect timeout 15 s. A timeout throws,
                        // which lands in the outer catch and reports "Status: Http error".
                        httpURLConnection.setReadTimeout(10000);
                        httpURLConnection.setConnectTimeout(15000);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try {
                            // Form body with the device serial as source and the raw line as
                            // diagnostics. The encoded query is plain ASCII, so its byte count
                            // below equals its character count.
                            Uri.Builder builder = new Uri.Builder()
                                    .appendQueryParameter("source", eldInstance.EldGetSerial())
                                    .appendQueryParameter("diagnostics", dtcStr);
                            String query = builder.build().getEncodedQuery();
                            // Fixed-length streaming needs the exact body length before any output
                            // is written.
                            httpURLConnection.setFixedLengthStreamingMode(query.getBytes().length);
                            PrintWriter out = new PrintWriter(httpURLConnection.getOutputStream());
                            out.print(query);
                            out.close();
                            httpURLConnection.connect();
                            // Only HTTP 200 counts as success; the response body is then given to
                            // the callback with "Status: OK".
                            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                String response = convertStreamToString(new BufferedInputStream(httpURLConnection.getInputStream()));
                                if (eldInstance.mDtcCallback != null) {
                                    eldInstance.mDtcCallback.onDtcDetected("Status: OK", response);
                                }
                            } else {
                                // Clear the cached DTC string so the next one gets sent again
                                eldInstance.dtcString = "";
                                if (eldInstance.mDtcCallback != null) {
                                    eldInstance.mDtcCallback.onDtcDetected("Status: Http error", "");
                                }
                            }
                        } finally {
                            httpURLConnection.disconnect();
                        }
                    }
                } catch (Exception ex) {
                    // Clear the cached DTC string so the next one gets sent again
                    eldInstance.dtcString = "";
                    if (eldInstance.mDtcCallback != null) {
                        eldInstance.mDtcCallback.onDtcDetected("Status: Http error", "");
                    }
                }
            }
        }
        // The sender gets the line passed in, not the field dtcString, so a later change to
        // dtcString does not alter this post.
        Thread serverThread = new Thread(new EldDiagnosticSender(eldInstance, dtcString));
        try {
            serverThread.start();
        } catch (Exception ex) {
            // Clear the cached DTC string so the next one gets sent again
            eldInstance.dtcString = "";
            if (eldInstance.mDtcCallback != null) {
                eldInstance.mDtcCallback.onDtcDetected("Http error", "");
            }
        }
    }

    /**
     * Frames a text command as one sequence byte followed by the string's bytes, with no CRLF
     * added. For example, "W" with txSeqNo 7 goes out as {7, 'W'}, and txSeqNo becomes 8. The
     * write waits 5 ms after getting the write token.
     */
    private EldBleError bleWrite(String s) {
        Log.i("bleWrite", "sending ["+s+"]");
        byte[] array1 = s.getBytes();
        byte array2[] = new byte[array1.length + 1];
        System.arraycopy(array1,  0,  array2, 1, array1.length);
        array2[0] = txSeqNo++;
        return sendPacket(array2,  5);
    }

    /**
     * Closes and forgets the GATT and marks the manager disconnected. It clears
     * mNotifyCharacteristic only when a GATT existed. eldBleState and the queues are left as they
     * are.
     */
    private void closeBle() {
        if (mEldGatt != null) {
            try {
                mEldGatt.close();
                Log.d("BLECONNECTION", "gatt closed");
            } catch (Exception ex) {
                Log.e("BLECONNECTION", "gatt close failed");
                Log.e("BLECONNECTION", "exception", ex);
                ex.printStackTrace();
            }
            mNotifyCharacteristic = null;
        } else {
            Log.d("BLECONNECTION", "no gatt to close");
        }
        managerState = EldManagerStates.MANAGER_DISCONNECTED;
        mEldGatt = null;
    }

    /**
     * Runs closeBle 100 ms later on a Handler bound to the calling thread's Looper. new Handler()
     * throws when the calling thread has no Looper.
     */
    private void delayedCloseBle() {
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                closeBle();
            }

        }, 100);
    }

    /**
     * A labelRes of 0 means the label is stored as literal text in nonLocalizedLabel instead of a
     * string resource.
     */
    private static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Allows one GATT write at a time. It blocks until a token is on writeSucceededQ, sleeps
     * delayMs, and then writes pack through mNotifyCharacteristic, which callers have already
     * checked for null. On a successful write the token comes back later from
     * onCharacteristicWrite.
     */
    private EldBleError sendPacket(byte[] pack, int delayMs) {
        if (mEldGatt == null) {
            return EldBleError.ELD_NOT_CONNECTED;
        }
        try {
            // This check only logs; the take() below blocks whether or not the queue is empty.
            if (writeSucceededQ.size() == 0) {
                Log.v("sendPacket", "Write in progress, blocking until previous writeCharacteristic() succeeds");
                // this blocks until a string has been put on the queue from onCharacteristicWrite()
            }
            String wrString = writeSucceededQ.take();
            // A "Failed" token means the previous write was rejected. A fresh token is added so
            // that the next caller is not blocked, and this packet is not sent.
            if (wrString == "Failed") {
                Log.e("sendPacket", "Previous write failed");
                // Put a dummy string back so the next write doesn't block
                writeSucceededQ.add("dummy");
                return EldBleError.BLE_WRITE_ERROR;
            }
        }
        catch (InterruptedException ex) {
            Log.e("sendPacket", "writeSucceededQ.take() fail");
            ex.printStackTrace();
        }
        if (delayMs > 0) {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ex1) {
                Log.e("sendPacket", "Sleep exception");
                ex1.printStackTrace();
            }
        }
        // The value is set on the shared characteristic just before writing, so each write sends
        // the packet it was given.
        mNotifyCharacteristic.setValue(pack);
        // A false return means the write was not started, so no onCharacteristicWrite will arrive;
        // the token is put back here to keep later writes from blocking.
        if (mEldGatt.writeCharacteristic(mNotifyCharacteristic)) {
            return EldBleError.SUCCESS;
        } else {
            Log.w("sendPacket", "Write fail");
            // Put a dummy string back so the next write doesn't block
            writeSucceededQ.add("dummy");
            return EldBleError.BLE_WRITE_ERROR;
        }
    }

    // Helper functions for highest level calls
    private void startScan() {
        // Scan for ELD devices by their advertised name
        Log.d("BLECONNECTION", "startscan");
        // Starts a scan in SCAN_MODE_LOW_LATENCY with a filter on a fixed advertised device name.
        // Results go to mLeScanCallback, and onBatchScanResults is where a scan normally ends.
        ScanSettings settings = new ScanSettings.Builder()
                .j(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .i(5000L)
                .k(false)
                .a();

        // Filters are passed as a list, so more device names could be matched at once.
        List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().c("SollaRia ELD").a());
        bluetoothLeScanner.b(filters, settings, mInstance.mLeScanCallback);
    }

    /**
     * Any exception, such as stopping when no scan is running, is logged and not passed on.
     * DisconnectEld relies on this to clear leftover scans.
     */
    private void stopScan() {
        Log.d("BLECONNECTION", "stopScan");
        try {
            BluetoothLeScannerCompat.a().d(mInstance.mLeScanCallback);
        } catch (Exception ex) {
            Log.e("BLECONNECTION", "stopScan exception");
            ex.printStackTrace();
        }
    }

    /**
     * Asks for an MTU of 256; the log shows whether the request was started, and the result comes
     * to onMtuChanged.
     */
    private void udpatemtu() {
        Log.d("BLECONNECTION", "MTU request - " + mInstance.mEldGatt.requestMtu(256));
    }

    /**
     * Runs the version check on a new thread and joins it, so the caller blocks for the whole HTTP
     * call. A failed check returns the previous value of firmwareAvailable.
     */
    public String CheckFirmwareUpdate() {
        Thread fwCheckThread = new Thread(new EldFirmwareVersionChecker());
        fwCheckThread.start();
        try {
            fwCheckThread.join();
        } catch (Exception ex) {
            Log.e("ELD_FW_UPDATE", "fwCheckThread.join() failed");
        }
        return firmwareAvailable;
    }

    /**
     * Connects to mEldDevice left by a previous ScanForEld, so it throws if no device has been
     * found. SUCCESS only means the attempt has started; the result arrives through connCb.
     * EnumSet.copyOf throws on an empty set that is not an EnumSet.
     */
    public EldBleError ConnectToEld(EldBleDataCallback dataCb, Set<EldBroadcastTypes> recordTypes, EldBleConnectionStateChangeCallback connCb) {
        Log.d("BLECONNECTION", "ConnectToEld (2) [" + managerState + "]");
        if (managerState == EldManagerStates.MANAGER_DISCONNECTED) {
            mEldBleStateChangeCallback = connCb;
            mEldBleDataCallback = dataCb;
            subscribedRecordTypes = EnumSet.copyOf(recordTypes);
            // From API 23 (M) the LE transport is requested explicitly; older APIs use the
            // three-argument connectGatt. autoConnect is false in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mInstance.mEldGatt = mInstance.mEldDevice.connectGatt(mInstance.mAppContext, false, btleGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mInstance.mEldGatt = mInstance.mEldDevice.connectGatt(mInstance.mAppContext, false, btleGattCallback);
            }
            return EldBleError.SUCCESS;
        } else {
            return EldBleError.ELD_CONNECTED;
        }
    }

    /**
     * Finds deviceId among the results of the last ScanForElds by comparing
     * EldScanObject.getDeviceId. If nothing matches, it returns INVALID_VALUE after the callbacks
     * and subscriptions have already been replaced. deviceList is null until ScanForElds has run.
     */
    public EldBleError ConnectToEld(EldBleDataCallback dataCb, Set<EldBroadcastTypes> recordTypes, EldBleConnectionStateChangeCallback connCb, String deviceId) {
        Log.d("BLECONNECTION", "ConnectToEld (1) [" + managerState + "]");
        if (managerState == EldManagerStates.MANAGER_DISCONNECTED) {
            mInstance.mEldBleStateChangeCallback = connCb;
            mInstance.mEldBleDataCallback = dataCb;
            subscribedRecordTypes = EnumSet.copyOf(recordTypes);
            EldScanObject savedEld = null;
            for (EldScanObject eldObj : deviceList) {
                if(eldObj.getDeviceId().equals(deviceId)) {
                    savedEld = eldObj;
                    break;
                }
            }
            if (savedEld == null) {
                return EldBleError.INVALID_VALUE;
            }
            mInstance.mEldDevice = savedEld.getDevice();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mInstance.mEldGatt = mInstance.mEldDevice.connectGatt(mInstance.mAppContext, false, btleGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mInstance.mEldGatt = mInstance.mEldDevice.connectGatt(mInstance.mAppContext, false, btleGattCallback);
            }
            return EldBleError.SUCCESS;
        } else {
            return EldBleError.ELD_CONNECTED;
        }
    }

    /**
     * Connects straight to the given device and skips the scan list. A null device returns
     * INVALID_VALUE, but only after the callbacks and subscriptions have been stored.
     */
    public EldBleError ConnectToEld(EldBleDataCallback dataCb, Set<EldBroadcastTypes> recordTypes, EldBleConnectionStateChangeCallback connCb, BluetoothDevice deviceId) {
        Log.d("BLECONNECTION", "ConnectToEld (0) [" + managerState + "]");
        if (managerState == EldManagerStates.MANAGER_DISCONNECTED) {
            mInstance.mEldBleStateChangeCallback = connCb;
            mInstance.mEldBleDataCallback = dataCb;
            subscribedRecordTypes = EnumSet.copyOf(recordTypes);
            BluetoothDevice savedEld = deviceId;
            if (savedEld == null) {
                return EldBleError.INVALID_VALUE;
            }
            mInstance.mEldDevice = savedEld;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mInstance.mEldGatt = mInstance.mEldDevice.connectGatt(mInstance.mAppContext, false, btleGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mInstance.mEldGatt = mInstance.mEldDevice.connectGatt(mInstance.mAppContext, false, btleGattCallback);
            }
            return EldBleError.SUCCESS;
        } else {
            return EldBleError.ELD_CONNECTED;
        }
    }

    /**
     * Sends "DELETE,from,to" after checking toSeq against the start and end sequence numbers of
     * the last buffer record. For example, with start 10 and end 50, a toSeq of 60 is rejected.
     * fromSeq is checked only for being negative.
     */
    public EldBleError DeleteRecord(int fromSeq, int toSeq) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            if (fromSeq >= 0 && toSeq >= 0) {
                EldLatestRecords latestRecords = EldLatestRecords.getInstance();
                int firstRecord = latestRecords.getLastBufferRecord().getStartSeqNo();
                int lastRecord = latestRecords.getLastBufferRecord().getEndSeqNo();
                // When start is greater than end, the numbers have wrapped. For example, with
                // start 200 and end 20, a toSeq of 100 falls in the gap and is rejected, while 210
                // or 5 is accepted.
                if (firstRecord <= lastRecord) {
                    // Normal increment
                    if (toSeq > lastRecord) return EldBleError.RECORD_OUT_OF_RANGE;
                } else {
                    // Roll-over
                    if ((toSeq < firstRecord) && (toSeq > lastRecord)) return EldBleError.RECORD_OUT_OF_RANGE;
                }
                return bleWrite("DELETE," + fromSeq + "," + toSeq);
            } else {
                return EldBleError.RECORD_OUT_OF_RANGE;
            }
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError DisableAdditionalParameters(EldParameterTypes parameterType) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            // Sends the parameter type's numeric value; EnableAdditionalParameters sends the
            // matching ENABLE command.
            return bleWrite("DISABLE," + parameterType.getValue());
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError DisableWiFi() {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            return bleWrite("DISABLE,2");
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    /**
     * Ends the link in one of three ways. With a characteristic, it turns notifications off,
     * removes the bond and disconnects. With only a GATT, it just disconnects. With neither, it
     * stops any scan and resets the state. The first two paths close the GATT 100 ms later through
     * delayedCloseBle.
     */
    public EldBleError DisconnectEld() {
        Log.d("BLECONNECTION", "DisconnectEld [" + managerState + "]");
        try {
            if (mNotifyCharacteristic != null && mEldGatt != null) {
                Log.d("BLECONNECTION", "mNotifyCharacteristic != null && mEldGatt != null");
                mEldGatt.setCharacteristicNotification(mNotifyCharacteristic, false);
                try {
                    // removeBond is not part of the public BluetoothDevice API, so it is found and
                    // called by reflection. A failure is logged and the disconnect still goes
                    // ahead.
                    Method m = mEldGatt.getDevice().getClass().getMethod("removeBond");
                    m.invoke(mEldGatt.getDevice());
                } catch (Exception ex) {
                    Log.e("BLECONNECTION", "Remove bond failed");
                    Log.e("BLECONNECTION", "exception", ex);
                    ex.printStackTrace();
                }
                mEldGatt.disconnect();
            } else if (mEldGatt != null) {
                Log.d("BLECONNECTION", "mEldGatt != null");
                mEldGatt.disconnect();
            } else {
                Log.d("BLECONNECTION", "mNotifyCharacteristic == NULL mEldGatt == NULL (" + (mNotifyCharacteristic == null) + " " + (mEldGatt == null) + ")");
                // With no GATT there is nothing to disconnect, so the only cleanup left is
                // stopping a scan and resetting the state.
                stopScan();     // clean up any leftover scans
                closeBle();
                if (managerState == EldManagerStates.MANAGER_DISCONNECTED) {
                    return EldBleError.ELD_NOT_CONNECTED;
                } else {
                    return EldBleError.OTHER_ERROR;
                }
            }
        } catch (Exception ex) {
            Log.e("BLECONNECTION", "Disconnection failed, resetting internal state");
            Log.e("BLECONNECTION", "exception", ex);
            ex.printStackTrace();
            closeBle();
            return EldBleError.OTHER_ERROR;
        }
        // closeBle only logs when the GATT is already null, so it may run both from here and from
        // onConnectionStateChange.
        delayedCloseBle();
        return EldBleError.SUCCESS;
    }

    public String EldGetSerial() {
        // Removes the colons from the MAC address; for example, "AA:BB:CC:11:22:33" becomes
        // "AABBCC112233". It throws when mEldDevice is null.
        return mEldDevice.getAddress().replace(":","");
    }

    public EldBleError EnableAdditionalParameters(EldParameterTypes parameterType) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            return bleWrite("ENABLE," + parameterType.getValue());
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    /**
     * Works only after a scan has set btAdapter and only when mAppContext is an Activity; the
     * result arrives in that Activity's onActivityResult with btRequestEnable as the request code.
     */
    public void EnableBluetooth(int btRequestEnable) {
        // Make sure we have Bluetooth
        if (btAdapter != null) {
            if (!btAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The request can only be started from an Activity context
                if (mAppContext instanceof Activity) {
                    ((Activity) mAppContext).startActivityForResult(enableBtIntent, btRequestEnable);
                }
            }
        }
    }

    public EldBleError EnableDTCData(EldDtcCallback dtcCb) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            // The callback is stored before the write, so it stays registered even if the ENABLE
            // command fails to send.
            mDtcCallback = dtcCb;
            return bleWrite("ENABLE,1");
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError EnableFuelData() {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            return bleWrite("ENABLE,0");
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError EnableWiFi() {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            return bleWrite("ENABLE,2");
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public String GetApiVersion() {
        return apiVersion;
    }

    public String GetFirmwareVersion() {
        // Read from the latest data record kept by EldLatestRecords, so it reflects whatever the
        // device last reported in a data record.
        return EldLatestRecords.getInstance().getLastDataRecord().getFirmwareVersion();
    }

    public EldBleError RequestDebugData() {
        Log.i("DEBUG", "Request Debug Data");
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            // Allows one request every 15 s. For example, after a request at 100000 ms, the next
            // one is accepted only after 115000 ms. The timer is set before writing, so a failed
            // write still starts the wait.
            if ((DebugTimer == 0) || (System.currentTimeMillis() > (DebugTimer + 15000))) {
                DebugTimer = System.currentTimeMillis();
                EldBleError err;
                err = bleWrite("DEBUG");
                if (err == EldBleError.SUCCESS) {
                    // First clear data from previous debug requests
                    debugDataQ.clear();
                    eldBleState = EldBleStates.ELD_DEBUG;  // prevents regular data processing from consuming records

                    // Collect and send the debug report in a separate thread
                    Thread debugUpdater = new Thread(new EldDebugSender(mInstance));
                    try {
                        debugUpdater.start();
                    } catch (Exception ex) {
                        Log.e("DEBUG", "debugUpdater.start() failed");
                    }
                }
                return err;
            } else {
                Log.i("DEBUG", "Wait to request debug data");
                return EldBleError.OTHER_ERROR;
            }
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError RequestRecord() {
        // Request latest record
        int seqNo = EldLatestRecords.getInstance().getLastBufferRecord().getStartSeqNo();
        return RequestRecord(seqNo);
    }

    public EldBleError RequestRecord(int seqNo) {
        return RequestRecord(seqNo, seqNo);
    }

    /**
     * Checks both ends against the last buffer record's range, where -1 means the range is not
     * known yet. Firmware older than a fixed threshold gets one REQUEST per sequence number; newer
     * firmware gets a single range request.
     */
    public EldBleError RequestRecord(int fromSeq, int toSeq) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            EldLatestRecords latestRecords = EldLatestRecords.getInstance();
            int firstRecord = latestRecords.getLastBufferRecord().getStartSeqNo();
            int lastRecord = latestRecords.getLastBufferRecord().getEndSeqNo();
            if (firstRecord == -1 || lastRecord == -1) {
                return EldBleError.RECORD_OUT_OF_RANGE;
            }
            // For example, with start 10 and end 50, a range of 5..20 is rejected. With a wrapped
            // range of start 250 and end 5, a value of 100 is rejected, while 252 and 3 pass.
            if (firstRecord <= lastRecord) { // Normal increment
                if (fromSeq < firstRecord || fromSeq > lastRecord) return EldBleError.RECORD_OUT_OF_RANGE;
                if (toSeq < firstRecord || toSeq > lastRecord) return EldBleError.RECORD_OUT_OF_RANGE;
            } else { // Roll-over
                if ((fromSeq > lastRecord) && (fromSeq < firstRecord)) return EldBleError.RECORD_OUT_OF_RANGE;
                if ((toSeq > lastRecord) && (toSeq < firstRecord)) return EldBleError.RECORD_OUT_OF_RANGE;
            }
            // Older firmware gets one single-record request per sequence number
            //  instead of a multi-record request
            String fwVersion = GetFirmwareVersion();
            // The version may contain letters, so keep only the digits
            int fwVersNum = Integer.parseInt(fwVersion.replaceAll("[^0-9]", ""));
            boolean noMulti;
            // For example, "B385" is a B version below 390 and gets single requests, while "3.4.0"
            // parses to 340, which is at least 330, and gets one multi-record request.
            noMulti = (fwVersion.contains("B") && (fwVersNum < 390)) || ((!fwVersion.contains("B")) && (fwVersNum < 330));
            if (noMulti) {
                EldBleError result = EldBleError.SUCCESS;
                // Each bleWrite waits for the previous write's token, so the loop moves at the
                // pace of write confirmations. It stops at the first failure and returns that
                // error.
                for (int seq = fromSeq; seq <= toSeq; seq++) {
                    result = bleWrite("REQUEST,"+seq+","+seq);
                    if (result != EldBleError.SUCCESS) {
                        Log.d("REQUEST", "Single request for sequence " + seq + " failed (" + result + ")");
                        break;
                    }
                }
                return result;
            } else {
                return bleWrite("REQUEST,"+fromSeq+","+toSeq);
            }
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError ResetBleWatchdog() {
        Log.d("BLECONNECTION", "Reset watchdog [" + managerState + "]");
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            // The watchdog command is the single letter "W", framed like every other command.
            return bleWrite("W");
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError ResetEld() {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            EldBleError err;
            err = bleWrite("RESET");
            if (err == EldBleError.SUCCESS) {
                // Disconnect right after a successful reset
                DisconnectEld();
            }
            return err;
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    /**
     * Looks for one device. A missing adapter does not stop the scan; only a disabled adapter
     * does. MANAGER_SCANNING makes onBatchScanResults report the first result and store it in
     * mEldDevice.
     */
    public EldBleError ScanForEld(EldBleScanCallback scanCb) {
        Log.d("BLECONNECTION", "ScanForEld [" + managerState + "]");
        if (managerState != EldManagerStates.MANAGER_DISCONNECTED) {
            return EldBleError.ELD_CONNECTED;
        }
        BluetoothManager btManager = (BluetoothManager) mAppContext.getSystemService(Context.BLUETOOTH_SERVICE);
        btAdapter = btManager.getAdapter();
        if (btAdapter != null) { // Make sure we have a BT adapter, then check that it's enabled
            if (!btAdapter.isEnabled()) {
                return EldBleError.BLUETOOTH_NOT_ENABLED;
            }
        }
        mEldBleScanCallback = scanCb;
        managerState = EldManagerStates.MANAGER_SCANNING;
        startScan();
        return EldBleError.SUCCESS;
    }

    /**
     * Same checks as ScanForEld, but MANAGER_SCANNING_LIST makes onBatchScanResults report every
     * result as a sorted list. The list is renewed first so that a later ConnectToEld by id does
     * not match stale entries.
     */
    public EldBleError ScanForElds(EldBleScanCallback scanCb) {
        // List version of previous function
        Log.d("BLECONNECTION", "ScanForElds [" + managerState + "]");
        if (managerState != EldManagerStates.MANAGER_DISCONNECTED) {
            return EldBleError.ELD_CONNECTED;
        }
        BluetoothManager btManager = (BluetoothManager) mAppContext.getSystemService(Context.BLUETOOTH_SERVICE);
        btAdapter = btManager.getAdapter();
        if (btAdapter != null) { // Make sure we have a BT adapter, then check that it's enabled
            if (!btAdapter.isEnabled()) {
                return EldBleError.BLUETOOTH_NOT_ENABLED;
            }
        }
        mEldBleScanCallback = scanCb;
        managerState = EldManagerStates.MANAGER_SCANNING_LIST;
        deviceList = new ArrayList<>();
        startScan();
        return EldBleError.SUCCESS;
    }

    public EldBleError SendSpecialString(String specialString) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            // The limit is 15 characters of payload; for example, "ABC" goes out as "SPECIAL,ABC".
            if (specialString.length() > 15) {
                return EldBleError.INVALID_LENGTH;
            } else {
                return bleWrite("SPECIAL," + specialString);
            }
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError SetEngineHours(int engineHours) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            if (engineHours < 0) {
                return EldBleError.INVALID_VALUE;
            } else {
                return bleWrite("SETHOURS," + engineHours);
            }
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError SetOdometer(int odometer) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            if (odometer < 0) {
                return EldBleError.INVALID_VALUE;
            } else {
                return bleWrite("SETODO," + odometer);
            }
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError SetRecordingInterval(int intervalMs) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            // The accepted range is 15000 to 3600000 ms inclusive, which is 15 s to 1 h.
            if (intervalMs < 15000 || intervalMs > 3600000) {
                return EldBleError.INVALID_VALUE;
            } else {
                return bleWrite("INTERVAL," + intervalMs);
            }
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError SetTime(long unixTimeMs) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            // Negative times are rejected; 0 is accepted and sent as "SETTIME,0".
            if (unixTimeMs < 0) {
                return EldBleError.INVALID_VALUE;
            } else {
                return bleWrite("SETTIME," + unixTimeMs);
            }
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public EldBleError SetVin(String vin) {
        if (managerState != EldManagerStates.MANAGER_CONNECTED || mNotifyCharacteristic == null) {
            return EldBleError.ELD_NOT_CONNECTED;
        }
        // A VIN may have up to 17 characters and is sent as "S,<vin>".
        if (vin.length() > 17) {
            return EldBleError.INVALID_LENGTH;
        } else {
            return bleWrite("S," + vin);
        }
    }

    /**
     * Starts a server download of the image chosen for this device's MAC and current firmware,
     * then starts EldFirmwareUpdater in CHECK_DOWNLOAD to wait for the file and flash it.
     * reqVersion is URL-encoded; the current firmware version is inserted as it is.
     */
    public EldBleError StartUpdate(EldFirmwareUpdateCallback fwCb, @Nullable String reqVersion) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            disconnectDetected = false;
            mEldFirmwareUpdateCallback = fwCb;
            firmwareDownload = new EldFirmwareDownload();
            Uri fwURI;
            if (reqVersion != null && reqVersion.length() > 0) {
                fwURI = Uri.parse("https://fleet.telematics.example/eld/get.php?mac=" + mEldDevice.getAddress().replace(":", "") + "&firmware=" + GetFirmwareVersion() + "&reqversion=" + Uri.encode(reqVersion));
            } else {
             fwURI = Uri.parse("https://fleet.telematics.example/eld/get.php?mac=" + mEldDevice.getAddress().replace(":", "") + "&firmware=" + GetFirmwareVersion());
            }
            // The id is kept in fwDownloadId so that the updater can ask CheckDownloadStatus about
            // this download.
            fwDownloadId = firmwareDownload.DownloadData(fwURI, mInstance);
            mEldFirmwareUpdateCallback.onUpdateNotification("Status: Downloading firmware update file from server");
            updateThread = new Thread(new EldFirmwareUpdater(mInstance));
            updateThread.start();
            return EldBleError.SUCCESS;
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    /**
     * fileURI is treated as a file-system path and wrapped with Uri.fromFile later, so content
     * URIs are not accepted here. The updater starts in CHECK_LOCALFILE.
     */
    public EldBleError StartUpdateLocal(EldFirmwareUpdateCallback fwCb, String fileURI) {
        if (managerState == EldManagerStates.MANAGER_CONNECTED && mNotifyCharacteristic != null) {
            disconnectDetected = false;
            mEldFirmwareUpdateCallback = fwCb;

            updateThread = new Thread(new EldFirmwareUpdater(mInstance, fileURI));
            updateThread.start();
            return EldBleError.SUCCESS;
        } else {
            return EldBleError.ELD_NOT_CONNECTED;
        }
    }

    public void UpdateSubscribedRecordTypes(Set<EldBroadcastTypes> recordTypes) {
        // EnumSet.copyOf throws when given an empty collection that is not an EnumSet, and the old
        // subscriptions are then kept.
        subscribedRecordTypes = EnumSet.copyOf(recordTypes);
    }

    /**
     * This runnable looks for a downloaded firmware image and transfers the data to the connected ELD
     */
    private class EldFirmwareUpdater implements Runnable {
        /**
         * Current step of a state machine that moves from CHECK_DOWNLOAD or CHECK_LOCALFILE
         * through INIT_UPDATE, a SEND_FILE_BYTES loop and FINALIZE_UPDATE to EXIT_UPDATE. A flash
         * error sends it back to SEND_FILE_BYTES at the reported chunk.
         */
        private EldFirmwareUpdateStates curState;
        BufferedInputStream inputStream = null;
        InputStream fileStream = null;
        private String fileUri;
        EldManager eldInstance;
        /**
         * Twenty bytes: a four-byte header followed by a 16-byte chunk of the image.
         */
        byte data[];
        /**
         * addressWord is the index of the next chunk, transmitSize the chunk length, and timeDelay
         * counts one-second polls in CHECK_DOWNLOAD.
         */
        int addressWord = 0, transmitSize = 16, pktCount = 0, timeDelay = 0;
        long updateStartTime = 0; // Update start time in milliseconds
        int updateErrorCount = 0; // Error count for this update
        String msgStr;


        /**
         * Used by StartUpdate; the image path is learned later from downloadStatusQ.
         */
        EldFirmwareUpdater(EldManager m) {
            eldInstance = m;
            curState = EldFirmwareUpdateStates.CHECK_DOWNLOAD;
            data = new byte[20];
        }

        /**
         * Used by StartUpdateLocal with a known file path.
         */
        EldFirmwareUpdater(EldManager m, String uri) {
            eldInstance = m;
            curState = EldFirmwareUpdateStates.CHECK_LOCALFILE;
            fileUri = uri;
            data = new byte[20];
        }

        // On a "Flash: Error <n>" message, rewind the file to chunk n and resume sending from there.
        void processFirmwareFlashError(String errorString) throws IOException, InterruptedException {
            // Reads the field msgStr, which callers have just set to the same trimmed line. For
            // "Flash: Error 42", the 13 characters of the prefix are cut off to give 42; the
            // stream rewinds to the mark at file start and skips 16 × 42 = 672 bytes, so chunk 42
            // is sent again.
            if (msgStr.contains("Flash: Error ")) {
                updateErrorCount++;
                int errorAddress = Integer.parseInt(msgStr.substring(13));
                inputStream.reset();
                inputStream.skip(transmitSize * errorAddress);
                addressWord = errorAddress;
                // Clear queue
                while (msgStr != null) {
                    // Drops messages already queued that refer to chunks sent after the failed
                    // one. The loop ends when poll returns null, which leaves msgStr null.
                    msgStr = updateMessageQ.poll(0, TimeUnit.MILLISECONDS);
                }
                curState = EldFirmwareUpdateStates.SEND_FILE_BYTES;
            }
        }

        public void run() {
            try {
                while (true) {
                    switch (curState) {
                        case CHECK_DOWNLOAD:
                            msgStr = "";
                            try {
                                // Waits up to 1 s per pass. If more than 100 passes bring nothing,
                                // which is about 100 s, the download counts as failed.
                                msgStr = downloadStatusQ.poll(1000, TimeUnit.MILLISECONDS);
                                Log.i("ELD_FW_UPDATE", "download message: " + msgStr);
                                // The download status is checked on every pass, so a result
                                // containing "ERROR" stops the update even while messages are
                                // still arriving.
                                String downloadResult = firmwareDownload.CheckDownloadStatus(fwDownloadId);
                                if (downloadResult.contains("ERROR") || (timeDelay > 100 && msgStr == null)) {
                                    // Something went wrong, abort
                                    mEldFirmwareUpdateCallback.onUpdateNotification("Status: Error downloading " + downloadResult);
                                    eldBleState = EldBleStates.ELD_NORMAL;
                                    return;
                                } else {    // No errors, keep looping
                                    timeDelay++;
                                    fileUri = downloadResult.replace("STATUS_SUCCESSFUL Filename:", "");
                                }
                            } catch (Exception ex) {
                                Log.w("ELD_FW_UPDATE", ex.getMessage());
                                mEldFirmwareUpdateCallback.onUpdateNotification("Status: Exception - Error downloading " + ex.getMessage());
                                eldBleState = EldBleStates.ELD_NORMAL;
                                return;
                            }
                            if (msgStr != null) {
                                Log.i("ELD_FW_UPDATE", "download completed");
                                curState = EldFirmwareUpdateStates.INIT_UPDATE;
                                try {
                                    // The queued message gives the image location; a leading
                                    // "file:" is removed before it is parsed as a Uri.
                                    Uri downloadPath = Uri.parse(msgStr.replace("file:", ""));
                                    fileStream = eldInstance.mAppContext.getContentResolver().openInputStream(downloadPath);
                                    inputStream = new BufferedInputStream(fileStream);
                                    downloadFilesize = inputStream.available();
                                    // An empty image from the server is taken to mean the device
                                    // already has the latest firmware, and nothing is flashed.
                                    if (downloadFilesize == 0) {
                                        mEldFirmwareUpdateCallback.onUpdateNotification("Status: Already on latest release");
                                        eldBleState = EldBleStates.ELD_NORMAL;
                                        return;
                                    }
                                    // The mark limit is larger than the whole file, so reset() can
                                    // return to the start even after every byte has been read.
                                    inputStream.mark(downloadFilesize + transmitSize);
                                    Thread.sleep(3000);
                                } catch (Exception ex) {
                                    Log.w("ELD_FW_UPDATE", ex.getMessage());
                                    mEldFirmwareUpdateCallback.onUpdateNotification("Status: Error processing downloaded file ");
                                    eldBleState = EldBleStates.ELD_NORMAL;
                                    return;
                                }
                            }
                            break;
                        case CHECK_LOCALFILE:
                            if (fileUri != null) {
                                curState = EldFirmwareUpdateStates.INIT_UPDATE;
                                try {
                                    // The path is turned into a file Uri and opened through the
                                    // content resolver, which handles file Uris as well as content
                                    // Uris.
                                    Uri filePath = Uri.fromFile(new File(fileUri));
                                    Log.i("ELD_FW_UPDATE", "file uri: " + filePath);

                                    ContentResolver resolver = eldInstance.mAppContext.getContentResolver();
                                    fileStream = resolver.openInputStream(filePath);

                                    inputStream = new BufferedInputStream(fileStream);
                                    downloadFilesize = inputStream.available();
                                    inputStream.mark(downloadFilesize + transmitSize);
                                    Thread.sleep(3000);
                                } catch (Exception ex) {
                                    Log.w("ELD_FW_UPDATE", ex.getMessage());
                                    mEldFirmwareUpdateCallback.onUpdateNotification("Status: Error processing local file ");
                                    eldBleState = EldBleStates.ELD_NORMAL;
                                    return;
                                }
                            }
                            break;
                        case INIT_UPDATE:
                            mEldFirmwareUpdateCallback.onUpdateNotification("Status: Initiating firmware update " + downloadFilesize);
                            updateStartTime = System.currentTimeMillis();
                            updateErrorCount = 0;
                            Log.d("ELD_FW_UPDATE", "firmware size = " + downloadFilesize);
                            // STARTFLASH carries the image size and goes out as a normal write
                            // with response; only the chunks after it use no-response writes.
                            bleWrite("STARTFLASH," + downloadFilesize);
                            // Firmware chunks are written without response
                            mNotifyCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                            // wait for Flash: Ready
                            try {
                                // Blocks for the next "Flash" line, since onCharacteristicChanged
                                // routes such lines here. Any reply other than "Flash: Ready" ends
                                // the update.
                                msgStr = updateMessageQ.take();
                                msgStr = msgStr.trim();
                                Log.i("ELD_FW_MSG", "[" + msgStr + "]");
                                if (msgStr.contains("Flash: Ready")) {
                                    Thread.sleep(5000);
                                    curState = EldFirmwareUpdateStates.SEND_FILE_BYTES;
                                } else {
                                    curState = EldFirmwareUpdateStates.EXIT_UPDATE;
                                    if (eldInstance.disconnectDetected) {
                                        mEldFirmwareUpdateCallback.onUpdateNotification("Status: Error disconnect detected 1");
                                    } else {
                                        mEldFirmwareUpdateCallback.onUpdateNotification("Status: Update failed to start");
                                    }
                                }
                            } catch (Exception ex) {
                                Log.w("ELD_FW_UPDATE", ex.getMessage());
                            }
                            break;
                        case SEND_FILE_BYTES:
                            // The header holds the sequence byte, a marker chosen by transmitSize,
                            // and the chunk index in big-endian order. For example, addressWord
                            // 300 (0x012C) gives data[2] = 1 and data[3] = 44, and addressWord
                            // then becomes 301.
                            data[0] = txSeqNo++;
                            if (transmitSize == 16) {
                                data[1] = (byte) 0xfe;
                            } else if (transmitSize == 64) {
                                data[1] = (byte) 0xfd;
                            } else {
                                Log.e("ELD_FW_UPDATE", "invalid transmit size");
                            }
                            data[2] = (byte) (addressWord >> 8);
                            data[3] = (byte) (addressWord++);
                            // Send next chunk of firmware file to BLE Gateway
                            inputStream.read(data, 4, transmitSize);
                            // The hex dump logs the four header bytes and then the payload in
                            // groups of eight.
                            StringBuilder printhex = new StringBuilder();
                            printhex.append(String.format("%02x %02x %02x%02x ", data[0], data[1], data[2], data[3]));
                            for (int i = 4; i < transmitSize; i += 8) {
                                printhex.append(String.format("%02x%02x%02x%02x%02x%02x%02x%02x ", data[i], data[i + 1], data[i + 2], data[i + 3],
                                        data[i + 4], data[i + 5], data[i + 6], data[i + 7]));
                            }
                            Log.i("ELD_FW_UPDATE", "SENDING: 0x" + printhex);
                            // No delay is used; the writes are paced only by the tokens that
                            // onCharacteristicWrite returns while in ELD_FIRMWARE_UPDATE state.
                            if (sendPacket(data, 0) != EldBleError.SUCCESS) {
                                curState = EldFirmwareUpdateStates.EXIT_UPDATE;
                                if (eldInstance.disconnectDetected) {
                                    mEldFirmwareUpdateCallback.onUpdateNotification("Status: Error disconnect detected 2");
                                } else {
                                    mEldFirmwareUpdateCallback.onUpdateNotification("Status: Update packet failed to send");
                                }
                                break;
                            }
                            // Check whether the ELD reported a flash error
                            try {
                                // A zero-wait poll between chunks catches a reported flash error
                                // without slowing the transfer when there is none.
                                msgStr = updateMessageQ.poll(0, TimeUnit.MILLISECONDS);
                                // Trim whitespace if msgStr isn't null
                                if (msgStr != null) {
                                    msgStr = msgStr.trim();
                                    Log.i("ELD_FW_MSG", "[" + msgStr + "]");
                                    if (msgStr.contains("Flash: Error ")) {
                                        processFirmwareFlashError(msgStr);
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                Log.w("ELD_FW_UPDATE", ex.getMessage());
                            }
                            // Update UI every 1024 bytes
                            if (((addressWord + 1) % (1024 / transmitSize)) == 0) {
                                // With 16-byte chunks, 1024 / 16 = 64. addressWord was already
                                // increased, so for example when the next index is 63 the count
                                // (63 + 1) × 16 = 1024 is reported.
                                mEldFirmwareUpdateCallback.onUpdateNotification("Status: Bytes Uploaded: " + Integer.toString((addressWord + 1) * transmitSize, 10));
                            }
                            try {
                                // Sending continues while the stream still has bytes available;
                                // after the last chunk it moves on to FINALIZE_UPDATE.
                                curState = inputStream.available() > 0 ? EldFirmwareUpdateStates.SEND_FILE_BYTES : EldFirmwareUpdateStates.FINALIZE_UPDATE;
                            } catch (Exception ex) {
                                Log.w("ELD_FW_UPDATE", ex.getMessage());
                            }
                            break;
                        case FINALIZE_UPDATE:
                            Log.i("ELD_FW_UPDATE", "FINALIZE_UPDATE");
                            try {
                                // Waits up to 5 s for a late error about the final chunks before
                                // ending the flash.
                                msgStr = updateMessageQ.poll(5000, TimeUnit.MILLISECONDS);
                                // Trim whitespace if msgStr isn't null
                                if (msgStr != null) {
                                    msgStr = msgStr.trim();
                                    Log.i("ELD_FW_MSG", "[" + msgStr + "]");
                                    if (msgStr.contains("Flash: Error ")) {
                                        processFirmwareFlashError(msgStr);
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                Log.w("ELD_FW_UPDATE", ex.getMessage());
                            }
                            // Send ENDFLASH to finish the update
                            bleWrite("ENDFLASH");
                            // The command goes out through bleWrite and is then built again with
                            // the next sequence byte and written directly to the GATT, without
                            // waiting on writeSucceededQ.
                            byte[] endFlashBytes = "ENDFLASH".getBytes();
                            byte endFlash[] = new byte[endFlashBytes.length + 1];
                            System.arraycopy(endFlashBytes, 0, endFlash, 1, endFlashBytes.length);
                            endFlash[0] = txSeqNo++;
                            pktCount = 0;
                            mNotifyCharacteristic.setValue(endFlash);
                            if (eldInstance != null && eldInstance.mEldGatt != null)
                                eldInstance.mEldGatt.writeCharacteristic(mNotifyCharacteristic);

                            try {
                                // Wait for the flash result
                                msgStr = updateMessageQ.take();
                                // If take() was interrupted, msgStr keeps its previous value and
                                // the checks below use that value.
                                msgStr = msgStr.trim();
                                Log.i("ELD_FW_MSG", "[" + msgStr + "]");
                            } catch (Exception ex) {
                                Log.w("ELD_FW_UPDATE", ex.getMessage());
                            }
                            // A reply with neither Success nor Error produces no notification, but
                            // the update still ends.
                            if (msgStr.contains("Flash: Success"))
                                mEldFirmwareUpdateCallback.onUpdateNotification("Status: Update successful");
                            else if (msgStr.contains("Flash: Error"))
                                mEldFirmwareUpdateCallback.onUpdateNotification("Status: Update failed");
                            // The elapsed time uses integer division, so 59999 ms is logged as 59
                            // seconds.
                            Log.d("ELD_FW_UPDATE", "Update completed in " + ((System.currentTimeMillis() - updateStartTime) / 1000) + " seconds with " + updateErrorCount + " errors\r\n");
                            curState = EldFirmwareUpdateStates.EXIT_UPDATE;
                            break;
                        case EXIT_UPDATE:
                            Log.i("ELD_FW_UPDATE", "EXIT_UPDATE");
                            updateCleanup();
                            return;
                    }
                }
            } catch (Exception ex) {
                Log.w("ELD_FW_UPDATE", "Firmware update interrupted: " + ex.getMessage());
                updateCleanup();
                curState = EldFirmwareUpdateStates.EXIT_UPDATE;
                mEldFirmwareUpdateCallback.onUpdateNotification("Status: Error disconnect detected 3");
                eldBleState = EldBleStates.ELD_NORMAL;
                return;
            }
        }

        /**
         * If the first close throws, the second stream is not closed. The write type and
         * eldBleState are restored in every case.
         */
        void updateCleanup() {
            try {
                inputStream.close();
                fileStream.close();
            } catch (Exception ioex) {
                Log.i("ELD_FW_UPDATE", ioex.getMessage());
                // ignore close failures
            }
            // Read from the instance at call time, because a disconnect may already have set the
            // characteristic to null.
            BluetoothGattCharacteristic notifyChar = eldInstance.mNotifyCharacteristic;
            if (notifyChar != null) {
                notifyChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT); // back to writes with response
            }
            eldInstance.eldBleState = EldBleStates.ELD_NORMAL;
        }

    }

    /**
     * This is a runnable to check online if a new image is available for this device
     */

    private class EldFirmwareVersionChecker implements Runnable {
        /**
         * Keeps no state; it writes only firmwareAvailable.
         */
        EldFirmwareVersionChecker() {
            // nothing required in the constructor
        }

        /**
         * GETs the check URL for this device and its current firmware and reads up to 10 bytes. A
         * first byte of 0x30 stores "0"; otherwise the bytes read are stored. Every error is
         * swallowed and firmwareAvailable is left unchanged.
         */
        public void run() {
            HttpURLConnection urlConnection;
            byte[] data = new byte[20];
            try {
                String urladdress = "https://fleet.telematics.example/eld/get.php?mac=" + mEldDevice.getAddress().replace(":","")+"&firmware="+GetFirmwareVersion()+"&check=1";
                int bytesread;
                URL url = new URL(urladdress);
                urlConnection = (HttpURLConnection)url.openConnection();
                try {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    // On an empty body read returns -1, the String constructor below then throws,
                    // and the exception is swallowed.
                    bytesread = in.read(data,0, 10);
                    //get the version
                    if (data[0] == 0x30) {
                        // returned zero
                        firmwareAvailable = "0";
                    } else {
                        firmwareAvailable = new String(data, 0, bytesread, StandardCharsets.UTF_8);
                    }
                }
                finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // Ignore errors, don't do anything
            }
        }
    }


    /**
     * This is a runnable to send debug content to the debug server.
     *   It uses the debugDataQ to capture the report and then sends
     *   it to a URL in the method run().
     *   The last line of the debug report (when nothing more is to be
     *   sent) is "DEBUG: output completed".
     */
    private class EldDebugSender implements Runnable {
        /**
         * Collects debug lines until it sees the end marker or 10 polls in a row come back empty.
         */
        EldManager eldInstance;
        String msgStr;
        /**
         * Counts consecutive empty one-second polls. A line containing "DEBUG:" sets it back to 0,
         * so collection stops after about 10 s without such lines.
         */
        int timeout = 0;
        boolean foundEnd = false;

        EldDebugSender(EldManager m) { eldInstance = m; }

        public void run() {
            String result;
            Log.d("DEBUG", "Collecting Debug Data");
            try {
                StringBuilder debugString = new StringBuilder();

                // Loop until we find the end of a string or time out
                while (!foundEnd && timeout < 10) {
                    // Cleared before each poll so that a timeout is seen as null and not as the
                    // previous line.
                    msgStr = null;
                    msgStr = (String) debugDataQ.poll(1000, TimeUnit.MILLISECONDS);
                    if (msgStr != null) {
                        debugString.append(msgStr);
                        if (msgStr.contains("DEBUG: output completed")) {
                            foundEnd = true;
                        }
                        if (msgStr.contains("DEBUG:")) {
                            timeout = 0; // Reset timeout timer if we're still getting data
                        }
                    } else {
                        timeout++;
                    }
                }
                if (timeout >= 10) {
                    Log.d("DEBUG", "Debug receive timed out");
                }
                // An empty collection means no line arrived, and nothing is posted.
                if (!debugString.toString().equals("")) {   // not empty string
                    Log.d("DEBUG", "Preparing to send debug report");
                    URL url = new URL("https://fleet.telematics.example/eld/debug.php");
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try {
                        // Insert app name
                        debugString.insert(0, "App Name: " + getApplicationName(eldInstance.mAppContext) + "\r\n");
                        // Insert API version number
                        debugString.insert(0, "API Version: " + GetApiVersion() + "\r\n");
                        // Each insert goes to the front, so the report starts with Android SDK,
                        // then API Version, then App Name, followed by the collected lines.
                        debugString.insert(0, "Android SDK: " + Build.VERSION.SDK_INT + "\r\n");

                        // The form carries the device serial, the whole report and action=upload.
                        Uri.Builder builder = new Uri.Builder()
                                .appendQueryParameter("source", eldInstance.EldGetSerial())
                                .appendQueryParameter("data", debugString.toString())
                            .appendQueryParameter("action", "upload");
                        String query = builder.build().getEncodedQuery();
                        httpURLConnection.setFixedLengthStreamingMode(query.getBytes().length);
                        PrintWriter out = new PrintWriter(httpURLConnection.getOutputStream());
                        out.print(query);
                        out.close();
                        Log.d("DEBUG", "Sending debug report");
                        httpURLConnection.connect();
                        int code = httpURLConnection.getResponseCode();
                        // A non-200 code is appended straight after the text without a space, for
                        // example "Error sending debug report500".
                        result = (code == HttpURLConnection.HTTP_OK) ? "Debug report logged successfully" : "Error sending debug report" + code;
                        Log.d("DEBUG", result);
                    } finally {
                        httpURLConnection.disconnect();
                    }
                } else {
                    Log.d("DEBUG", "No data to send");
                }
                // While in ELD_DEBUG state, onCharacteristicWrite adds no token, so the queue is
                // reset to exactly one token to keep the next sendPacket from blocking.
                eldBleState = EldBleStates.ELD_NORMAL; // Debug report finished, back to normal
                // Reset the write queue so the next sendPacket() doesn't block
                writeSucceededQ.clear();
                writeSucceededQ.add("dummy");
            } catch (Exception ex) {
                Log.e("DEBUG","Debug Exception");
                ex.printStackTrace();
                // The same state and token reset runs after a failure, so the link leaves debug
                // mode whatever happened.
                eldBleState = EldBleStates.ELD_NORMAL; // Going back to normal state even though exception occurred
                // Reset the write queue so the next sendPacket() doesn't block
                writeSucceededQ.clear();
                writeSucceededQ.add("dummy");
            }
        }
    }

    /**
     * Bluetooth state broadcast receiver section
     */
    private IntentFilter    bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    /**
     * Reacts to the adapter being switched off while connected. It closes the GATT itself and
     * tells the app that the link is disconnected. It neither sets disconnectDetected nor
     * interrupts an update thread.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // When the extra is missing, ERROR is returned, which matches neither case and is
                // ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch(state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("BLECONNECTION", "Bluetooth disabled");
                        // Report the disconnect to the app ourselves since the adapter went off
                        if ((mEldBleStateChangeCallback != null) && (managerState == EldManagerStates.MANAGER_CONNECTED)) {
                            Log.d("BLECONNECTION", "Manually calling mEldBleStateChangeCallback and discarding connection");
                            closeBle();
                            mEldBleStateChangeCallback.onConnectionStateChange(BluetoothProfile.STATE_DISCONNECTED);
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("BLECONNECTION", "Bluetooth enabled");
                        break;
                }
            }
        }
    };

    /**
     * Bluetooth GATT called methods:
     *
     * BluetoothGattCallback:
     *
     *   onCharacteristicChanged (BluetoothGatt, BluetoothGattCharacteristic)     data arriving
     *   onCharacteristicRead (BluetoothGatt, BluetoothGattCharacteristic, int)   * not used
     *   onCharacteristicWrite (BluetoothGatt, BluetoothGattCharacteristic, int)  *
     *   onConnectionStateChange (BluetoothGatt, int, int)                        *
     *   onDescriptorRead (BluetoothGatt, BluetoothGattDescriptor, int)           * not used
     *   onDescriptorWrite (BluetoothGatt, BluetoothGattDescriptor, int)          * not used
     *   onServicesDiscovered (BluetoothGatt, int status)                         * special handling for notifications
     */
    private final BluetoothGattCallback btleGattCallback = new BluetoothGattCallback() {

        // Accepts only packets from mNotifyCharacteristic, compared by reference. Each packet is
        // one sequence byte and a text payload. Payloads are joined and cut into CRLF lines, and
        // each line is routed by eldBleState.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // This is where we handle the messages that arrive via btle.
            // The first byte of the array is the sequence number, followed by the payload data.  We
            // need to perform the reassembly and verification that we got the messages in order.
            if ((mNotifyCharacteristic == null) || (mNotifyCharacteristic != characteristic)) {
                return;
            }
            byte[] array_byte = characteristic.getValue();
            // array_byte[0] = seq, array_byte[1..n] = data
            int newRxSeqNo = (array_byte[0] & 0xff);
            // The first byte is read as 0 to 255. For example, after 255 the next packet must be
            // 0. On a gap the unfinished text is thrown away, but the new payload is still kept as
            // the start of the next line.
            if (((rxSeqNo + 1) % 256) != newRxSeqNo) {
                Log.e("BLEINPUT", "discarding partial: [" + partialString + "]");
                partialString = "";
            }
            rxSeqNo = newRxSeqNo;
            byte[] sub = Arrays.copyOfRange(array_byte, 1, array_byte.length);
            // The payload is decoded with the platform default charset.
            String winRecord = new String(sub);
            partialString += winRecord;
            // Each pass removes one complete line with its CRLF; for example, "A\r\nB" gives the
            // line "A\r\n" and leaves "B" for the next packet.
            while (partialString.contains("\r\n")) {
                String line = partialString.substring(0, partialString.indexOf("\r\n") + 2);
                try {
                    partialString = partialString.substring(partialString.indexOf("\r\n") + 2);
                } catch (Exception except) {
                    partialString = "";
                }
                // Any line containing "Flash" moves the state to firmware update, so the flash
                // replies reach updateMessageQ. It stays there until the updater or debug sender
                // sets it back to normal.
                if (line.contains("Flash")) {
                    eldBleState = EldBleStates.ELD_FIRMWARE_UPDATE;
                }
                switch (eldBleState) {
                    case ELD_NORMAL: {
                        // The callbacks below receive the record EldLatestRecords holds for the
                        // type that was identified, and only for subscribed types.
                        EldBroadcastTypes bct = ProcessEldData.IdentifyBroadcastType(line);
                        switch (bct) {
                            case ELD_DATA_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_DATA_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLastDataRecord(), EldBroadcastTypes.ELD_DATA_RECORD);
                                }
                                break;
                            case ELD_BUFFER_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_BUFFER_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLastBufferRecord(), EldBroadcastTypes.ELD_BUFFER_RECORD);
                                }
                                break;
                            case ELD_FUEL_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_FUEL_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLatestFuelDataRec(), EldBroadcastTypes.ELD_FUEL_RECORD);
                                }
                                break;
                            case ELD_CACHED_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_CACHED_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLastCachedDataRec(), EldBroadcastTypes.ELD_CACHED_RECORD);
                                }
                                break;
                            case ELD_ENGINE_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_ENGINE_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLatestEngineRec(), EldBroadcastTypes.ELD_ENGINE_RECORD);
                                }
                                break;
                            case ELD_ASSIST_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_ASSIST_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLatestAssistRecord(), EldBroadcastTypes.ELD_ASSIST_RECORD);
                                }
                                break;
                            case ELD_DIAGNOSTIC_RECORD:
                                // A repeated diagnostic line is skipped. A new one goes to the
                                // data callback when raw diagnostics are subscribed and is posted
                                // to the server otherwise. The continue belongs to the while loop,
                                // so processing moves to the next buffered line.
                                if (!line.equals(dtcString)) {
                                    dtcString = line;   // Updates if we have a new DTC string to process
                                    if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_RAW_DIAGNOSTIC_RECORD))
                                        mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLatestRawDiagnosticRecord(), EldBroadcastTypes.ELD_RAW_DIAGNOSTIC_RECORD);
                                    else
                                        ProcessDTCString(mInstance, line);
                                }
                                // Nothing else to do with line if DTC
                                continue;
                            case ELD_DRIVER_BEHAVIOR_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_DRIVER_BEHAVIOR_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLatestDriverBehaviorRec(), EldBroadcastTypes.ELD_DRIVER_BEHAVIOR_RECORD);
                                }
                                break;
                            case ELD_TRANSMISSION_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_TRANSMISSION_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLatestTransmissionRec(), EldBroadcastTypes.ELD_TRANSMISSION_RECORD);
                                }
                                break;
                            case ELD_EMISSIONS_RECORD:
                                if (subscribedRecordTypes.contains(EldBroadcastTypes.ELD_EMISSIONS_RECORD)) {
                                    mEldBleDataCallback.OnDataRecord(EldLatestRecords.getInstance().getLatestEmissionsRec(), EldBroadcastTypes.ELD_EMISSIONS_RECORD);
                                }
                                break;
                            // Unrecognised lines are logged with their CRLF trimmed and are
                            // otherwise ignored.
                            case ELD_UNKNOWN:
                                Log.w("BLEINPUT", "malformed or unknown record type: [" + line.trim() + "]");
                                break;
                        }
                        break;
                    }
                    case ELD_FIRMWARE_UPDATE: {
                        try {
                            // Fails once 100 lines are waiting; the line is then dropped and the
                            // failure logged.
                            updateMessageQ.add(line);
                        } catch (Exception e) {
                            Log.w("ELD_FW_UPDATE", e.getMessage());
                        }
                        break;
                    }
                    case ELD_DEBUG: {
                        try {
                            // Fails once 20 lines are waiting, and further lines of that report
                            // are lost.
                            debugDataQ.add(line);
                        } catch (Exception e) {
                            Log.w("DEBUG", e.getMessage());
                        }
                        break;
                    }
                    case ELD_UNKNOWN: {
                        Log.w("DATA", "unknown state");
                    }
                }
            }
        }

        // Supplies the write tokens for sendPacket. During an update every result gives a token,
        // and a "Failed" token makes the next send fail. In normal state a failed write is written
        // again, and a token appears only after a success. In ELD_DEBUG state no token is added at
        // all.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Called when the write to the ELD is completed, either successfully or otherwise.
            // In normal state a failed write is tried again.
            try {
                if (eldBleState == EldBleStates.ELD_FIRMWARE_UPDATE) {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        writeSucceededQ.add("Failed");
                    } else {
                        writeSucceededQ.add("Success");
                    }
                } else if (eldBleState == EldBleStates.ELD_NORMAL) {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        Log.d("sendPacket", "writeCharacteristic failed, trying again");
                        mEldGatt.writeCharacteristic(characteristic);
                    } else {
                        writeSucceededQ.add("Success");
                    }
                }
            } catch (Exception ex) {
                Log.i("", ex.getMessage());
            }
        }

        // On connect it marks the manager connected, starts service discovery and resets the token
        // queue to a single "dummy". On disconnect it flags the event, interrupts any update
        // thread and closes the GATT. The app callback receives every new state, whatever the
        // status.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                managerState = EldManagerStates.MANAGER_CONNECTED;
                // Commands are still refused after this, until onServicesDiscovered has set
                // mNotifyCharacteristic.
                mEldGatt.discoverServices();
                writeSucceededQ.clear();
                writeSucceededQ.add("dummy");
                Log.d("BLECONNECTION", "onConnectionStateChange connect");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read by the updater thread to choose its failure message after the interrupt
                // below.
                disconnectDetected = true;
                Log.d("BLECONNECTION", "onConnectionStateChange disconnect");
                if (updateThread != null)
                    updateThread.interrupt();
                if (mNotifyCharacteristic != null)
                    mEldGatt.setCharacteristicNotification(mNotifyCharacteristic, false);
                closeBle();
            } else {
                Log.d("BLECONNECTION", "onConnectionStateChange other: " + newState);
            }
            if (mEldBleStateChangeCallback != null) {
                mEldBleStateChangeCallback.onConnectionStateChange(newState);
            }
        }

        // The callback only logs the new MTU and status.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Will be called after requestMtu for success or failure
            Log.d("BLECONNECTION", "onMtuChanged - " + mtu + " (" + status + ")");
        }

        // Ignores the status and takes every characteristic with the NOTIFY property, so if there
        // are several the last one found is used. Each of its descriptors is written with
        // ENABLE_NOTIFICATION_VALUE, and the write is tried once more when it does not start.
        @Override
        public void onServicesDiscovered (BluetoothGatt gatt,int status){
            List<BluetoothGattService> gattServices = mEldGatt.getServices();
            for (BluetoothGattService service : gattServices) {
                List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                        mNotifyCharacteristic = gattCharacteristic;
                        List<BluetoothGattDescriptor> descriptor = gattCharacteristic.getDescriptors();
                        for (BluetoothGattDescriptor bluetoothGattDescriptor : descriptor) {
                            mEldGatt.setCharacteristicNotification(gattCharacteristic, true);
                            bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            boolean boolTmp = mEldGatt.writeDescriptor(bluetoothGattDescriptor);
                            if (!boolTmp) {
                                mEldGatt.writeDescriptor(bluetoothGattDescriptor);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Receives scan results and hands them to mEldBleScanCallback. It always sets managerState
     * back to disconnected before that callback runs, so the app can call ConnectToEld from inside
     * it.
     */
    private ScanCallback mLeScanCallback = new ScanCallback() {

        // Stops the scan 100 ms later on the calling thread's Looper, instead of from inside the
        // scan callback.
        private void delayedStopScan() {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    stopScan();
                }
            }, 100);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Which branch runs depends on whether ScanForElds or ScanForEld started the scan.
            Log.d("BLECONNECTION","onBatchScanResults (empty = " + results.isEmpty() + ") [" + managerState + "]");
            if (!results.isEmpty()) {
                if (managerState == EldManagerStates.MANAGER_SCANNING_LIST) {
                    deviceList = new ArrayList<>();
                    for (ScanResult sr : results) {
                        // Each entry carries the colon-free address as its device id, which
                        // ConnectToEld by id matches later.
                        EldScanObject element = new EldScanObject(sr.a().getAddress().replaceAll(":", ""), sr.b(), sr.a());
                        deviceList.add(element);
                    }
                    // The list is sorted in the reverse of EldScanObject's natural order.
                    Collections.sort(deviceList, Collections.<EldScanObject>reverseOrder());
                    delayedStopScan();
                    managerState = EldManagerStates.MANAGER_DISCONNECTED;
                    mEldBleScanCallback.onScanResult(deviceList);
                } else if (managerState == EldManagerStates.MANAGER_SCANNING) {
                    // Only the first result is used; storing it in mEldDevice lets the
                    // ConnectToEld overload without a device connect to it.
                    ScanResult sr = results.get(0);
                    mEldDevice = sr.a();
                    delayedStopScan();  // stop scanning after the first result
                    EldScanObject result = new EldScanObject(sr.a().getAddress().replaceAll(":",""),sr.b(), sr.a());
                    managerState = EldManagerStates.MANAGER_DISCONNECTED;
                    mEldBleScanCallback.onScanResult(result);
                }
            } else {
                if (managerState == EldManagerStates.MANAGER_SCANNING_LIST) {
                    managerState = EldManagerStates.MANAGER_DISCONNECTED;
                    // The casts pick the list or the single-object onScanResult overload to match
                    // the scan mode.
                    mEldBleScanCallback.onScanResult((ArrayList<EldScanObject>)null);
                } else if (managerState == EldManagerStates.MANAGER_SCANNING) {
                    managerState = EldManagerStates.MANAGER_DISCONNECTED;
                    mEldBleScanCallback.onScanResult((EldScanObject)null);
                }
                delayedStopScan();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            if ((managerState == EldManagerStates.MANAGER_SCANNING_LIST) || (managerState == EldManagerStates.MANAGER_SCANNING)) {
                if (managerState == EldManagerStates.MANAGER_SCANNING_LIST) {
                    mEldBleScanCallback.onScanResult((ArrayList<EldScanObject>)null);
                } else {
                    mEldBleScanCallback.onScanResult((EldScanObject)null);
                }
                delayedStopScan();
                managerState = EldManagerStates.MANAGER_DISCONNECTED;
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Log.d("BLECONNECTION","onScanResult (" + result.toString() + ") [" + managerState + "]");

            // mEldDevice is replaced only when result.c().c() is not null. The scan is stopped and
            // the state reset either way, and mEldBleScanCallback is not called.
            if (result.c().c() != null) {
                mEldDevice = result.a();
            }
            stopScan();
            managerState = EldManagerStates.MANAGER_DISCONNECTED;
            // No callback until we get list (onBatchScanResults)
        }

    };

    /**
     * Only connected, disconnected and the two scanning states are assigned in this class.
     */
    private enum EldManagerStates {
        MANAGER_CONNECTED,
        MANAGER_DISCONNECTED,
        MANAGER_ERROR,
        MANAGER_SCANNING,
        MANAGER_SCANNING_LIST
    }
    /**
     * ELD_NORMAL, ELD_DEBUG and ELD_FIRMWARE_UPDATE each pick where onCharacteristicChanged sends
     * a finished line.
     */
    private enum EldBleStates {
        ELD_NORMAL,
        ELD_DEBUG,
        ELD_FIRMWARE_UPDATE,
        ELD_UNKNOWN };
}
