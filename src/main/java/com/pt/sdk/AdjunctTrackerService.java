/*
 * Client side of a bound-service link to AdjunctTrackerReceptor. attach requires an initialized
 * Sdk and asks Android to bind. The ServiceConnection callback then wraps the returned binder in a
 * Messenger and sets the bound flag, which isAttached reports. The connection callbacks and
 * dettach share the flag and the messenger, and reset both together.
 */
package com.pt.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import androidx.annotation.NonNull;

import com.pt.TLog;

public class AdjunctTrackerService {
    public static final String TAG = "PT";
    private boolean mSvcBound = false;
    private Messenger mAdjTrkMessenger = null;

    protected ServiceConnection mAdjConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mAdjTrkMessenger = new Messenger(iBinder);
            mSvcBound = true;
            TLog.i(TAG, "ATS: onServiceConnected. attached completed");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            TLog.w(TAG, "RTS: onServiceDisconnected; ");
            mSvcBound = false;
            mAdjTrkMessenger = null;
        }
    };

    /**
     * Returns whether Android accepted the bind request; isAttached stays false until
     * onServiceConnected arrives later.
     */
    public boolean attach(Context context) {
        if (!Sdk.getInstance().isInitialized()) throw new IllegalStateException("Sdk is not initialized.");
        Intent intent = new Intent(context, AdjunctTrackerReceptor.class);
        return context.bindService(intent, mAdjConnection, Context.BIND_AUTO_CREATE);
    }

    public void dettach(Context context) {
        TLog.d(TAG, "ATS: dettach");
        // Unbinds only after onServiceConnected has set the flag, so a second dettach call does
        // nothing.
        if (mSvcBound) {
            context.unbindService(mAdjConnection);
            mSvcBound = false;
            mAdjTrkMessenger = null;
        }
    }

    public boolean isAttached() {
        return mSvcBound;
    }

    public boolean isTrackerSynched() {
        return false;
    }

    public void sendRequest(@NonNull BaseRequest request) {
        byte[] payload = request.toBytes();
        // A request that serializes to zero bytes is rejected with IllegalArgumentException.
        if (payload.length == 0) throw new IllegalArgumentException("payload length is zero!");


    }

    public void sendStatus(@NonNull BaseResponse response) {
        byte[] payload = response.toBytes();
        if (payload.length == 0) throw new IllegalArgumentException("payload length is zero!");


    }

    public void setReqHandler(BaseRequest.Type ty) {

    }

}
