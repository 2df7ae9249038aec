/*
 * Wraps an EventDao and declares a list item that pairs an EventType with a selection flag.
 */
package com.ut.eld.view

import app.events2.EventDao
import kotlinx.coroutines.flow.map
import app.eld4.EventType

class Test(
    private val repo: EventDao
) {
    init {
        // The mapped flow is never collected.
        repo.observeAll().map { }
    }

    data class AdapterItem(
        val type: EventType,
        val isSelected: Boolean
    )
}
