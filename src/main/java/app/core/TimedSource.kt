package app.core

/**
 * Subclasses supply the day key and the time; [value] reads the time.
 */
abstract class TimedSource {

    abstract val dateKey: String

    abstract val time: Long

    /**
     * The time in epoch millis, the value entries are sorted and matched by.
     */
    val value: Long get() = time
}
