/*
 * Defines the Room row for one driver's profile on one date: VIN, trip addresses, notes, distance,
 * company details and vehicle, shipping document, trailer and co-driver lists. It also holds flags
 * for pending sync and odometer sync, a draft flag and a modification time.
 */
package com.ut.eld.view.tab.profile.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.ut.eld.api.model.Trailer

/**
 * The composite key allows at most two rows per driver and date key, one with is_draft true and
 * one false, so a draft can sit beside the saved profile.
 */
@Entity(
    tableName = "profiles",
    primaryKeys = [
        "driver_id",
        "date_key",
        "is_draft",
    ],
)
/**
 * Room can store the list fields only through registered type converters; lastModifiedAt has no
 * default and must be passed.
 */
data class DbProfile(
    @ColumnInfo(name = "driver_id")
    val driverId: Long,
    @ColumnInfo(name = "date_key")
    val dateKey: String,
    @ColumnInfo(name = "vin")
    val vin: String,
    @ColumnInfo(name = "from_address")
    val fromAddress: String,
    @ColumnInfo(name = "to_address")
    val toAddress: String,
    @ColumnInfo(name = "notes")
    val notes: String,
    @ColumnInfo(name = "distance")
    val distance: String,
    @ColumnInfo(name = "company_name")
    val companyName: String,
    @ColumnInfo(name = "company_address")
    val companyAddress: String = "",
    @ColumnInfo(name = "home_terminal_address")
    val homeTerminalAddress: String = "",
    @ColumnInfo(name = "vehicles")
    val vehicles: List<DbProfileVehicle>,
    @ColumnInfo(name = "shipping_documents")
    val shippingDocuments: List<ShippingDocument>,
    @ColumnInfo(name = "trailers")
    val trailers: List<Trailer>,
    @ColumnInfo(name = "co_drivers")
    val coDrivers: List<ProfileCoDriver>,
    @ColumnInfo(name = "need_sync")
    val needSync: Boolean = false,
    @ColumnInfo(name = "need_odometer_sync")
    val needOdometerSync: Boolean = false,
    @ColumnInfo(name = "is_draft")
    val isDraft: Boolean = false,
    @ColumnInfo(name = "last_modified_at")
    val lastModifiedAt: Long,
)
