/*
 * Holds a driver's profile and account settings as they arrive in an XML response, decoded by
 * Simple XML into the class below. Each property is bound through its backing field to one named
 * element. Because every element is optional, a missing element leaves the constructor default in
 * place: 0 for driverId and null for everything else. Dates, times and addresses stay as raw
 * strings, so any parsing or time-zone conversion is left to whoever reads these values.
 */
package com.ut.eld.api.model

import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.Element

data class DriverInfoResponse @JvmOverloads constructor(

    @field:Element(name = "ID", required = false)
    var driverId: Long = 0,

    @field:Element(name = "DriverID", required = false)
    var displayId: String? = null,

    @field:Element(name = "UserName", required = false)
    var userName: String? = null,

    @field:Element(name = "StartEldDate", required = false)
    var startEldDate: String? = null,

    @field:Element(name = "StartFormReadonlyDate", required = false)
    var startFormReadonlyDate: String? = null,

    @field:Element(name = "StartDateSplitSleeperBerth", required = false)
    var startSpbDate: String? = null,

    @field:Element(name = "NewHosRulesStartTimeUtc", required = false)
    var newHosStartTimeUtc: String? = null,

    @field:Element(name = "HosRulesFix1StartDate", required = false)
    var hosRulesFix1StartDate: String? = null,

    @field:Element(name = "IsFmcsaViaEmailDisabled", required = false)
    var isFmcsaViaEmailDisabled: Boolean? = null,

    @field:Element(name = "IsMalfunctionsDisabled", required = false)
    var isMalfunctionsDisabled: Boolean? = null,

    @field:Element(name = "FirstName", required = false)
    var firstName: String? = null,

    @field:Element(name = "LastName", required = false)
    var lastName: String? = null,

    @field:Element(name = "Email", required = false)
    var email: String? = null,

    @field:Element(name = "PhoneNo", required = false)
    var phoneNo: String? = null,

    @field:Element(name = "LicenseNo", required = false)
    var licenseNo: String? = null,

    @field:Element(name = "LicenseState", required = false)
    var licenseState: String? = null,

    @field:Element(name = "CompanyName", required = false)
    var companyName: String? = null,

    @field:Element(name = "CompanyAddress", required = false)
    var companyAddress: String? = null,

    @field:Element(name = "HomeTerminalAddress", required = false)
    var homeTerminalAddress: String? = null,

    @field:Element(name = "HomeTerminalTimeZone", required = false)
    var homeTerminalZone: String? = null,

    /**
     * Home terminal time zone offset from UTC, in milliseconds.
     */
    @field:Element(name = "HomeTerminalTimeZoneUtcOffsetMSec", required = false)
    var utcOffset: Long? = null,

    @field:Element(name = "IsAllowedPersonalConveyance", required = false)
    var isPersonalConveyance: Boolean? = null,

    @field:Element(name = "IsAllowedYardMoves", required = false)
    var isYardMoves: Boolean? = null,

    @field:Element(name = "IsAOBRD", required = false)
    var isAOBRD: Boolean? = null,

    @field:Element(name = "IsChatDisabled", required = false)
    var isChatDisabled: Boolean? = null,

    @field:Element(name = "IsAllowEditDriving", required = false)
    var isAllowEditDriving: Boolean? = null,

    @field:Element(name = "PreAssignedVehicleId", required = false)
    var preAssignedVehicleId: String? = null,

    @field:Element(name = "IsAllowedAdverseDrivingConditions", required = false)
    var isAllowedAdverseDrivingConditions: Boolean? = null,

    /**
     * Speed that triggers a driving event.
     */
    @field:Element(name = "TriggerDrivingEventSpeed", required = false)
    var speed: Int? = null,

    @field:Element(name = "Period24StartingTime", required = false)
    var period24StartingTime: String? = null,

    @field:Element(name = "ExemptDriverStatus", required = false)
    var exemptDriverStatus: Boolean? = null,

    @field:Element(name = "EldProvider", required = false)
    var eldProvider: String? = null,

    @field:Element(name = "LocationsApiBaseUrl", required = false)
    var locationsApiBaseUrl: String? = null,

    @field:Element(name = "EldId", required = false)
    var eldId: String? = null,

    @field:Element(name = "RulesDocumentPath", required = false)
    var rulesDocumentPath: String? = null,

    @field:Element(name = "IsHideBraneraAndEngineHours", required = false)
    var isHideBraneraAndEngineHours: Boolean? = null,

    @field:Element(name = "IsHosSplitSleeperBerth", required = false)
    var isSpbOn: Boolean? = null,

    @field:Element(name = "CreatedTime", required = false)
    var createdTime: String? = null,

    @field:Element(name = "IsEnabledReassignDriving", required = false)
    var isEnabledReassignDriving: Boolean? = null

) : BaseEldResponse()
