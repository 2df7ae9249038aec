/*
 * Shows a Bluetooth icon that reflects a connection state. The view starts in the connected look
 * after inflation, and callers update it through `setState`.
 */
package com.ut.eld.view.driving.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ut.eld.R;

import app.eld2.ConnectionState;

public class BluetoothStateView extends AppCompatImageView  {

    public BluetoothStateView(Context context) {
        super(context);
    }
    public BluetoothStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BluetoothStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until a caller pushes a real state, the view shows the connected icon.
        setState(ConnectionState.Connected);
    }

    public void setState(@NonNull ConnectionState connectionState) {
        // Only `Connected` gives the "on" icon; every other state shows the "off" icon.
        int icon = connectionState==ConnectionState.Connected?R.drawable.ic_bluetooth_driving_on:R.drawable.ic_bluetooth_driving_off;
        setImageResource(icon);
    }
}
