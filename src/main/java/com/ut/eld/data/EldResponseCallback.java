/*
 * Reports a failure either as a string resource id or as literal text.
 */
package com.ut.eld.data;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public interface EldResponseCallback {
    void onError(@StringRes int message);

    void onError(@NonNull String message);
}
