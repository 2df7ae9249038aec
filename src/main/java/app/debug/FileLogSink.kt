package app.debug

/**
 * Receives log lines to be written to the given file.
 */
interface FileLogSink {
    /**
     * The file argument is a relative name starting with "/", such as "/telemetry.txt".
     */
    fun writeLog(tag: String, msg: String, file: String)
}
