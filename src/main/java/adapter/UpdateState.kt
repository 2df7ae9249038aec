package adapter

/**
 * The Firmware state between following states:
 * [Error], [InProgress], [Completed]
 */
sealed class UpdateState {
    /**
     * It should be items waiting to firmware start
     */
    object Pending : UpdateState()

    /**
     * Moment of preparing start.
     */
    object Preparing : UpdateState()

    /**
     * Carries a message describing why the update failed.
     */
    data class Error(val message: String) : UpdateState()
    /**
     * progressPercents is read as a 0 to 100 value.
     */
    data class InProgress(val progressPercents: Int) : UpdateState()
    object Completed : UpdateState()
    object Cancelled : UpdateState()
}
