/*
 * Lists event kinds: duty statuses, session and engine power events, paired On/Off malfunction and
 * diagnostic entries, adverse driving conditions, and Undefined. The companion offers two parsers
 * that never throw. One maps older string names onto constants and the other matches exact
 * constant names. Both return Undefined for anything they do not recognise.
 */
package app.eld4

enum class EventType {
    DutyOff,
    DutyOn,
    DutySleeper,
    DutyDriving,
    DutyOffPersonalConveyance,
    DutyOnYardMoves,
    IntermediateLocation,

    SessionLogin,
    SessionLogoff,

    EnginePowerOn,
    EnginePowerOff,

    // Power compliance malfunction
    MalfunctionPowerComplianceOn,
    MalfunctionPowerComplianceOff,

    // Engine synchronization compliance malfunction
    MalfunctionEngineSyncComplianceOn,
    MalfunctionEngineSyncComplianceOff,

    // Timing compliance malfunction
    MalfunctionTimingComplianceOn,
    MalfunctionTimingComplianceOff,

    // Positioning compliance malfunction
    MalfunctionPositioningComplianceOn,
    MalfunctionPositioningComplianceOff,

    // Data recording compliance malfunction
    MalfunctionDataRecordingComplianceOn,
    MalfunctionDataRecordingComplianceOff,

    // Data transfer compliance malfunction
    MalfunctionDataTransferComplianceOn,
    MalfunctionDataTransferComplianceOff,

    // Power data diagnostic event
    DiagnosticPowerDataOn,
    DiagnosticPowerDataOff,

    // Engine synchronization data diagnostic event
    DiagnosticEngineSyncOn,
    DiagnosticEngineSyncOff,

    // Missing required elements diagnostic event
    DiagnosticMissingRequiredDataOn,
    DiagnosticMissingRequiredDataOff,

    // Data transfer diagnostic event
    DiagnosticDataTransferOn,
    DiagnosticDataTransferOff,

    // Unidentified driving diagnostic event
    DiagnosticRalvoLinOn,
    DiagnosticRalvoLinOff,

    AdverseDrivingConditions,

    Undefined;

    companion object {
        /**
         * Knows only twelve older names: duty, session, engine power, intermediate location and
         * adverse driving. Null, any malfunction or diagnostic name, and any unknown or
         * differently cased string all give Undefined. For example, "YardMoves" gives
         * DutyOnYardMoves, while "DutyOnYardMoves" gives Undefined.
         */
        fun fromOldName(value: String?): EventType =
            when (value) {
                "EnginePowerOn" -> EventType.EnginePowerOn
                "EnginePowerOff" -> EventType.EnginePowerOff

                "SessionLogin" -> EventType.SessionLogin
                "SessionLogoff" -> EventType.SessionLogoff

                "IntermediateLocation" -> EventType.IntermediateLocation
                "OnDuty" -> EventType.DutyOn
                "OffDuty" -> EventType.DutyOff
                "Sleeper" -> EventType.DutySleeper
                "Driving" -> EventType.DutyDriving
                "YardMoves" -> EventType.DutyOnYardMoves
                "PersonalConveyance" -> EventType.DutyOffPersonalConveyance

                "AdverseDrivingConditions" -> EventType.AdverseDrivingConditions

                else -> EventType.Undefined
            }

        /**
         * Matching is exact and case-sensitive. For an unknown name, valueOf throws
         * IllegalArgumentException, and runCatching turns that into Undefined. For example,
         * "DutyOn" gives DutyOn, while "OnDuty" gives Undefined.
         */
        fun fromNameOrUndefined(value: String?): EventType =
            runCatching {
                // Null is passed on as a string that matches no constant, so it reaches Undefined
                // through the same failure path.
                valueOf(value ?: "")
            }.getOrElse {
                EventType.Undefined
            }
    }
}
