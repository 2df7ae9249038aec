/*
 * Drives a firmware or file update as an event-driven state machine on its own looper thread.
 * EV_START passes through device status and a firmware lookup (FirmwareMgt or CHFirmwareMgt) that
 * fills mFileList. Each listed file is then fetched through FtpClient or AwsClient into
 * mFileContent and pushed to the tracker: over BLE as a FileTransferStart request followed by a
 * characteristic write, optionally split into 20-byte frames by pushContent, or over USB through
 * XModem. Each step sets mState and posts the next event to mHandler, and complete, failed and
 * notRequired all return to ST_IDLE with the list cleared.
 */
package com.pt.sdk;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pt.TLog;
import com.pt.sdk.request.FileTransferStart;
import com.pt.ws.AwsClient;
import com.pt.ws.CHFirmwareMgt;
import com.pt.ws.Firmware;
import com.pt.ws.FirmwareMgt;
import com.pt.ws.FtpClient;
import com.pt.ws.PtError;
import com.pt.ws.TrackerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import no.nordicsemi.android.ble.WriteRequest;

import t3.c_2;
import no.nordicsemi.android.ble.callback.WriteProgressCallback;

import u3.a_2;
import no.nordicsemi.android.ble.data.DataSplitter;

/**
 * Events are handled one at a time on this thread's looper. The init methods and cancel() write
 * fields from the caller's thread, and the BLE write callbacks read mIsCanceled and the frame
 * counters.
 */
public class TrackerUpdater extends HandlerThread {
    public static final String TAG = "PT";
    /**
     * ST_IDLE is the only state that accepts EV_START, so a new run can begin only after complete,
     * failed or notRequired.
     */
    public static final int ST_IDLE			= 100;
    public static final int ST_DS_RX        = 101;
    public static final int ST_FW_RX        = 102;
    public static final int ST_FILE_RX 		= 103;
    public static final int ST_FILE_PUSH 	= 104;

    /**
     * These are the values of Message.what. Codes 8 and 9 have no case, and any code without a
     * case is only logged.
     */
    public static final int EV_START 		= 0;
    public static final int EV_DS_RCVD		= 1;
    public static final int EV_FW_RCVD		= 2;
    public static final int EV_FILE_RCVD 	= 3;
    public static final int EV_FILE_PUSH	= 4;
    public static final int EV_FILE_PUSHED	= 5;
    public static final int EV_CANCEL  		= 6;
    public static final int EV_EOU			= 7;

    public static final int EV_TIMEOUT      = 10;
    public static final int EV_UPGRADE_NOT_REQUIRED   = 11;
    public static final int EV_ERROR        = 12;

    private static final String UNKNOWN_BLE_DEVICE	= "00:00:00:00:00:00";
    private static final String UNKNOWN_USB_DEVICE	= "/dev/bus/usb/?";

    private static final long RFE_WAIT_TO = 15000;
    protected Handler mHandler = null;
    final TrackerManager mTm;
    public    int mProgress = 0;
    protected int mState = ST_IDLE;
    /**
     * Filled by getFirmware or init(String, Long, byte[]); mFilePos indexes the entry being
     * downloaded or pushed.
     */
    ArrayList<Firmware> mFileList = new ArrayList<Firmware>();
    int mFilePos = 0;
    /**
     * Holds the bytes of the current file; each download overwrites it, and every end of a run
     * sets it back to null.
     */
    protected byte mFileContent[] = null;
    boolean mIsCanceled = false;
    boolean mIsAborted  = false;
    BaseResponse mLastStatus = null;
    /**
     * Data length of the frame being built; the chunker first sets it to all remaining bytes, then
     * caps it at 19.
     */
    int mSendleft=0;
    int mIndex=0;
    int mSeq=0;
    int mNseq=0;

    TrackerUpdater(TrackerManager tm) {
        super("UpgradeHandlerThread", Process.THREAD_PRIORITY_FOREGROUND);
        // getLooper() only returns a looper once the thread has been started, so start() must run
        // before the Handler is built.
        start();
        TLog.i(TAG,"UHT: Starting ...");
        mTm = tm;
        mProgress = 0;
        mHandler = new Handler(this.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                TLog.v(TAG, "ST:"+mState+",EV:"+msg.what);
                switch (msg.what) {
                    case EV_START :
                        if(mState == ST_IDLE) {
                            // getDeviceStatus moves straight to ST_DS_RX and posts EV_DS_RCVD, so
                            // EV_START leads directly into the firmware lookup.
                            getDeviceStatus();
                        } else {
                            failed(-8, "Unhandled: State: "+mState+", Event: "+msg.what);
                        }
                        break;
                    case EV_DS_RCVD:
                        if(mState == ST_DS_RX) {
                            getFirmware();
                        } else {
                            failed(-8, "Unhandled: State: "+mState+", Event: "+msg.what);
                        }
                        break;
                    case EV_FW_RCVD :
                        if(mState == ST_FW_RX) {
                            // The state is set before download(), because download posts
                            // EV_FILE_RCVD, which is accepted only in ST_FILE_RX.
                            mState = ST_FILE_RX;
                            if(mFilePos < mFileList.size()) {
                                Firmware f = mFileList.get(mFilePos);
                                download(f);
                            }
                        } else {
                            TLog.w(TAG, "UHT: Unhandled: State: "+mState+", Event: "+msg.what);
                            failed(-8, "Unhandled: State: "+mState+", Event: "+msg.what);
                        }
                        break;
                    case EV_FILE_RCVD :
                        if(mState == ST_FILE_RX) {
                            mState = ST_FILE_PUSH;
                            Firmware f = mFileList.get(mFilePos);
                            // On BLE, push only announces the file; the bytes are written later by
                            // pushContent when EV_FILE_PUSH arrives.
                            push(f, mFileContent);
                        } else {
                            TLog.w(TAG, "UHT: Unhandled: State: "+mState+", Event: "+msg.what);
                            failed(-8, "Unhandled: State: "+mState+", Event: "+msg.what);
                        }
                        break;
                    case EV_FILE_PUSH:
                        // There is no state check here, and this class never posts EV_FILE_PUSH
                        // itself.
                        pushContent(mFileContent);
                        break;
                    case EV_FILE_PUSHED:
                        if(mState == ST_FILE_PUSH) {
                            // Trace with two files: after the first push mFilePos becomes 1, the
                            // state drops to ST_FILE_RX and EV_FILE_PUSHED is re-posted, which
                            // hits the ST_FILE_RX branch and downloads file 1. After the second
                            // push mFilePos is 2, so EV_EOU completes the run.
                            mFilePos++;
                            if(mFilePos<mFileList.size()) {
                                mState = ST_FILE_RX;
                                mHandler.sendEmptyMessage(EV_FILE_PUSHED);
                            } else {
                                mHandler.sendEmptyMessage(EV_EOU);
                            }
                        } else if(mState == ST_FILE_RX) {
                            if(mFilePos < mFileList.size()) {
                                Firmware f = mFileList.get(mFilePos);
                                download(f);
                            }
                        } else {
                            TLog.w(TAG, "UHT: Unhandled: State: "+mState+", Event: "+msg.what);
                            failed(-8, "Unhandled: State: "+mState+", Event: "+msg.what);
                        }
                        break;
                    case EV_CANCEL:
                        TLog.i(TAG, "UHT: Cancel, State:"+mState);
                        // Accepted in any state. complete() skips the completion callback because
                        // cancel() set mIsCanceled before posting this event.
                        complete();
                        break;
                    case EV_EOU :
                        if(mState == ST_FILE_PUSH) {
                            TLog.i(TAG, "UHT: EOU");
                            complete();
                        } else {
                            TLog.w(TAG, "UHT: Unhandled: State: "+mState+", Event: "+msg.what);
                            failed(-8, "Unhandled: State: "+mState+", Event: "+msg.what);
                        }
                        break;
                    case EV_TIMEOUT:
                        // A timeout matters only while a push is in progress and fails with code
                        // 8; in any other state it is silently dropped.
                        if(mState == ST_FILE_PUSH) {
                            failed(8, "No file ack from device");
                        }
                        break;
                    case EV_UPGRADE_NOT_REQUIRED:
                        if(mState == ST_FW_RX) {
                            notRequired();
                        } else {
                            TLog.w(TAG, "UHT: Unhandled: State: "+mState+", Event: "+msg.what);
                            failed(-8, "Unhandled: State: "+mState+", Event: "+msg.what);
                        }
                        break;
                    default :
                        TLog.w(TAG, "UHT: Unhandled: State: "+mState+", Event: "+msg.what);
                        break;
                }
            }
        };
    }

    /**
     * The flag is set before posting, so the handler and a chunker already writing both see it. If
     * the thread has ended, only the flag changes.
     */
    public void cancel() {
        mIsCanceled = true;
        if(this.isAlive()) {
            mHandler.sendEmptyMessage(EV_CANCEL);
        }
        TLog.d(TAG,"UHT: canceled.");
    }

    /**
     * Resets the same fields as failed and notRequired, but notifies only when the run was not
     * canceled.
     */
    void complete() {
        if(!mIsCanceled) {
            emitCompletedNotifications();
        }
        mState = ST_IDLE;
        mFileList.clear();
        mFilePos = 0;
        mFileContent = null;
        TLog.i(TAG,"UHT: completed.");
    }

    void download(Firmware f) {
        TLog.i(TAG,"UHT: download: "+ f.url);
        Uri uri;
        PtError ptError = new PtError();
        String fileName;
        boolean isFtp = f.url.startsWith("ftp");
        if(isFtp) {
            uri = Uri.parse(f.url);
            fileName = uri.getLastPathSegment();
            FtpClient ftp = new FtpClient();
            mFileContent = ftp.getFile(f.url, ptError);
        } else {
            uri = Uri.parse("http://"+f.url);
            if(!uri.isAbsolute()) {
                failed(6, "Firmware downloaded failed:malformed url");
                return;
            }
            fileName = uri.getLastPathSegment();
            AwsClient awsClient = new AwsClient();
            mFileContent = awsClient.getFile(f.url, ptError);
        }

        // A null or zero-length result counts as a failed download, and the PtError filled by the
        // client supplies the text.
        if(mFileContent == null || mFileContent.length<=0) {
            failed(6, "Downloaded failed:"+ptError.toString());
            return;
        }

        // The started callback and EV_FILE_RCVD are skipped once the thread has stopped, so the
        // run never reaches the push.
        if(this.isAlive()) {
            emitStartedNotifications(fileName);
            mHandler.sendEmptyMessage(EV_FILE_RCVD);
        }
    }

    /**
     * Every emit helper picks the address the same way: in USB mode the USB device name, otherwise
     * the Bluetooth MAC, with the matching placeholder when the device object is null.
     */
    protected void emitCompletedNotifications() {
        String deviceAddress;
        if(mTm.isModeUsb) {
            if(mTm.getUsbDevice() != null) {
                deviceAddress = mTm.getUsbDevice().getDeviceName();
            } else {
                deviceAddress = UNKNOWN_USB_DEVICE;
            }
        } else {
            if(mTm.getBluetoothDevice() != null) {
                deviceAddress = mTm.getBluetoothDevice().getAddress();
            } else {
                deviceAddress = UNKNOWN_BLE_DEVICE;
            }
        }

        mTm.getTrackerManagerCallback().onFileUpdateCompleted(deviceAddress);
    }

    protected void emitErrorNotification(Integer errorCode, String errorTxt) {
        String deviceAddress;
        if(mTm.isModeUsb) {
            if(mTm.getUsbDevice() != null) {
                deviceAddress = mTm.getUsbDevice().getDeviceName();
            } else {
                deviceAddress = UNKNOWN_USB_DEVICE;
            }
        } else {
            if(mTm.getBluetoothDevice() != null) {
                deviceAddress = mTm.getBluetoothDevice().getAddress();
            } else {
                deviceAddress = UNKNOWN_BLE_DEVICE;
            }
        }

        mTm.getTrackerManagerCallback().onFileUpdateFailed(deviceAddress, new TSError(errorCode, errorTxt));
    }

    protected void emitNotRequiredNotifications() {
        String deviceAddress;
        if(mTm.isModeUsb) {
            if(mTm.getUsbDevice() != null) {
                deviceAddress = mTm.getUsbDevice().getDeviceName();
            } else {
                deviceAddress = UNKNOWN_USB_DEVICE;
            }
        } else {
            if(mTm.getBluetoothDevice() != null) {
                deviceAddress = mTm.getBluetoothDevice().getAddress();
            } else {
                deviceAddress = UNKNOWN_BLE_DEVICE;
            }
        }

        mTm.getTrackerManagerCallback().onFwUptodate(deviceAddress);
    }

    protected void emitProgressNotifications(Integer progress) {
        String deviceAddress;
        if(mTm.isModeUsb) {
            if(mTm.getUsbDevice() != null) {
                deviceAddress = mTm.getUsbDevice().getDeviceName();
            } else {
                deviceAddress = UNKNOWN_USB_DEVICE;
            }
        } else {
            if(mTm.getBluetoothDevice() != null) {
                deviceAddress = mTm.getBluetoothDevice().getAddress();
            } else {
                deviceAddress = UNKNOWN_BLE_DEVICE;
            }
        }
        mTm.getTrackerManagerCallback().onFileUpdateProgress(deviceAddress, progress);

    }

    protected void emitStartedNotifications(String fileName) {
        String deviceAddress;
        if(mTm.isModeUsb) {
            if(mTm.getUsbDevice() != null) {
                deviceAddress = mTm.getUsbDevice().getDeviceName();
            } else {
                deviceAddress = UNKNOWN_USB_DEVICE;
            }
        } else {
            if(mTm.getBluetoothDevice() != null) {
                deviceAddress = mTm.getBluetoothDevice().getAddress();
            } else {
                deviceAddress = UNKNOWN_BLE_DEVICE;
            }
        }
        mTm.getTrackerManagerCallback().onFileUpdateStarted(deviceAddress, fileName);

    }

    /**
     * Notifies first and then resets. Unlike complete, it reports the error even after a cancel.
     */
    void failed(Integer errorCode, String errorTxt) {
        emitErrorNotification(errorCode, errorTxt);
        mState = ST_IDLE;
        mFileList.clear();
        mFilePos = 0;
        mFileContent = null;
        TLog.w(TAG,"UHT: Failed, Error:"+errorCode+", cause:"+errorTxt);
    }

    /**
     * No device is queried here; the state just advances so the event chain continues to
     * getFirmware.
     */
    void getDeviceStatus() {
        TLog.i(TAG,"UHT: Get Device Status ");
        mState = ST_DS_RX;
        mHandler.sendEmptyMessage(EV_DS_RCVD);
    }

    void getFirmware() {
        TLog.i(TAG,"UHT: Get Firmware ");
        mState = ST_FW_RX;
        TrackerInfo ti = mTm.mTrackerInfo;
        String product = ti.product;
        // One product string is rewritten before the lookup; the copy below keeps mTm.mTrackerInfo
        // unchanged.
        if(product.equals("PT40"))
            product = "PT40-C";

        TrackerInfo tis = new TrackerInfo(product, ti.SN, ti.mvi, ti.bvi, ti.imei);
        TLog.i(TAG, "Main Version Info:"+tis.mvi.text+","+tis.mvi.level);
        TLog.i(TAG, "BLE Version Info:"+tis.bvi.text+","+tis.bvi.level);
        List<Firmware> fws = null;
        PtError ptError = new PtError();
        String bleMac = "";
        // BLE mode needs the device for its MAC and fails without it; USB mode passes an empty
        // MAC.
        if(!mTm.isModeUsb) {
            if(mTm.getBluetoothDevice() != null) {
                bleMac = mTm.getBluetoothDevice().getAddress();
            } else {
                failed(6, "BLE Device missing ");
                TLog.w(TAG,"BLE Device missing");
                return;
            }
        }
        // CHFirmwareMgt is used only for a BLE device whose name starts with "HOS"; USB mode and
        // unnamed devices use FirmwareMgt.
        if(mTm.isModeUsb || mTm.getBluetoothDevice().getName() == null || !mTm.getBluetoothDevice().getName().startsWith("HOS")) {
            fws = FirmwareMgt.get(bleMac, tis, ptError);
        } else {
            fws = CHFirmwareMgt.get(tis, ptError);
        }
        // A null list means the lookup failed; an empty list means nothing is to be installed,
        // which ends in onFwUptodate.
        if (fws == null) {
            failed(6, ptError.toString());
            TLog.w(TAG,"PT WS Error: "+ptError.toString());
            return;
        } else {
            if(fws.isEmpty()) {
                mHandler.sendEmptyMessage(EV_UPGRADE_NOT_REQUIRED);
            } else {
                Iterator it = fws.iterator();
                while(it.hasNext()) {
                    Firmware fw = (Firmware)it.next();
                    TLog.d(TAG,"Model:"+fw.model+","+fw.versionLabel+","+fw.versionLevel+","+fw.url);
                    mFileList.add(fw);
                }
                mHandler.sendEmptyMessage(EV_FW_RCVD);
            }
        }
    }

    /**
     * Bit 7 marks the last frame, bits 5-6 hold seq (0-3) and bits 0-4 hold len (at most 19 here).
     * Example: isEof true, seq 2, len 12 gives 0x80|0x40|0x0C = 0xCC.
     */
    byte getFrameHdr(boolean isEof, int seq, int len) {
        return (byte)((isEof?0x80:0x00)|(seq<<5)|len);
    }

    /**
     * Resets the counters but not mFileList, mFilePos or mState. It expects the idle, empty state
     * that complete, failed or notRequired leave; otherwise EV_START fails with -8.
     */
    public void init() {
        mIsAborted=false;
        mIsCanceled=false;
        mProgress=0;
        mSendleft=0;
        mIndex=0;
        mSeq=0;
        mNseq=0;
        mHandler.sendEmptyMessage(EV_START);
        TLog.v(TAG, "Upgrade initiated ...");
    }

    public void init(String fName, Long ftype, byte content[]) {
        mIsAborted=false;
        mIsCanceled=false;
        mProgress=0;
        mFilePos = 0;
        mSendleft=0;
        mIndex=0;
        mSeq=0;
        mNseq=0;
        mFileContent = content;
        Firmware fw = new Firmware();
        fw.type = ftype;
        fw.url = "/"+fName;
        mFileList.add(fw);
        mState = ST_FILE_RX;
        mHandler.sendEmptyMessage(EV_FILE_RCVD);
    }

    /**
     * Reached only from ST_FW_RX after an empty lookup; like complete, it stays silent when
     * canceled.
     */
    void notRequired() {
        if(!mIsCanceled) {
            emitNotRequiredNotifications();
        }
        mState = ST_IDLE;
        mFileList.clear();
        mFilePos = 0;
        mFileContent = null;
        TLog.i(TAG,"UHT: Update not required.");
    }

    public byte[] pull(int type) {
        byte []data=null;

        return data;
    }

    /**
     * BLE sends a FileTransferStart request carrying the type, file name and byte count. USB hands
     * the content to XModem, which gets this updater and the serial socket.
     */
    public void push(Firmware fw, byte content[]) {
        Uri uri;
        TLog.i(TAG,"UHT: push: "+ fw.url+" of size: "+content.length);
        TLog.d(TAG,"UHT: push: Thread:"+Thread.currentThread().getName());
        uri = Uri.parse("http://"+fw.url);
        String fileName = uri.getLastPathSegment();
        int length = content.length;
        if(!mTm.isModeUsb) {
            FileTransferStart fileTransferStart = new FileTransferStart(Long.toString(fw.type),
                    fileName, length);
            mTm.sendRequest(fileTransferStart, null, null);
        } else {
            XModem xModem = new XModem(this, mTm.mSerialSocket, fw);
            xModem.send(content);
        }
    }

    protected void pushContent(final byte content[]) {
        // Keeps the counters in range before the chunker reassigns mSeq from the frame index.
        mSeq = (mSeq)%4;
        mNseq = (mNseq)%10;
        // Splits the content into 20-byte frames: 1 header byte followed by up to 19 data bytes
        DataSplitter chunker = new DataSplitter() {
            @androidx.annotation.Nullable
            @Override
            public byte[] chunk(@androidx.annotation.NonNull byte[] data, int index, int mtu) {
                int eof;
                int next = index * 19;
                // This is computed before the cancel and end checks, so it may be zero or negative
                // when null is returned.
                mSendleft = data.length-(index*19);

                if(mIsCanceled) {
                    TLog.v(TAG, "TM - Canceled");
                    return null;
                }

                if(next >= data.length) {
                    TLog.v(TAG, "TM - End of data");
                    return null;
                }

                if(mSendleft > 19) {
                    mSendleft = 19;
                    eof = 0;
                } else {
                    eof = 1;
                }

                // index % 4 keeps the sequence within the two header bits.
                mSeq = index % 4;
                mNseq %=10;
                // Every frame is 20 bytes. A shorter last frame stays zero-padded after its data,
                // and its length lies only in the header.
                byte txData[] = new byte[20];
                
                txData[0] = getFrameHdr((eof == 1), mSeq, mSendleft);
                System.arraycopy(Arrays.copyOfRange(data, next, (next+mSendleft)), 0, txData, 1, mSendleft);
                mNseq++;
                return txData;
            }
        };
        WriteProgressCallback eventCallback = new WriteProgressCallback() {
            @Override
            public void onPacketSent(@NonNull BluetoothDevice device, @Nullable byte[] data, int index) {
                // Progress counts bytes from the start of the packet, for example index 2 with 50
                // bytes gives 38*100/50 = 76.
                emitProgressNotifications((int)(index*19*100.0F/content.length));
            }
        };
        // Empty content writes nothing and produces no progress or completion callbacks.
        if(content.length > 0) {
            WriteRequest request = mTm.writeCharacteristic(mTm.mRXBinCharacteristic, content)
                    .G0(new c_2() {
                        @Override
                        public void onDataSent(@NonNull BluetoothDevice device, @NonNull a_2 data) {
                            TLog.v(TAG, "TM: -- file sent --");
                        }
                    })
                    .u0(new WriteSuccessCallback() {
                        @Override
                        public void onRequestCompleted(@NonNull BluetoothDevice device) {
                            // The final 100 is sent here, because the per-packet formula counts
                            // from the start of each packet.
                            emitProgressNotifications(100);
                            TLog.d(TAG, "TM: ------------ completed -----------");
                        }

                        @Override
                        public void onUsbRequestCompleted(@NonNull UsbDevice device) {
                        }
                    });
            // The splitter and per-packet progress are attached only when mUseLongWrite is false;
            // otherwise the content is passed to the write unsplit.
            if (!mTm.mUseLongWrite) {
                request
                        .F0(chunker, eventCallback);
            }
            // k() is called only after all callbacks and the splitter have been attached to the
            // request.
            request.k();
        }
   }
}
