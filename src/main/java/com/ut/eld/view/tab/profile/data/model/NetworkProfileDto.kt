/*
 * Maps the XML profile response: plain text elements for the VIN, route addresses, notes, company
 * and terminal addresses and distance, plus lists of vehicles, shipping documents, trailers and
 * co-drivers, each list entry wrapped in an item element.
 */
package com.ut.eld.view.tab.profile.data.model

import com.ut.eld.api.model.Trailer
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

/**
 * Every element and list is marked required = false, so an absent one keeps its default, an empty
 * string or an empty ArrayList. Distance is held as text here, unlike the integer distance in
 * NetworkOdometer.
 */
data class NetworkProfileDto(

    @field:Element(name = "VIN", required = false)
    var vin: String = "",

    @field:Element(name = "FromAddress", required = false)
    var fromAddress: String = "",

    @field:Element(name = "ToAddress", required = false)
    var toAddress: String = "",

    @field:Element(name = "Notes", required = false)
    var notes: String = "",

    @field:Element(name = "CompanyName", required = false)
    var companyName: String = "",

    @field:Element(name = "CompanyAddress", required = false)
    var companyAddress: String = "",

    @field:Element(name = "HomeTerminalAddress", required = false)
    var homeTerminalAddress: String = "",

    @field:Element(name = "Distance", required = false)
    var distance: String = "",

    @field:ElementList(entry = "item", required = false, name = "Vehicles")
    var vehicleList: List<NetworkProfileVehicle> = ArrayList(),

    @field:ElementList(entry = "item", required = false, name = "ShippingDocuments")
    var shippingDocumentList: List<ShippingDocument> = ArrayList(),

    @field:ElementList(entry = "item", required = false, name = "Trailers")
    var trailerList: List<Trailer> = ArrayList(),

    @field:ElementList(entry = "item", required = false, name = "CoDrivers")
    var coDriverList: List<ProfileCoDriver> = ArrayList()
)
