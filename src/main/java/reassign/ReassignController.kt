/*
 * Declares a reassign action and a StateFlow whose ReassignState is Idle, Loading, Success, or
 * Error carrying a message.
 */
package reassign

import kotlinx.coroutines.flow.StateFlow

interface ReassignController {
    val stateFlow: StateFlow<ReassignState>
    fun reassign(
        comment: String,
        coDriverId: String,
    )

    sealed class ReassignState {
        object Idle : ReassignState()
        object Loading : ReassignState()
        object Success : ReassignState()
        data class Error(
            val message: String
        ) : ReassignState()
    }

}
