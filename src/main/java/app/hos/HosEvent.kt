package app.hos

import app.core.TimedSource

/**
 * Represents an HOS event with a time and type.
 *
 * The HosEvent stores the timestamp of the event and the type of the event. The time field is of type Long and the
 * type field is of type Int. The time and type fields are immutable and can only be set in the constructor.
 *
 * @param time The timestamp of the event.
 * @param type The type of the event. It is represented by an Int value.
 */
data class HosEvent(
    val dateKey: String,

    private val time: Long,

    val type: Int
) : TimedSource() {

    /**
     * Exposes the private time as the TimedSource value.
     */
    override fun getValue(): Long {
        return time
    }
}
