/*
 * Static logging helpers that prefix each message with the calling thread's id. Each helper sends
 * the message to the Android log under the tag [TT] at its own level and writes the same text to
 * Logger's file tracker.
 */
package app.log;

import android.util.Log;

import com.ut.eld.shared.Logger;

import java.util.Locale;

/**
 * Shortcut to Logger.
 */
public class TtLog {
  public static void debug(String msg) {
    String m = format(msg);
    Log.d("[TT]", m);
    Logger.logToFileTracker(m);
  }

  public static void error(String msg) {
    String m = format(msg);
    Log.e("[TT]", m);
    Logger.logToFileTracker(m);
  }

  /**
   * Uses Locale.US so the thread id digits don't depend on the device locale; thread 12 and
   * "start" give "[12] start".
   */
  private static String format(String msg) {
    Thread cth = Thread.currentThread();
    return String.format(Locale.US, "[%d] %s", cth.getId(), msg);
  }

  public static void info(String msg) {
    String m = format(msg);
    Log.i("[TT]", m);
    Logger.logToFileTracker(m);
  }

  /**
   * Logs only the stack frames, one tab-indented "at" line each, as a single error entry; the
   * exception's type and message are not written.
   */
  public static void logException(Exception ex) {
    StringBuilder b = new StringBuilder();

    StackTraceElement[] res = ex.getStackTrace();
    if (res != null) {
      for (StackTraceElement el : res) {
        b.append("\tat ").append(el.toString()).append("\n");
      }

      String m = format(b.toString());
      Log.e("[TT]", m);
      Logger.logToFileTracker(m);
    }
  }

  public static void warn(String msg) {
    String m = format(msg);
    Log.w("[TT]", m);
    Logger.logToFileTracker(m);
  }
}
