/*
 * Shows the ELD adapter connection state as a coloured text banner. setDeviceState maps each state
 * to a label and a background colour and ignores repeats. After Connected, a main-looper Handler
 * hides the view once CONNECTED_DELAY milliseconds pass; any other handled state, or detaching,
 * cancels that pending hide. SavedState keeps the last state across recreation by parcelling the
 * enum name.
 */
package com.ut.eld.shared.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.debug.ConnectionState
import com.ut.eld.R
import com.ut.eld.view.Loggable

class EldAdapterConnectionStateView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs), Loggable {

    companion object {
        private const val CONNECTED_DELAY = 2000L
    }

    /**
     * Starts as NA, so a first setDeviceState(NA) changes nothing and the view keeps its layout
     * text and visibility.
     */
    private var eldDeviceState: ConnectionState = ConnectionState.NA
    private val connectedHandler = Handler(Looper.getMainLooper())
    private val connectedRunnable = Runnable {
        visibility = GONE
        log("isVisible = false")
    }

    private fun cancelConnectedRunnable() = connectedHandler.removeCallbacks(connectedRunnable)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelConnectedRunnable()
    }


    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        super.onRestoreInstanceState(savedState?.superState)
        val restoredState = savedState?.state ?: ConnectionState.NA
        // Restoring Connected skips setDeviceState, so the two-second banner is not replayed and
        // the view is simply hidden. Other states go through setDeviceState, where a restored NA
        // matches the initial value and does nothing.
        if (restoredState != ConnectionState.Connected) {
            setDeviceState(restoredState)
        } else {
            eldDeviceState = ConnectionState.Connected
            visibility = GONE
        }
        log("onRestoreInstanceState: restoredState $restoredState eldDeviceState $eldDeviceState")
    }

    override fun onSaveInstanceState(): Parcelable {
        log("onSaveInstanceState")
        val superState: Parcelable? = super.onSaveInstanceState()
        return SavedState(superState, eldDeviceState)
    }

    fun setDeviceState(deviceState: ConnectionState) {
        log("setDeviceState $deviceState")
        // Repeated states are dropped, so a second Connected does not restart the hide timer.
        if (eldDeviceState != deviceState) {
            eldDeviceState = deviceState
            val textId: Int
            when (deviceState) {
                ConnectionState.Scanning, ConnectionState.Connecting -> {
                    // Otherwise a hide still pending from an earlier Connected would hide this
                    // banner.
                    cancelConnectedRunnable()
                    setProgress(R.color.eldDeviceStateСonnecting)
                    textId = if (deviceState == ConnectionState.Scanning)
                        R.string.scanning
                    else R.string.connecting
                    visibility = VISIBLE
                }
                // This branch does not set visibility: the new label and colour show only if the
                // view is already visible, and the view is hidden after the delay.
                ConnectionState.Connected -> {

                    setProgress(R.color.colorGreen)
                    cancelConnectedRunnable()
                    textId = R.string.connected
                    connectedHandler.postDelayed(connectedRunnable, CONNECTED_DELAY)
                }
                ConnectionState.EldRecordsRetrieval -> {
                    cancelConnectedRunnable()
                    setProgress(R.color.colorGreen)
                    textId = R.string.eld_records
                    visibility = VISIBLE
                }
                ConnectionState.Disabled, ConnectionState.Disconnected, ConnectionState.NA -> {
                    cancelConnectedRunnable()
                    textId = R.string.eld_not_connected
                    visibility = VISIBLE
                    setProgress(R.color.eldDeviceStateDisconnected)
                }
                else -> return
            }
            // Other states return before this line, so eldDeviceState is updated but the label,
            // colour and visibility stay as they were.
            setText(textId)
        }
    }

    private fun setProgress(@ColorRes colorId: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

    private class SavedState : View.BaseSavedState {
        val state: ConnectionState

        constructor(
            superState: Parcelable?,
            state: ConnectionState
        ) : super(superState) {
            this.state = state
        }

        constructor(source: Parcel) : super(source) {
            // The read order mirrors writeToParcel: superclass data first, then the enum name.
            // valueOf throws if the name is not a current ConnectionState constant.
            this.state = ConnectionState.valueOf(source.readString()!!)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(state.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
