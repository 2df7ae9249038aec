package app.hos

/**
 * This enum class represents different types of duty status.
 */
enum class DutyStatus {
    /**
     * On duty
     */
    On,
    /**
     * Sleeper
     */
    Sp,
    /**
     * Driving duty
     */
    Drive,
    /**
     * Personal conveyance
     */
    Pc,
    /**
     * Yard move
     */
    Ym,
    /**
     * Off duty
     */
    Off,
    /**
     * Events of this status are singled out by isAdc and isNotAdc.
     */
    Adc,
    /**
     * Not applicable
     */
    Na;

    fun isAdc(): Boolean =  this == Adc

    fun isNotAdc(): Boolean = !isAdc()

    fun isDriving(): Boolean = this == Drive

    fun isSleeper(): Boolean = this == Sp

    /**
     * Yard move counts as on duty, while personal conveyance does not.
     */
    fun isOnDuty(): Boolean = this == On || this == Drive || this == Ym
}
