package app.core

/**
 * The hours-of-service durations, in milliseconds, that the HOS calculations use.
 */
object HosDurations {
    /** 30 minutes in milliseconds. */
    const val MINUTES_30 = 1_800_000L

    /** The 14 h duty window in milliseconds. */
    const val HRS_DUTY_LIMIT = 50_400_000L

    /** Two hours in milliseconds, the rest an AdC adds. */
    const val HRS_REST_START = 7_200_000L
}
