package app.core

/**
 * Subclasses supply the reading through getValue.
 */
abstract class TimedSource {

    /**
     * Returns a Long value chosen by each subclass.
     */
    abstract fun getValue(): Long
}
