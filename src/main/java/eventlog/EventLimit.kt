/*
 * Tells an event query to return either at most a given count or everything.
 */
package eventlog

sealed class EventLimit {
    object Unlimited : EventLimit()
    data class Limited(val count: Int) : EventLimit()
}
