/*
 * Contract that receives the current ELD event type and can be stopped.
 */
package com.ut.eld.view.tab.profile.branera

import app.eld4.EventType

interface SaveMidnightOdometerUseCase {
    fun setCurrentEventType(eldEventType: EventType)
    fun stop()
}
