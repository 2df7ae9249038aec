/*
 * Counts a password as strong only when it is non-null and six or more characters long.
 */
package com.ut.eld.shared;

import androidx.annotation.Nullable;

public class PasswordValidator {
    public static boolean isPasswordStrong(@Nullable String password) {
        return password != null && password.length() > 5;
    }
}
