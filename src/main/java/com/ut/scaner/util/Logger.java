/*
 * Wraps android.util.Log behind a constant DEBUG switch; with it set to true, each call forwards
 * to the matching Log method.
 */
package com.ut.scaner.util;

import android.util.Log;

public class Logger {

  private static final boolean DEBUG = true;

  public static void d(String tag, String message) {
    if (DEBUG) Log.d(tag, message);
  }

  public static void e(String tag, String errorMessage) {
    Logger.e(tag, errorMessage, null);
  }

  /**
   * Passing a null exception selects Log.e without a throwable, and the two-argument overload
   * relies on that.
   */
  public static <EXC extends Throwable> void e(String tag, String errorMessage, EXC exception) {
    if (!DEBUG) return;
    if (exception == null) {
      Log.e(tag, errorMessage);
    } else {
      Log.e(tag, errorMessage, exception);
    }
  }

  public static void i(String tag, String message) {
    if (DEBUG) Log.i(tag, message);
  }

  public static void w(String tag, String message) {
    if (DEBUG) Log.w(tag, message);
  }
}
