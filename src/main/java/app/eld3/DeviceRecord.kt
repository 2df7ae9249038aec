/*
 * Mutable record of one device event, starting from zeroed defaults and filled in field by field.
 */
package app.eld3

import org.joda.time.DateTime

class DeviceRecord {
    var recordIndex: Int = 0
    var type = RecordType.NA
    var odometer = 0f
    var engineHours = 0f
    /**
     * Defaults to the epoch until a real event time is set.
     */
    var time = DateTime(0L)
    var coordinates: String? = null
    var eldRecordNumber = 0
    var mergedFrame = false
    var speed = 0f

    fun toSummary(): String = "$type time:$time Odo:$odometer"

    /**
     * Verbose log form; unlike toSummary it adds engine hours, coordinates, record number and
     * frame flag, but leaves out recordIndex and speed.
     */
    override fun toString(): String {
        return "DeviceRecord{" +
                "type=" + type +
                ", odometer=" + odometer +
                ", engineHours=" + engineHours +
                ", time=" + time +
                ", coordinates='" + coordinates + '\'' +
                ", eldRecordNo=" + eldRecordNumber +
                ", isMergedFrame=" + mergedFrame +
                '}'
    }
}
