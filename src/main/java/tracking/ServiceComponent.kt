/*
 * Declares the two lifecycle hooks, start and stop, that every service part implements.
 */
package tracking

/**
 * A part of the tracker service, started and stopped with it.
 */
interface ServiceComponent {
    fun start()
    fun stop()
}
