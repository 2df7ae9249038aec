/*
 * Exposes the vehicle motion state as a Flow and accepts new values for it.
 */
package app.state3

import vehicle2.MotionState
import kotlinx.coroutines.flow.Flow

interface MotionStateRepository {
    val motionStateFlow: Flow<MotionState>
    fun setMotionState(state: MotionState)
}
