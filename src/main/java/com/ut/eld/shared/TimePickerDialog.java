/*
 * Time-only picker for a DateTime kept in UTC. showTimePicker stores the start value and listener,
 * then adds the fragment. onCreateDialog converts the value to the home-terminal zone to seed the
 * hour and minute. onTimeSet sets the picked hour and minute in that zone and returns the result,
 * converted back to UTC, together with err.
 */
package com.ut.eld.shared;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.IllegalFieldValueException;

public class TimePickerDialog extends DialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {

    private static final String TAG = "TimePickerDialog";

    private @Nullable
    DateTime dateTime;
    private @Nullable DateTimeZone zone;
    /**
     * Empty unless a daylight-saving gap was hit. It is never reset, so after a failure it stays
     * set on this instance.
     */
    private String err = "";
    private @Nullable
    OnTimeSetListener listener;

    private @Nullable
    DateTime createNormalizedTime(int hour, int minute) {
        try {
            if (dateTime != null) {
                // Converts to the home zone, replaces the hour and minute, and keeps the local
                // date. For example, with a fixed UTC-5 zone and a stored 15:30 UTC, picking 8:45
                // gives 08:45 local, which is returned as 13:45 UTC.
                return dateTime.withZone(zone).withHourOfDay(hour).withMinuteOfHour(minute).withZone(DateTimeZone.UTC);
            } else return null;
        } catch (IllegalFieldValueException e) {
            // withHourOfDay throws when the chosen local time falls inside a daylight-saving gap,
            // and the listener then receives null with this message.
            err = "Cannot insert due to time zone offset transition (daylight savings time 'gap')";
            Logger.e(TAG, "createNormalizedTime :: exception " + e.toString());
            return null;
        }
    }

    private @NonNull
    DateTime dateTimeWithHomeTimeZone(@NonNull DateTimeZone zone) {
        if (dateTime == null) {
            // With no stored value, the current UTC time is used and kept.
            dateTime = DateTimeUtil.utcNow();
        }
        return dateTime.withZone(zone);
    }

    public static void showTimePicker(@Nullable DateTime defaultDateTime, @Nullable OnTimeSetListener listener,
                                      @NonNull FragmentManager fragmentManager) {
        TimePickerDialog dialog = new TimePickerDialog();
        // Falls back to the current time in UTC when no default is given.
        DateTime dateTime = defaultDateTime != null ? defaultDateTime : new DateTime(DateTimeZone.UTC);
        dialog.setListener(listener);
        dialog.setDateTime(dateTime);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved.
        fragmentManager.beginTransaction().add(dialog, TimePickerDialog.class.getSimpleName()).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored in a field because createNormalizedTime needs the same zone when the user
        // confirms, so this must run before onTimeSet.
        final DateTimeZone zone = DateTimeUtil.getHomeTerminalTimeZone();
        this.zone = zone;
        final DateTime dateTime = dateTimeWithHomeTimeZone(zone);

        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();
        android.app.TimePickerDialog timePickerDialog =
                new android.app.TimePickerDialog(getContext(), android.app.TimePickerDialog.THEME_HOLO_LIGHT, this, hour, minute, false);
        Window window = timePickerDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return timePickerDialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (listener != null) {
            listener.onTimeSet(createNormalizedTime(hourOfDay, minute), err);
        }
    }

    public void setDateTime(@NonNull DateTime determined) {
        dateTime = determined;
    }

    public void setListener(@Nullable OnTimeSetListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSetListener {
        void onTimeSet(@Nullable DateTime dateTime, @NonNull String err);
    }
}
