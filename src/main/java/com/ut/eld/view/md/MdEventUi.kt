/*
 * Rows for an md event list, each either a string-resource title or an event.
 */
package com.ut.eld.view.md

import androidx.annotation.StringRes

sealed class MdEventUi {
    data class Title(@StringRes val title: Int) : MdEventUi()
    data class Event(val event: MdEventInfo) : MdEventUi()
}
