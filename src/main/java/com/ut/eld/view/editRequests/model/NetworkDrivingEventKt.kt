/*
 * Exposes an event's raw time strings as Joda DateTimes, reparsed on each access, and gives the
 * gap between them in milliseconds.
 */
@file:JvmName("NetworkDrivingEventKt")

package com.ut.eld.view.editRequests.model

import org.joda.time.DateTime

val NetworkDrivingEvent.startDateTime: DateTime
    get() = startTime.run {
        // Appending Z makes a string without an offset parse as UTC.
        DateTime.parse(if (endsWith("Z")) this else "${this}Z")
    }

val NetworkDrivingEvent.endDateTime: DateTime
    get() = endTime.run {
        DateTime.parse(if (endsWith("Z")) this else "${this}Z")
    }

/**
 * Events 90 minutes apart give 5,400,000.
 */
val NetworkDrivingEvent.duration: Long
    get() = endDateTime.millis - startDateTime.millis
