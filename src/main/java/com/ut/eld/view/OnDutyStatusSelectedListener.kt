/*
 * Callback that receives the EventType chosen when a duty status is selected.
 */
package com.ut.eld.view

import app.eld4.EventType

interface OnDutyStatusSelectedListener {
    fun onDutyStatusSelected(type: EventType)
}
