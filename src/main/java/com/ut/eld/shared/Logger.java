/*
 * Static logging helper with two outlets: logcat calls gated by the DEBUG flag, and timestamped
 * lines appended to named text files. Each file-logging method builds one line from the
 * home-terminal time, sometimes a zone ID and the marker, then a tag and message, and passes it
 * with a file name to writeToFile. writeToFile resolves that name inside the FilesManager default
 * directory, empties a file that has reached the size limit, and appends the line, optionally
 * behind a device header taken from DeviceSession. File errors are swallowed there, so they never
 * reach callers.
 */
package com.ut.eld.shared;

import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;

import app.debug.DeviceSession;
import app.storage.FilesManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.joda.time.DateTime;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused"})
public class Logger {

    // Gates every logcat call in a, d, e, i, v and w; while it is false those methods write
    // nothing, and the file logs are unaffected. The Log.d calls in deleteLogFile and writeToFile
    // do not check it.
    private static final boolean DEBUG = false;
    // Separator written between the timestamp and the tag or data in many of the file lines below.
    private static final String marker = " |P| ";

    public static void a(String tag, String message) {
        if (DEBUG) Log.wtf(tag, message);
    }

    public static void d(String tag, String message) {
        if (DEBUG) Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable exception) {
        if (DEBUG) Log.d(tag, message, exception);
    }

    // The path comes from the external storage root rather than through FilesManager. A missing
    // file, or a directory with that name, is left alone, and any exception is ignored.
    public static void deleteLogFile() {
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsoluteFile(), "/eld_logs.txt");
            if (file.isFile()) {
                boolean delete = file.delete();
                Log.d("Logger", "deleteLogFile " + delete);
            }
        } catch (Exception ignored) {
        }
    }

    public static void e(String tag, String message) {
        // Passes a null throwable so both overloads end in the same Log.e call.
        e(tag, message, null);
    }

    public static <EXC extends Throwable> void e(String tag, String message, EXC exc) {
        if (DEBUG) Log.e(tag, message, exc);
    }

    public static void i(String tag, String message) {
        if (DEBUG) Log.i(tag, message);
    }

    public static void i(String tag, String message, Throwable exception) {
        if (DEBUG) Log.i(tag, message, exception);
    }

    // The caller supplies the file name. Symbol and code follow the timestamp with no separator
    // between them, and the line gets the device header.
    public static void logAdaptersData(@NonNull String symbol, @NonNull String code, @NonNull String file) {
        StringBuilder builder = new StringBuilder();
        builder.append(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss "));
        builder.append(symbol);
        builder.append(code);
        writeToFile(true, builder.toString(), file);
    }

    public static void logLocation(@NonNull String data) {
        StringBuilder builder = new StringBuilder();
        builder.append(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss "));
        builder.append(data);
        writeToFile(builder.toString(), "/eld_location_logs.txt");
    }

    public static void logPoint(@NonNull String data) {
        // This timestamp omits the year, giving day-month and then the time. The line goes through
        // the header-adding overload.
        writeToFile(DateTimeUtil.homeTimeNow().toString("dd-MM HH:mm:ss ") + data, "/gps_points.txt");
    }

    public static void logToClock(@NonNull String tag, @NonNull String msg) {
        try {
            Logger.d(tag, msg);
            DateTime time = DateTimeUtil.homeTimeNow();
            // Written without the device header but prefixed with the zone ID of the home time in
            // brackets, then the timestamp, tag and message. Any exception, including one from the
            // time lookup, drops the entry.
            writeToFile(false, "[" + time.getZone().getID() + "] " + time.toString("dd-MM-yy HH:mm:ss ") + tag + " " + msg, "/eld_clock.txt");
        } catch (Exception unused) {
        }
    }

    public static void logToDeviceLocation(@NonNull String tag, @NonNull String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss "));
        // Tag and message are joined with no space, unlike the other tagged logs.
        builder.append(marker);
        builder.append(tag);
        builder.append(msg);
        writeToFile(builder.toString(), "/dLoc.txt");
        // The logcat copy comes after the file write, and nothing catches an exception thrown
        // while building the line.
        d(tag, msg);
    }

    public static void logToFilDevice(@NonNull String tag, @NonNull String msg) {
        try {
            d(tag, msg);
            StringBuilder builder = new StringBuilder();
            builder.append(DateTimeUtil.homeTimeNow().toString("dd-MM HH:mm:ss "));
            builder.append(marker);
            builder.append(tag);
            builder.append(" ");
            builder.append(msg);
            // Everything, including the logcat call, sits inside the try, so any failure silently
            // drops the entry. The timestamp omits the year.
            writeToFile(true, builder.toString(), "/eld_devices.txt");
        } catch (Exception unused) {
        }
    }

    public static void logToFileAdapters2(@NonNull String data) {
        try {
            // Uses new DateTime() in the device default zone rather than the home-terminal time.
            // The timestamp has no trailing space, and the line is written without the header.
            String builder = "[" + new DateTime().toString("dd-MM-yy HH:mm:ss") + "]:  " + data;
            writeToFile(false, builder, "/sollaria2.txt");
        } catch (Exception unused) {
        }
    }

    public static void logToFileDriving(@NonNull String tag, @NonNull String msg) {
        d(tag, msg);
        StringBuilder builder = new StringBuilder();
        builder.append(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss "));
        builder.append(marker);
        builder.append(tag);
        builder.append(" ");
        builder.append(msg);
        writeToFile(builder.toString(), "/eld_logs_driving.txt");
    }

    public static void logToFileDrivingUnidentified(@NonNull String tag, @NonNull String msg) {
        try {
            d(tag, msg);
            DateTime time = DateTimeUtil.homeTimeNow();
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append(time.getZone().getID());
            builder.append("] ");
            builder.append(time.toString("dd-MM-yy HH:mm:ss "));
            builder.append(marker);
            builder.append(tag);
            builder.append(" ");
            builder.append(msg);
            // false means no device header; the zone ID in brackets leads the line instead.
            writeToFile(false, builder.toString(), "/unddrv.txt");
        } catch (Exception unused) {
        }
    }

    public static void logToFileEngineStatus(@NonNull String VS, @NonNull String message) {
        d(VS, message);
        StringBuilder builder = new StringBuilder();
        builder.append(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss "));
        builder.append(marker);
        // The VS argument serves as the tag in both logcat and the file line.
        builder.append(VS);
        builder.append(" ");
        builder.append(message);
        writeToFile(builder.toString(), "/eld_engine.txt");
    }

    public static void logToFileIFirmwareUpdate(@NonNull String tag, @NonNull String data) {
        // Only the data reaches the file; the tag goes to logcat alone.
        writeToFile(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss ") + marker + data, "/firmware.txt");
        d(tag, data);
    }

    public static void logToFileSollaRia(@NonNull String tag, @NonNull String data) {
        // As with the firmware log, the tag is left out of the file line.
        writeToFile(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss ") + marker + data, "/SollaRia.txt");
        d(tag, data);
    }

    public static void logToFileNew(@NonNull String tag, @NonNull String message) {
        try {
            d(tag, message);

            DateTime time = DateTimeUtil.homeTimeNow();
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append(time.getZone().getID());
            builder.append("] ");
            builder.append(time.toString("dd-MM-yy HH:mm:ss "));
            builder.append(marker);
            builder.append(tag);
            builder.append(" ");
            builder.append(message);
            writeToFile(false, builder.toString(), "/eld_logs.txt");
        } catch (Exception unused) {
        }
    }

    public static void logToFileBranera(@NonNull String tag, @NonNull String data) {
        // Unlike its neighbours, this one writes the tag into the file line as well as the data.
        writeToFile(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss ") + marker + tag + " " + data, "/odo.txt");
        d(tag, data);
    }

    public static void logToFilePacific(@NonNull String tag, @NonNull String data) {
        // There is no marker, so the timestamp's trailing space is the only separator before the
        // data.
        writeToFile(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss ") + data, "/pacific.txt");
        d(tag, data);
    }

    public static void logToFileTelematics(@NonNull String message) {
        // Fixed logcat tag; the file line is the timestamp followed by the message.
        Logger.d("TELEMATIC", message);
        writeToFile(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss ") + message, "/EldTelematics.txt");
    }

    public static void logToFileTracker(@NonNull String s) {
        // Writes s verbatim, with no timestamp and no header. The name lacks a leading slash, but
        // File(parent, child) puts it in the same directory as the slash-prefixed names.
        writeToFile(false, s, "gpstab_log.txt");
    }

    public static void logToFileVehicleState(@NonNull String tag, @NonNull String message) {
        d(tag, message);
        StringBuilder builder = new StringBuilder();
        // Year omitted from this timestamp.
        builder.append(DateTimeUtil.homeTimeNow().toString("dd-MM HH:mm:ss "));
        builder.append(marker);
        builder.append(tag);
        builder.append(" ");
        builder.append(message);
        writeToFile(builder.toString(), "/v_state.txt");
    }

    public static void logToFileYm(@NonNull String tag, @NonNull String message) {
        d(tag, message);
        DateTime time = DateTimeUtil.homeTimeNow();
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(time.getZone().getID());
        builder.append("] ");
        builder.append(time.toString("dd-MM-yy HH:mm:ss "));
        // Zone-prefixed like logToFileNew, but with no marker. It goes through the header-adding
        // overload and has no catch around it.
        builder.append(tag);
        builder.append(" ");
        builder.append(message);
        writeToFile(builder.toString(), "/yard_move_logs.txt");
    }

    public static void logToVehicleStats(@NonNull String tag, @NonNull String data) {
        // The tag is logged to logcat only; the file line holds just the timestamp, marker and
        // data.
        writeToFile(DateTimeUtil.homeTimeNow().toString("dd-MM-yy HH:mm:ss ") + marker + data, "/vhc.txt");
        d(tag, data);
    }

    public static void logTracker(@NonNull String tag, @NonNull String msg) {
        try {
            Logger.d(tag, msg);
            DateTime time = DateTimeUtil.homeTimeNow();
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append(time.getZone().getID());
            builder.append("] ");
            builder.append(time.toString("dd-MM-yy HH:mm:ss "));
            builder.append(tag);
            builder.append(" ");
            builder.append(msg);
            // No header; the zone ID leads the line.
            writeToFile(false, builder.toString(), "/gpslocations.txt");
        } catch (Exception unused) {
        }
    }

    public static void v(String tag, String message) {
        if (DEBUG) Log.v(tag, message);
    }

    public static void v(String tag, String message, Throwable exception) {
        if (DEBUG) Log.v(tag, message, exception);
    }

    public static void w(String tag, String message) {
        if (DEBUG) Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable exception) {
        if (DEBUG) Log.w(tag, message, exception);
    }

    // Convenience overload that always prepends the device header.
    private static void writeToFile(@NonNull String log, @NonNull String suffix) {
        writeToFile(true, log, suffix);
    }

    // isLineBreak only decides whether the header goes in front of the line; the newline after the
    // line is written either way.
    public static void writeToFile(boolean isLineBreak, @NonNull String log, @NonNull String suffix) {
        try {

            // A null directory skips the write entirely, and no file is created.
            File logDir = FilesManager.INSTANCE.getSystemDefaultDir();
            if (logDir != null) {
                final File logFile = new File(logDir, suffix);
                // Rebuilt on every call, so it reflects DeviceSession at the moment of writing.
                String header = "[" + DeviceSession.INSTANCE.getDeviceType() + " v." + DeviceSession.INSTANCE.getDeviceName() + "]";
                if (!logFile.exists()) {
                    try {
                        // A failed creation is ignored. The append below opens the file
                        // regardless, and any error there is caught by the outer try.
                        boolean isCreated = logFile.createNewFile();
                        Log.d("Logger", "writeToFile: log file created " + isCreated);
                    } catch (IOException ignored) {
                    }
                } else {
                    // Empty the file once it has grown to about 7 MB
                    long sizeInKb = logFile.length() / 1024;
                    // Integer kilobytes: a file of 7,168,000 bytes gives 7000 and is emptied,
                    // while one of 7,167,999 bytes gives 6999 and is kept.
                    if (sizeInKb >= 7 * 1000) {
                        // Opening a PrintWriter on the file truncates it to zero length, and
                        // closing it at once leaves it empty before the new line is appended.
                        PrintWriter writer = new PrintWriter(logFile);
                        writer.close();
                    }
                }

                // FileWriter in append mode adds to the end. Try-with-resources flushes and closes
                // the writer even when an append throws.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
                    if (isLineBreak) {
                        writer.append(header);
                    }
                    writer.append(log);
                    writer.newLine();
                }
            }
        } catch (Exception ignored) {

        }
    }
}
