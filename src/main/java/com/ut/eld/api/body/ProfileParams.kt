/*
 * Builds the profile request from a NetworkProfileDto: init copies its scalar fields and wraps
 * each list in a new ArrayList for Simple XML to serialize. When isReadOnly is true, distance and
 * vehicles stay null and, being optional elements, are left out of the XML. The checksum puts
 * dateKey before the serialized XML.
 */
package com.ut.eld.api.body

import com.ut.eld.api.model.Trailer
import com.ut.eld.shared.Logger
import com.ut.eld.view.chat.core.model.XmlParam
import com.ut.eld.view.tab.profile.data.model.NetworkProfileDto
import com.ut.eld.view.tab.profile.data.model.NetworkProfileVehicle
import com.ut.eld.view.tab.profile.data.model.ProfileCoDriver
import com.ut.eld.view.tab.profile.data.model.ShippingDocument
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class ProfileParams(
    profile: NetworkProfileDto,
    private val dateKey: String,
    isReadOnly: Boolean
) : XmlParam() {

    @field:Element(name = "VIN")
    var vin: String? = null
    @field:Element(name = "FromAddress")
    var fromAddress: String? = null
    @field:Element(name = "ToAddress")
    var toAddress: String? = null
    @field:Element(name = "Distance", required = false)
    var distance: String? = null
    @field:Element(name = "Notes")
    var notes: String? = null

    @field:ElementList(entry = "item", name = "Vehicles", required = false)
    var vehicles: ArrayList<NetworkProfileVehicle>? = null
    @field:ElementList(entry = "item", name = "CoDrivers")
    var drivers: ArrayList<ProfileCoDriver>
    @field:ElementList(entry = "", name = "ShippingDocuments")
    var shippingDocuments: ArrayList<ShippingDocument>
    @field:ElementList(entry = "", name = "Trailers")
    var trailers: ArrayList<Trailer>

    init {
        salt = "PROFILE_PARAMS_SALT_PLACEHOLDER"
        vin = profile.vin
        fromAddress = profile.fromAddress
        toAddress = profile.toAddress
        // If the profile is not read-only, distance is cut at the decimal point, so "152.7"
        // becomes "152".
        distance = if (isReadOnly) null else fixDouble(profile.distance)
        notes = profile.notes
        vehicles = if (isReadOnly) null else ArrayList(profile.vehicleList)
        // Co-drivers, shipping documents and trailers are sent whether or not the profile is
        // read-only.
        drivers = ArrayList(profile.coDriverList)
        shippingDocuments = ArrayList(profile.shippingDocumentList)
        trailers = ArrayList(profile.trailerList)
    }

    // Drops the fractional part of a decimal string
    private fun fixDouble(value: String): String {
        // A value with no dot, such as "152", skips this branch and is returned unchanged; ".5"
        // has its dot at index 0 and yields an empty string.
        try {
            if (value.contains(".")) {
                val indexOf = value.indexOf(".")
                if (indexOf >= 0) {
                    return value.substring(0, indexOf)
                }
            }
        } catch (ex: NumberFormatException) {
            Logger.logToFileNew(
                "ProfileRemoteDataSourceImpl",
                ex.localizedMessage ?: ""
            )
        }
        return value
    }

    /**
     * Unlike the other bodies, the checksum input starts with dateKey, followed by the XML string.
     */
    override fun buildCheckSum(vararg args: String) =
        super.buildCheckSum(dateKey, toXmlString())
}
