/*
 * Turns a record's raw DTC text into Dtc values through the DTCParam parser and returns an empty
 * list instead of failing.
 */
package telematics

import com.pt.sdk.DTCParam
import telematics2.Dtc

/**
 * Reads the trouble codes of a record's DTC string ("version,mil,bus,count,codes..."); each code
 * carries the MIL state as its status ("1" on, "0" off).
 */
object DtcExtractor {
    fun extract(record: TelematicRecord): List<Dtc> {
        val dtcString = record.dtcString
        if (dtcString.isNullOrBlank()) return emptyList()
        // Text that DTCParam cannot parse yields no codes instead of an exception.
        val param = runCatching { DTCParam(dtcString) }.getOrNull() ?: return emptyList()
        // A single MIL flag gives the same status to every code.
        val status = if (param.mil) "1" else "0"
        return param.codes.map { Dtc(it, status) }
    }
}
