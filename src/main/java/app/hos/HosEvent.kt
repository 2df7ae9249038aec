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
    override val dateKey: String,

    override val time: Long,

    val type: Int
) : TimedSource()
