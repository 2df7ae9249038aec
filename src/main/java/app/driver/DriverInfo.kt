/*
 * Holds a driver's profile as one immutable value: identity, contact, company and home terminal
 * details, the start dates of several rule changes, a speed value and a set of feature flags.
 * Being a data class, it has value equality and copy(), so a changed profile is a new instance.
 * The companion's empty instance stands in before any real profile is known.
 */
package app.driver

import org.joda.time.DateTime

data class DriverInfo(
    val id: Long,
    val displayId: String,
    val userName: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val licenseNumber: String,
    val companyName: String,
    val companyAddress: String,
    val homeTerminalAddress: String,
    val homeTerminalTimeZone: String,
    val preAssignedVehicleId: String,
    val period24StartingTime: String,
    val eldProvider: String,
    val locationsApiBaseUrl: String,
    val eldId: String,
    val rulesDocumentPath: String,
    val hosRulesFix1StartDate: DateTime?,
    val exemptDriverStatus: Boolean,
    val createdTime: DateTime?,
    val newHosRulesStartTimeUtc: DateTime?,
    val startFormReadonlyDate: DateTime?,
    val startDateSplitSleeperBerth: DateTime?,
    val speed: Int,
    val isAllowedPersonalConveyance: Boolean,
    val isAllowedYardMoves: Boolean,
    val isAobrd: Boolean,
    val isChatDisabled: Boolean,
    val isAllowEditDriving: Boolean,
    val isAllowedAdverseDrivingConditions: Boolean,
    val isHideBraneraAndEngineHours: Boolean,
    val isHosSplitSleeperBerth: Boolean,
    val isFmcsaViaEmailDisabled: Boolean,
    val isMalfunctionsDisabled: Boolean,
    val isEnabledReassignDriving: Boolean
) {
    companion object {
        /**
         * With id 0 this placeholder fails isValid, which needs id > 0. Its speed is Int.MAX_VALUE
         * and every date is null. Only chat, FMCSA email and malfunctions are flagged as disabled.
         */
        val empty = DriverInfo(
            0,

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            "",

            null,

            false,

            null,

            null,

            null,

            null,

            Int.MAX_VALUE,

            false,

            false,

            false,

            true,

            false,

            false,

            false,

            false,

            true,

            true,

            false
        )
    }
}
