/*
 * Lists location states, with a case-sensitive parser that returns Undefined for null or unknown
 * names, so "ok" gives Undefined.
 */
package app.eld4

enum class LocationStatus {
    Ok,
    ManualLocation,
    NoLocation,
    ActiveMalfunction,
    Undefined;

    companion object {
        fun fromString(value: String?): LocationStatus =
            runCatching { LocationStatus.valueOf(value ?: "") }
                .getOrElse { LocationStatus.Undefined }
    }
}
