/*
 * Callback for anything that must be told the current event type.
 */
package app.eld.events

import app.eld4.EventType

interface EventTypeListener {
    fun setCurrentEventType(eldEventType: EventType)
}
