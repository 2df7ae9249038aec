/*
 * Plays the alert sound when sound is on in preferences, keeping at most one MediaPlayer: the
 * previous player is stopped and released before a new one is created.
 */
package com.ut.eld.shared;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.Nullable;

import com.ut.eld.R;

public class SoundUtil {
    private static @Nullable
    MediaPlayer mediaPlayer;

    public static void play(@Nullable Context context) {
        if (!Pref.isSoundOn()) return;

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // A null context leaves the field null, so nothing plays.
        mediaPlayer = context == null ? null : MediaPlayer.create(context, R.raw.alert);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
