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
