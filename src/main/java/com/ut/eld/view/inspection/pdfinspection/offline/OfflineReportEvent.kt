/*
 * Implements BaseEldEvent as a data class holding a DateTime and a Parcelable.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import android.os.Parcelable

import com.ut.eld.api.model.BaseEldEvent

import org.joda.time.DateTime

data class OfflineReportEvent(override val dateTime: DateTime, override val parcelable: Parcelable): BaseEldEvent
