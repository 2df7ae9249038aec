/*
 * Bound service: every onBind builds a new Messenger over an IncomingMsgHandler and returns that
 * Messenger's binder, so clients reach it by sending Message objects.
 */
package com.pt.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.Nullable;

public class AdjunctTrackerReceptor extends Service {
    public static final String TAG = "PT";
    Messenger mMessenger;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The Handler takes the Looper of the thread that builds it, and onBind runs on the
        // service's main thread, so messages are handled there.
        mMessenger = new Messenger(new IncomingMsgHandler(this));
        return mMessenger.getBinder();
    }

    static class IncomingMsgHandler extends Handler {
        private Context applicationContext;

        IncomingMsgHandler(Context caller) {
            this.applicationContext = caller.getApplicationContext();
        }
        @Override
        public void handleMessage(Message msg) {
            int msgInt = msg.what;

            super.handleMessage(msg);
        }
    }
}
