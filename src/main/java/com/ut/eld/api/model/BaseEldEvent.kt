/*
 * Contract for an event that exposes a timestamp and a Parcelable form of itself.
 */
package com.ut.eld.api.model

import android.os.Parcelable
import org.joda.time.DateTime

interface BaseEldEvent {
    val dateTime: DateTime
    val parcelable: Parcelable
}
