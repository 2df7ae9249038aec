/*
 * Lists the reasons an md event can carry, starting with Na. Blank lines split the rest into a
 * data and timing group and a connection and output group.
 */
package app.eld.mdevent

enum class MdEventReason {
    Na,

    Location,
    Odometer,
    EngineHrs,
    SpeedInvalid,
    OdometerInvalid,
    EngineHrsInvalid,
    RpmInvalid,
    TimeDeviationOf10Minutes,
    StorageCapacityOut,
    RalvoLinDurationOut,

    DisconnectedForMoreThenMax,
    NoPowerOn,
    ConnectionLost,
    ErrorSendOutputFile,

}
