/*
 * Routes app log messages to two outputs: Logcat, gated by a flag fixed to false so Logcat calls
 * never run, and an optional FileLogSink that each topic method writes to under its own fixed file
 * name. All state is in the companion object, so Kotlin calls it as Logger2.x(...) and Java
 * through INSTANCE. A sink must be installed with setSink or updateSink before file output
 * appears; messages sent earlier are dropped, not buffered. Writes go through the sink getter with
 * a safe call, so a null sink turns them into no-ops.
 */
package app.debug

import android.util.Log

/**
 * This Logger2 is production so debug mode speicific function doesn't have any effect
 */
class Logger2 {
    companion object LoggerApi {
        /** Lets Java callers write Logger2.INSTANCE.x(...). */
        @JvmField
        val INSTANCE: LoggerApi = this

        /**
         * Every Log.* call sits behind this constant, so only the sink methods produce output.
         */
        private val isEnabled = false
        /**
         * Null until setSink or updateSink runs; replacing it sends later messages to the new
         * sink.
         */
        private var logSink: FileLogSink? = null

        /**
         * The msg!! null check sits inside the enabled branch, so with the flag off a null message
         * passes silently.
         */
        fun verbose(tag: String?, msg: String?) {
            if (isEnabled) {
                Log.v(tag, msg!!)
            }
        }

        fun verboseWithThrowable(tag: String?, msg: String?, t: Throwable?) {
            if (isEnabled) {
                Log.v(tag, msg, t)
            }
        }

        /**
         * Prefixes the calling thread's id, e.g. thread 12 and "ok" give "[12] :: ok".
         */
        fun debug(tag: String?, msg: String) {
            if (isEnabled) {
                Log.d(tag, "[${(Thread.currentThread().id)}] :: $msg")
            }
        }

        fun debugWithThrowable(tag: String?, msg: String, t: Throwable?) {
            if (isEnabled) {
                Log.d(tag, "[${(Thread.currentThread().id)}] :: $msg", t)
            }
        }

        fun info(tag: String?, msg: String?) {
            if (isEnabled) {
                Log.i(tag, msg!!)
            }
        }

        fun infoWithThrowable(tag: String?, msg: String?, t: Throwable?) {
            if (isEnabled) {
                Log.i(tag, msg, t)
            }
        }

        fun warn(tag: String?, msg: String?) {
            if (isEnabled) {
                Log.w(tag, msg!!)
            }
        }

        fun warnWithThrowable(tag: String?, msg: String?, t: Throwable?) {
            if (isEnabled) {
                Log.w(tag, msg, t)
            }
        }

        /**
         * Passes a null throwable so errorWithThrowable takes the two-argument Log.e branch.
         */
        fun error(tag: String?, msg: String?) {
            errorWithThrowable(tag, msg, null)
        }

        /**
         * A null e1 selects the message-only Log.e overload, otherwise the one that also logs the
         * stack trace.
         */
        fun <EXC : Throwable> errorWithThrowable(tag: String?, msg: String?, e1: EXC?) {
            if (isEnabled) {
                if (e1 == null) {
                    Log.e(tag, msg!!)
                } else {
                    Log.e(tag, msg, e1)
                }
            }
        }

        /**
         * Takes only a non-null sink; updateSink also accepts null to detach file output.
         */
        fun setSink(callback: FileLogSink) {
            updateSink(callback)
        }

        fun updateSink(fileSink: FileLogSink?) {
            logSink = fileSink
        }

        /**
         * The sink write sits outside the enabled check, so file logging works while Logcat stays
         * silent.
         */
        fun logTt(msg: String) {
            if (isEnabled) {
                Log.d("[TT]", msg)
            }
            sink?.writeLog("[TT]", msg, "/tt-log.txt")
        }

        fun logRawUd(msg: String) {
            if (isEnabled) {
                Log.d("[UD]", msg)
            }
            sink?.writeLog("[UD]", msg, "/pt-ud-raw.txt")
        }

        fun logVehicle(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/vhc.txt")
        }

        fun logSollariaDtcData(msg: String) {
            if (isEnabled) {
                Log.d("EldRawDiagnosticRecord", msg)
            }
            sink?.writeLog("EldRawDiagnosticRecord", msg, "/IOSiXDTCData.txt")
        }

        fun logRawData(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/RawData.txt")
        }

        fun logMergeData(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/merge_data.txt")
        }

        fun logTelemetry(msg: String) {
            if (isEnabled) {
                Log.d("Telemetry", msg)
            }
            sink?.writeLog("Telemetry", msg, "/telemetry.txt")
        }

        fun logArrayOdo(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/arrayOdo.txt")
        }

        /**
         * Logcat uses the tag TelemetryFuel but the sink receives Fuel.
         */
        fun logFuel(msg: String) {
            if (isEnabled) {
                Log.d("TelemetryFuel", msg)
            }
            sink?.writeLog("Fuel", msg, "/fuel.txt")
        }

        /**
         * Sink tag is Telemetry, the same as logTelemetry, but lines go to a separate file.
         */
        fun logFluids(msg: String) {
            if (isEnabled) {
                Log.d("TelemetryFluids", msg)
            }
            sink?.writeLog("Telemetry", msg, "/fluids.txt")
        }

        fun logDrivingLogs(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/eld_logs_driving.txt")
        }

        fun logDevice(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/device.txt")
        }

        fun logLocationInfo(msg: String) {
            if (isEnabled) {
                Log.d("LocationInfo", msg)
            }
            sink?.writeLog("", msg, "/locationInfo.txt")
        }

        fun logDriveLocation(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/dLoc.txt")
        }

        fun logRawTelemetry(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/raw-telemetry.txt")
        }

        /**
         * Alias for debug, so it gets the thread-id prefix and the same gate.
         */
        fun log(tag: String?, msg: String) {
            debug(tag, msg)
        }

        fun i(msg: String) {
            info("Logger2", msg)
        }

        fun w(msg: String) {
            warn("Logger2", msg)
        }

        /** Logs and writes to the session file. */
        fun s(tag: String, msg: String) {
            // The thread-id prefix reaches only Logcat; the session file receives the plain
            // message.
            debug(tag, msg)
            sink?.writeLog(tag, msg, "/session.txt")
        }

        fun logLocation(msg: String) {
            if (isEnabled) {
                Log.d("[LOC]", msg)
            }
            sink?.writeLog("[LOC]", msg, "/location.txt")
        }

        fun logData(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/data.txt")
        }

        fun logEvent(tag: String, msg: String) {
            if (isEnabled) {
                Log.d(tag, msg)
            }
            sink?.writeLog(tag, msg, "/events.txt")
        }

        /**
         * Read-only view of logSink, read afresh on each call.
         */
        val sink: FileLogSink?
            get() = logSink

    }
}
