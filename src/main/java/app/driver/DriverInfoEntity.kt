/*
 * Maps one row of the Room table driver_info to an immutable Kotlin data class, one constructor
 * property per column. Room takes each column name from its @ColumnInfo string rather than the
 * property name, so a property can be renamed freely while the stored column name stays fixed.
 * Identity, contact, company and terminal details, date and time values kept as text, and feature
 * flags all live in one flat row keyed by id. A hand-written toString replaces the one Kotlin
 * would generate, while equals, hashCode, copy and componentN are still generated from the
 * constructor.
 */
package app.driver

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key id is a plain Long with no autoGenerate, so every insert must supply its own id,
 * and what happens on a duplicate id depends on the insert's conflict strategy. Every property has
 * a non-null type, so Room declares each column NOT NULL, and a row holding NULL in any column
 * cannot be read into this class. Booleans are stored as SQLite integers 0 or 1. Dates and times
 * are stored as String, so no type converter is needed, but any comparison or sorting on those
 * columns in SQL is by text. Changing a column name, type or nullability changes the schema Room
 * validates against the existing database.
 */
@Entity(tableName = "driver_info")
data class DriverInfoEntity(

    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "display_id")
    val displayId: String,

    @ColumnInfo(name = "user_name")
    val userName: String,

    @ColumnInfo(name = "first_name")
    val firstName: String,

    @ColumnInfo(name = "last_name")
    val lastName: String,

    @ColumnInfo(name = "email")
    val email: String,

    @ColumnInfo(name = "phone_number")
    val phoneNumber: String,

    @ColumnInfo(name = "license_number")
    val licenseNumber: String,

    @ColumnInfo(name = "company_name")
    val companyName: String,

    @ColumnInfo(name = "company_address")
    val companyAddress: String,

    @ColumnInfo(name = "home_terminal_address")
    val homeTerminalAddress: String,

    @ColumnInfo(name = "home_terminal_time_zone")
    val homeTerminalTimeZone: String,

    @ColumnInfo(name = "pre_assigned_vehicle_id")
    val preAssignedVehicleId: String,

    @ColumnInfo(name = "period_24_starting_time")
    val period24StartingTime: String,

    @ColumnInfo(name = "eld_provider")
    val eldProvider: String,

    @ColumnInfo(name = "locations_api_base_url")
    val locationsApiBaseUrl: String,

    @ColumnInfo(name = "eld_id")
    val eldId: String,

    @ColumnInfo(name = "rules_document_path")
    val rulesDocumentPath: String,

    @ColumnInfo(name = "hos_rules_fix1_start_date")
    val hosRulesFix1StartDate: String,

    @ColumnInfo(name = "start_form_readonly_date")
    val startFormReadonlyDate: String,

    @ColumnInfo(name = "start_date_split_sleeper_berth")
    val startDateSplitSleeperBerth: String,

    @ColumnInfo(name = "created_time")
    val createdTime: String,

    @ColumnInfo(name = "new_hos_rules_start_time_utc")
    val newHosRulesStartTimeUtc: String,

    @ColumnInfo(name = "is_exempt_driver_status")
    val exemptDriverStatus: Boolean,

    @ColumnInfo(name = "speed")
    val speed: Int,

    @ColumnInfo(name = "is_allowed_cersonal_conveyance") // (cersonal) typo in the column name
    val isAllowedPersonalConveyance: Boolean,

    @ColumnInfo(name = "is_allowed_yard_moves")
    val isAllowedYardMoves: Boolean,

    @ColumnInfo(name = "is_aobrd")
    val isAobrd: Boolean,

    @ColumnInfo(name = "is_chat_disabled")
    val isChatDisabled: Boolean,

    @ColumnInfo(name = "is_allow_edit_driving")
    val isAllowEditDriving: Boolean,

    @ColumnInfo(name = "is_allowed_adverse_driving_conditions")
    val isAllowedAdverseDrivingConditions: Boolean,

    @ColumnInfo(name = "is_hide_branera_and_engine_hours")
    val isHideBraneraAndEngineHours: Boolean,

    @ColumnInfo(name = "is_hos_split_sleeper_berth")
    val isHosSplitSleeperBerth: Boolean,

    @ColumnInfo(name = "is_fmcsa_via_email_disabled")
    val isFmcsaViaEmailDisabled: Boolean,

    @ColumnInfo(name = "is_malfunctions_disabled")
    val isMalfunctionsDisabled: Boolean,

    @ColumnInfo(name = "is_enabled_reassign_driving")
    val isEnabledReassignDriving: Boolean,
) {
    // This override replaces the generated toString, so a property added to the constructor does
    // not show up in this output until it is also added here by hand. The output label is
    // DbDriverInfoDto, not the class name, and fields print under their property names, for
    // example isAllowedPersonalConveyance rather than the column string.
    override fun toString(): String {
        // The pieces are joined with plain string concatenation in constructor order, so a row
        // with id 7 prints as "DbDriverInfoDto(id=7, displayId=…" and ends with
        // isEnabledReassignDriving followed by a closing parenthesis.
        return "DbDriverInfoDto(" +
                "id=$id, " +
                "displayId=$displayId, " +
                "userName=$userName, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "email=$email, " +
                "phoneNumber=$phoneNumber, " +
                "licenseNumber=$licenseNumber, " +
                "companyName=$companyName, " +
                "companyAddress=$companyAddress, " +
                "homeTerminalAddress=$homeTerminalAddress, " +
                "homeTerminalTimeZone=$homeTerminalTimeZone, " +
                "preAssignedVehicleId=$preAssignedVehicleId, " +
                "period24StartingTime=$period24StartingTime, " +
                "eldProvider=$eldProvider, " +
                "locationsApiBaseUrl=$locationsApiBaseUrl, " +
                "eldId=$eldId, " +
                "rulesDocumentPath=$rulesDocumentPath, " +
                "hosRulesFix1StartDate=$hosRulesFix1StartDate, " +
                "startFormReadonlyDate=$startFormReadonlyDate, " +
                "startDateSplitSleeperBerth=$startDateSplitSleeperBerth, " +
                "createdTime=$createdTime, " +
                "newHosRulesStartTimeUtc=$newHosRulesStartTimeUtc, " +
                "exemptDriverStatus=$exemptDriverStatus, " +
                "speed=$speed, " +
                "isAllowedPersonalConveyance=$isAllowedPersonalConveyance, " +
                "isAllowedYardMoves=$isAllowedYardMoves, " +
                "isAobrd=$isAobrd, " +
                "isChatDisabled=$isChatDisabled, " +
                "isAllowEditDriving=$isAllowEditDriving, " +
                "isAllowedAdverseDrivingConditions=$isAllowedAdverseDrivingConditions, " +
                "isHideBraneraAndEngineHours=$isHideBraneraAndEngineHours, " +
                "isHosSplitSleeperBerth=$isHosSplitSleeperBerth, " +
                "isFmcsaViaEmailDisabled=$isFmcsaViaEmailDisabled, " +
                "isMalfunctionsDisabled=$isMalfunctionsDisabled, " +
                "isEnabledReassignDriving=$isEnabledReassignDriving" +
                ")"
    }
}
