/*
 * Sends the services' status updates as in-process broadcasts through LocalBroadcastManager, so
 * only receivers registered with it in this app get them. Device-state messages share one action
 * and are told apart by their extras: records published, retrieval status, and retrieval details
 * with progress. Other messages use a separate "action_fcm" action with a flag extra for
 * driving-event requests, logout and suggestions, and one more action reports the special-driving
 * update with an optional date-changed flag.
 */
package com.ut.eld.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ut.eld.shared.Pref;

/**
 * Local broadcasts sent by the services.
 */
public class ServiceBroadcasts {

    @NonNull
    private static LocalBroadcastManager getBroadcastManager(@NonNull final Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * Send publishing records broadcast.
     */
    public static void sendRecordsPublished(@NonNull final Context context) {
        final Intent intent = new Intent("com.ut.eld.action.device.state");
        intent.putExtra("ARG_ELD_RECORDS_PUBLISHED", true);
        send(context, intent);
    }

    /**
     * Send stopped retrieval broadcast.
     */
    public static void sendRetrievalStopped(@NonNull final Context context) {
        sendRetrievalStatus(context, false);
    }

    /**
     * Send started retrieval broadcast.
     */
    static void sendRetrievalStarted(@NonNull final Context context) {
        sendRetrievalStatus(context, true);
    }

    private static void sendRetrievalStatus(@NonNull final Context context, boolean started) {
        final Intent intent = new Intent("com.ut.eld.action.device.state");
        intent.putExtra("com.ut.eld.has.eld.retrieval.status", started);
        send(context, intent);
    }

    /**
     * Send retrieval details broadcast with no retrieval running.
     */
    static void sendRetrievalIdle(@NonNull final Context context) {
        // Uses -1 for both the offset and the record count to mean there is no progress to show.
        sendRetrievalDetails(context, false, -1, -1);
    }

    /**
     * Send retrieval progress broadcast.
     */
    public static void sendRetrievalProgress(@NonNull final Context context, final int offset, final int records) {
        sendRetrievalDetails(context, true, offset, records);
    }

    private static void sendRetrievalDetails(@NonNull final Context context, boolean started, int offset, int records) {
        final Intent intent = new Intent("com.ut.eld.action.device.state");
        intent.putExtra("com.ut.sollaria.has.eld.retrieval.status", started);
        // The records argument goes into the progress extra and the offset into the count extra.
        intent.putExtra("com.ut.sollaria.has.eld.retrieval.progress", records);
        intent.putExtra("com.ut.sollaria.has.eld.retrieval.count", offset);

        send(context, intent);
    }

    /**
     * Send special driving updated broadcast.
     */
    static void sendBelteTiaUpdated(@NonNull final Service context, boolean changed) {
        final Intent intent = new Intent("ACTION_SPECIAL_DRIVING_UPDATED");
        // The extra is only added on a day change, so receivers must treat its absence as false.
        if (changed) {
            intent.putExtra("com.ut.eld.dates.changed", true);
        }
        send(context, intent);
    }

    /**
     * Send intent locally.
     */
    private static void send(@NonNull final Context context, @NonNull final Intent intent) {
        getBroadcastManager(context).sendBroadcast(intent);
    }

    static void sendBribeToRequest(@NonNull final Context context) {
        final Intent intent = new Intent("action_fcm");
        intent.putExtra("ARG_GET_DRIVING_EVENTS", true);
        send(context, intent);
    }

    public static void sendLogout(@NonNull final Context context) {
        final Intent intent = new Intent("action_fcm");
        // The stored session id is cleared before the broadcast, so any receiver that reads it
        // sees it empty.
        Pref.saveSessionId("");
        intent.putExtra("logout", true);
        send(context, intent);
    }

    static void sendSuggestionsRequest(@NonNull final Context context) {
        final Intent intent = new Intent("action_fcm");
        intent.putExtra("get_suggestions", true);
        send(context, intent);
    }
}
