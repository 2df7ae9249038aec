package com.ut.eld.view.tab.profile.branera

import app.eld4.EventType

interface SaveOdometerUseCase {

    fun saveOdometer(dateKey: String, lastVehicleId: Long, start: Double, end: Double)

    companion object {
        // Only driving and yard moves need branera. Every other type returns false.
        fun isOdometerRequired(eldEventType: EventType): Boolean =
            eldEventType == EventType.DutyDriving || eldEventType == EventType.DutyOnYardMoves
    }
}
