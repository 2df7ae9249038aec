package app.state3

import app.duty.Availability
import kotlinx.coroutines.flow.Flow

/**
 * Holds the vehicle motion state and publishes it as a flow.
 */
interface MotionStateRepository {
    val motionStateFlow: Flow<Availability>
    fun setMotionState(state: Availability)
}
