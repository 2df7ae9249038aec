/*
 * Holds one driver's profile for a date key: trip fields, company details, editable lists of
 * vehicles, shipping documents, trailers and co-drivers, and the last edit time and draft flag.
 */
package com.ut.eld.view.tab.profile.data.model

import com.ut.eld.api.model.Trailer

data class Profile(
    val driverId: Long,
    val dateKey: String,
    var vin: String,
    var fromAddress: String,
    var toAddress: String,
    var notes: String,
    var distance: String,
    val companyName: String = "",
    val companyAddress: String = "",
    val homeTerminalAddress: String = "",
    val vehicles: MutableList<ProfileVehicle>,
    val shippingDocuments: MutableList<ShippingDocument>,
    val trailers: MutableList<Trailer>,
    val coDrivers: MutableList<ProfileCoDriver>,
    var lastModifiedAt: Long,
    var isDraft: Boolean,
)
