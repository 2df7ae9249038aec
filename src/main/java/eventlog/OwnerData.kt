/*
 * Pairs an event owner kind with the id used to look up its events.
 */
package eventlog

import app.events2.EventOwner

data class OwnerData(
    val owner: EventOwner,
    val id: Long
)
