/*
 * Reflects a device connection state in two views: it colours and labels a state text view, and it
 * shows or hides a progress view. Both views are attached after construction through setters.
 * Until they are attached, updates to them do nothing. setProgressState can be called from any
 * thread, because it posts all of its view work to the activity's UI thread.
 */
package com.ut.eld.shared;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;

import app.debug.ConnectionState;

public class TopProgressManager {

    private static final String TAG = "TopProgressManager";

    @NonNull private final Activity activity;

    /**
     * Null until setStateView gives it, so setProgress and setState stay no-ops until then.
     */
    @Nullable private TextView tvState;
    /**
     * Once set, this is never cleared, because setProgressLayout ignores null.
     */
    @Nullable private MaterialTextView progressLayout;

    public TopProgressManager(@NonNull Activity activity) {
        this.activity = activity;
    }

    private void setProgress(@ColorRes int colorId) {
        if (tvState != null) {
            tvState.setBackgroundColor(ContextCompat.getColor(tvState.getContext(), colorId));
        }
    }

    private void setState(@StringRes int stateId) {
        if (tvState != null) {
            tvState.setText(stateId);
        }
    }

    public void setStateView(@Nullable TextView tvState) {
        this.tvState = tvState;
    }

    public void setProgressLayout(@Nullable MaterialTextView progressLayout) {
        // Passing null keeps the view that was attached before, so this setter cannot detach it.
        if (progressLayout == null) return;

        this.progressLayout = progressLayout;
    }

    /**
     * Picks a background colour, a progress-view visibility and a text resource for the state,
     * then applies the text last through setState. Scanning and Connecting show the progress view
     * with the connecting colour. Connected hides it and turns green.
     */
    public void setProgressState(final ConnectionState state) {
        activity.runOnUiThread(() -> {
            Logger.d(TAG, "showDeviceState " + state);
            int stateStr;
            switch (state) {
                case Scanning: {
                    setProgress(R.color.eldDeviceStateСonnecting);
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                    stateStr = R.string.scanning;
                    break;
                }
                case Connecting: {
                    setProgress(R.color.eldDeviceStateСonnecting);
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                    stateStr = R.string.connecting;
                    break;
                }

                case Connected: {
                    setProgress(R.color.colorGreen);
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    stateStr = R.string.connected;
                    break;
                }
                // With no progress view attached, this case returns after the background is
                // already green, so the old text stays.
                case EldRecordsRetrieval: {
                    setProgress(R.color.colorGreen);
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                    stateStr = R.string.eld_records;
                    break;
                }

                // These three states share one result: the progress view is shown, with the
                // disconnected colour and the not-connected text.
                case NA:
                case Disabled:
                case Disconnected: {
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                    setProgress(R.color.eldDeviceStateDisconnected);
                    stateStr = R.string.eld_not_connected;
                    break;
                }

                // Any state not listed above returns early and leaves both views unchanged.
                default:
                    return;
            }
            // Reached only through a break, so stateStr is always assigned here.
            setState(stateStr);
        });
    }
}
