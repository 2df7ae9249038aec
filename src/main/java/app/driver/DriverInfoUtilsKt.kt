package app.driver

/**
 * Shorthand for the negation of isValid(), so both checks always agree.
 */
fun DriverInfo.isInvalid(): Boolean {
    return !this.isValid()
}

/**
 * Only a positive id counts as a loaded profile; zero and negative ids, including the empty
 * placeholder, are invalid.
 */
fun DriverInfo.isValid(): Boolean {
    return id > 0L
}

fun DriverInfo.isEld(): Boolean {
    return !isAobrd
}

/**
 * Surrounding whitespace is ignored, but the match is case-sensitive: "real" does not count.
 */
fun DriverInfo.isCompanyReal(): Boolean {
    return companyName.trim() == "Real"
}

/**
 * An AOBRD produces no ELD output file, so the output file transfer is off for such a driver.
 */
fun DriverInfo.isOutputFileDisabled(): Boolean {
    return !isEld()
}

/**
 * A driver exempt from keeping records of duty status has no daily log to certify.
 */
fun DriverInfo.isSignatureRequired(): Boolean {
    return !exemptDriverStatus
}

/**
 * A loaded profile is at sync version 0; the placeholder profile ranks above any required version,
 * so nothing is synced on its behalf.
 */
fun DriverInfo.syncVersion(): Int {
    return if (isValid()) 0 else Int.MAX_VALUE
}

/**
 * Driving is reassigned only between the drivers of a team, so a profile with reassigning
 * enabled is a team driver's.
 */
fun DriverInfo.isTeamDriver(): Boolean {
    return isEnabledReassignDriving
}
