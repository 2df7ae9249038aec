/*
 * Keeps the current motion state in a StateFlow starting at Na; setMotionState replaces it, and
 * collectors of the read-only motionStateFlow receive the latest distinct value.
 */
package app.state3

import vehicle2.MotionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class StateStore : MotionStateRepository {
    private val mutableState = MutableStateFlow(MotionState.Na)
    private val publicState: Flow<MotionState> = mutableState

    override val motionStateFlow: Flow<MotionState>
        get() = publicState

    override fun setMotionState(state: MotionState) {
        mutableState.value = state
    }
}
