/*
 * Holds one driving event read from XML through Simple XML annotations, and is Parcelable through
 * Parcelize so it can travel in Parcels. Each property puts the same @Element on both the
 * constructor parameter and the field, so reading through the constructor and writing through the
 * field share one element name. Elements marked required = false may be absent and leave their
 * property null. The two driver-note flags also default to null when built in Kotlin. Times stay
 * as raw strings, and NetworkDrivingEventKt parses them on demand.
 */
package com.ut.eld.view.editRequests.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.simpleframework.xml.Element

/**
 * Lint's missing-CREATOR warning is suppressed because Parcelize generates the Parcelable
 * implementation.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class NetworkDrivingEvent(
    @param:Element(name = "uniqueid")
    @field:Element(name = "uniqueid")
    val id: String,
    @param:Element(name = "vehicleinternalid")
    @field:Element(name = "vehicleinternalid")
    val vehicleId: Long,
    @param:Element(name = "vehicleid")
    @field:Element(name = "vehicleid")
    val vehicleDisplayId: String,
    @param:Element(name = "time1")
    @field:Element(name = "time1")
    val startTime: String,
    @param:Element(name = "time2")
    @field:Element(name = "time2")
    val endTime: String,
    @param:Element(name = "durationseconds")
    @field:Element(name = "durationseconds")
    val durationSeconds: Long,
    @param:Element(name = "distance")
    @field:Element(name = "distance")
    val distance: Float?,
    @param:Element(name = "location1", required = false)
    @field:Element(name = "location1", required = false)
    val startLocation: String?,
    @param:Element(name = "location2", required = false)
    @field:Element(name = "location2", required = false)
    val endLocation: String?,
    @param:Element(name = "comment", required = false)
    @field:Element(name = "comment", required = false)
    val comment: String?,
    @param:Element(name = "dutystatus", required = false)
    @field:Element(name = "dutystatus", required = false)
    val dutyStatus: String?,
    @param:Element(name = "isDriverNoteRequiredForReject", required = false)
    @field:Element(name = "isDriverNoteRequiredForReject", required = false)
    val isDriverNoteRequiredForReject: Boolean? = null,
    @param:Element(name = "isDriverNoteRequiredForAccept", required = false)
    @field:Element(name = "isDriverNoteRequiredForAccept", required = false)
    val isDriverNoteRequiredForAccept: Boolean? = null
) : Parcelable
