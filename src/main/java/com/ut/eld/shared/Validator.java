/*
 * Null-tolerant string helpers, an email format check, and a mapping from exceptions to message
 * strings. In these helpers, null and "" are treated alike as invalid, and missing text becomes
 * EMPTY_STRING.
 */
package com.ut.eld.shared;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class Validator {
    public static final String EMPTY_STRING = "";

    public static boolean isStringValid(@Nullable final String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean stringsEqual(@Nullable final String str1, @Nullable final String str2) {
        return TextUtils.equals(str1, str2);
    }

    public static String getValidString(@Nullable final String str) {
        return (str == null) ? EMPTY_STRING : str;
    }

    public static boolean emailPatternMatches(final String email) {
        if (TextUtils.isEmpty(email)) return false;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmailValid(final String email) {
        if (!Validator.isStringValid(email)) return false;
        return emailPatternMatches(email);
    }

    /**
     * Connection and unknown-host failures map to Const.ERR_CONNECTION, and both timeout types map
     * to Const.ERR_TIMEOUT. Any other exception yields its localized message. A null exception, or
     * a null message, yields the empty string.
     */
    public static String getExceptionMsg(@Nullable Exception e) {

        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return Const.ERR_CONNECTION;
        }

        if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            return Const.ERR_TIMEOUT;
        }

        String str = "";
        if (e != null) {
            str = e.getLocalizedMessage();
        }
        return getValidString(str);
    }
}
