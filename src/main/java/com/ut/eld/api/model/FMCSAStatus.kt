/*
 * Lists the status values the app can report for its FMCSA service.
 */
package com.ut.eld.api.model

enum class FMCSAStatus {
    Unknown,
    Valid,
    Error,
    Warning,
    Information,
    NotValidated,
    Inactive,
    ClientError,
    WaitForResponse
}
