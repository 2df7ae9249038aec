/*
 * Static logging front end that sends each call to the logger held by the Sdk singleton, and drops
 * the message when that logger is null. Each of the five levels has two overloads. The
 * message-only form passes the text through unchanged. The form that takes a Throwable adds a
 * fixed prefix to the text, then forwards it with the throwable.
 */
package com.pt;

import com.pt.sdk.Sdk;

public class TLog {

    public static void i(String tag, String msg) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().i(tag, msg);
    }

    /**
     * Unlike the two-argument form, this one changes the text: i("X", "boom", t) forwards
     * "6.8.0,boom" together with t.
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().i(tag, "6.8.0," + msg, tr);
    }

    public static void d(String tag, String msg) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().d(tag, "6.8.0," + msg, tr);
    }

    public static void e(String tag, String msg) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().e(tag, "6.8.0," + msg, tr);
    }

    public static void v(String tag, String msg) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().v(tag, "6.8.0," + msg, tr);
    }

    public static void w(String tag, String msg) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (Sdk.getInstance().getLogger() != null) Sdk.getInstance().getLogger().w(tag, "6.8.0," + msg, tr);
    }
}
