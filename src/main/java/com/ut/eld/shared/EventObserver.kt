/*
 * Lets a LiveData of Event wrappers run the handler once for each event. Null values are ignored,
 * and so are events whose content was already taken.
 */
package com.ut.eld.shared

import androidx.lifecycle.Observer

/**
 * Observer of [Event]s that hands on each event's content once and skips events already handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>?) {
        value?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
