/*
 * Turns raw diagnostic-record broadcasts into trouble codes for TripStats and posts the raw record
 * to a remote endpoint. onBroadcast passes the record text to reportDtc, which runs
 * splitDtcFields, parseDtcs and serializeDtcs in that order, then starts a background
 * DtcUploadTask. splitDtcFields must run before parseDtcs because it sets the shared state that
 * parseDtcs stamps on each code.
 */
package app.bluetooth.vehicle

import android.net.Uri
import app.debug.Logger2
import com.sollaria.eldblelib.EldBroadcast
import com.sollaria.eldblelib.EldBroadcastTypes
import com.sollaria.eldblelib.EldRawDiagnosticRecord
import diagnostics.DiagnosticTroubleCode
import diagnostics.DtcStatus
import telematics2.TripStats
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL

class DtcReporter() {

    interface StatusCallback {
        fun onStatus(status: String, jsonString: String)
    }

    /**
     * Logs the status with the response body, which is empty on failure.
     */
    private class LogStatusCallback : StatusCallback {
        override fun onStatus(status: String, jsonString: String) {
            Logger2.logSollariaDtcData(" Status:$status || $jsonString")
        }
    }

    /**
     * Does blocking network I/O, so it runs on its own thread; a null dtcString makes it return
     * without any callback.
     */
    class DtcUploadTask(
        private val callback: StatusCallback,
        private val serial: String,
        private val dtcString: String?
    ) : Runnable {

        /**
         * Adds a newline after every line; on a read IOException it logs and returns what was read
         * so far, and it closes input either way.
         */
        private fun readStream(input: InputStream): String {
            var line: String?
            val sb = StringBuilder()
            val reader = BufferedReader(InputStreamReader(input))
            try {
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                    sb.append("\n")
                }
            } catch (e: IOException) {
                Logger2.errorWithThrowable("SollaRiaWrapper", "convertStreamToString", e)
            } finally {
                try {
                    input.close()
                } catch (e: IOException) {
                    Logger2.errorWithThrowable("SollaRiaWrapper", "convertStreamToString", e)
                }
            }
            return sb.toString()
        }

        override fun run() {
            try {
                if(dtcString!=null) {
                    val url = URL("https://fleet.sollaria.com/eld/dtcs.php")
                    val connection = url.openConnection() as HttpURLConnection
                    connection.readTimeout = 10000
                    connection.connectTimeout = 15000
                    connection.requestMethod = "POST"
                    connection.doInput = true
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    try {
                        // The form body holds the serial as source and the raw record as
                        // diagnostics, percent-encoded; its byte length sets the fixed streaming
                        // length.
                        val postData = Uri.Builder()
                            .appendQueryParameter("source", serial)
                            .appendQueryParameter("diagnostics", dtcString)
                            .build()
                            .encodedQuery!!
                        val bytes = postData.toByteArray(charset("UTF-8"))
                        connection.setFixedLengthStreamingMode(bytes.size)

                        val out = PrintWriter(connection.getOutputStream())
                        out.print(postData)
                        out.close()
                        connection.connect()
                        // Only 200 counts as success; any other code, or any exception caught
                        // below, reports "Status: Http error" with an empty body.
                        if (connection.responseCode == 200) {
                            val inputStream = BufferedInputStream(connection.inputStream)
                            val `is` = readStream(inputStream)
                            callback.onStatus("Status: OK", `is`)
                        } else {
                            callback.onStatus("Status: Http error", "")
                        }
                    } finally {
                        connection.disconnect()
                    }
                }
            } catch (ex: Exception) {
                callback.onStatus("Status: Http error", "")
            }
        }
    }

    companion object {}

    private val callback: StatusCallback = LogStatusCallback()
    /**
     * Set by splitDtcFields and copied into each code by parseDtcs; Active until a record says
     * otherwise.
     */
    private var state: DtcStatus = DtcStatus.Active

    /**
     * Starts one new thread per upload; only a failure to start it reports here, with "Http
     * error", which lacks the task's "Status:" prefix.
     */
    private fun uploadAsync(callback: StatusCallback, dtcString: String, serial: String) {
        val uploadTask = Thread(DtcUploadTask(callback, serial, dtcString))
        try {
            uploadTask.start()
        } catch (ex: Exception) {
            callback.onStatus("Http error", "")
        }
    }

    /**
     * Writes code@status# per entry; an empty list gives an empty string.
     */
    fun serializeDtcs(dtcList: List<DiagnosticTroubleCode>): String {
        val sb = StringBuilder()
        for (dtc in dtcList) {
            sb.append(dtc.code)
            sb.append("@")
            sb.append(dtc.status)
            sb.append("#")
        }
        return sb.toString()
    }

    fun onBroadcast(broadcast: EldBroadcast?, type: EldBroadcastTypes?, serial: String) {
        if (broadcast != null && type != null) {
            if (type == EldBroadcastTypes.ELD_RAW_DIAGNOSTIC_RECORD) {
                val rawDiagnosticRecord = broadcast as? EldRawDiagnosticRecord
                if (rawDiagnosticRecord != null) {
                    reportDtc(rawDiagnosticRecord.broadcastString, serial)
                }
            }
        }
    }

    fun reportDtc(dtcStr: String, serial: String) {
        val list = parseDtcs(splitDtcFields(dtcStr))
        // The upload below sends the raw record text, not this parsed list.
        TripStats.faultCodes = serializeDtcs(list)
        Logger2.logSollariaDtcData(" DTC:${TripStats.faultCodes} ")
        uploadAsync(callback, dtcStr, serial)
    }

    // Every DTC spans three fields; the third holds CA, FMI and SPN as hex digits.
    fun parseDtcs(list: List<String>): ArrayList<DiagnosticTroubleCode> {
        // Leftover fields beyond a multiple of three are ignored: seven fields give two codes.
        val loopCount = list.size / 3
        val dtcList = ArrayList<DiagnosticTroubleCode>()
        Logger2.logSollariaDtcData(" list.size:${list.size} ")
        Logger2.logSollariaDtcData(" loopCount:${loopCount} ")

        for (i in 0 until loopCount) {
            val dtc = DiagnosticTroubleCode()
            val byte = list[i * 3 + 2]
            // For "0A031234", first is "0A03" and second is "1234", so spn = 4660, fmi = 3 and ca
            // = 10; an odd length puts the extra digit in second, and an empty field makes
            // Integer.decode throw NumberFormatException.
            val first = byte.substring(0, byte.length / 2)
            val second = byte.substring(byte.length / 2)
            var spn = Integer.decode("0x$second")
            var fmi = Integer.decode("0x" + first.substring(first.length / 2))
            var ca = Integer.decode("0x" + first.substring(0, first.length / 2))
            Logger2.logSollariaDtcData("byte:${byte} first:${first} second${second} spn:${spn} fmi:${fmi} ca:${ca} ")
            dtc.code = "SPN=$spn, FMI=$fmi, CA=$ca"
            dtc.status = this.state
            // contains uses DiagnosticTroubleCode.equals, so duplicates are dropped and first-seen
            // order is kept.
            if (!dtcList.contains(dtc)) {
                dtcList.add(dtc)
            }
        }

        return dtcList
    }

    fun splitDtcFields(str: String): List<String> {
        val strArr = str.split(",")
        // Field 1 is the status flag: exactly 1 means Active and anything else means NotActive;
        // with fewer than two fields, state keeps its old value.
        if (strArr.size > 1) {
            val flag = strArr[1].toIntOrNull()
            this.state = if (flag == 1) DtcStatus.Active else DtcStatus.NotActive
        }
        // Drops the first three fields, so "x,1,y,a,b,c" sets Active and returns [a, b, c]; three
        // or fewer fields give an empty list.
        return if (strArr.size > 3) strArr.subList(3, strArr.size) else listOf()
    }
}
