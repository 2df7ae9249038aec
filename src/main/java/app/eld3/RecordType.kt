/*
 * Event kinds a device record can carry; NA is the default before one is assigned.
 */
package app.eld3

enum class RecordType {
    NA,
    PowerOn,
    StartEngine,
    StartDriving,
    Driving,
    Periodic,
    StopDriving,
    StopEngine,
    NewVin,
    NewTime
}
