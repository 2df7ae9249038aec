package app.state3

import app.duty.Availability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the latest motion availability; starts as NA until a state is set, and collectors always
 * receive the current value first.
 */
internal class StateStore : MotionStateRepository {
    private val mutableState = MutableStateFlow(Availability.NA)
    /**
     * Exposed only as a read-only Flow so callers must go through setMotionState to change it.
     */
    private val publicState: Flow<Availability> = mutableState

    override fun getMotionStateFlow(): Flow<Availability> {
        return publicState
    }

    override fun setMotionState(state: Availability) {
        mutableState.value = state
    }
}
