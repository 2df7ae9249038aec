/*
 * Contract for loading co-drivers: callers call load and watch stateFlow, which reports Idle,
 * Loading, Success carrying a date and co-driver list, or Error with a message.
 */
package app.domain.codriver

import app.codriver.NetworkMutualCoDriver
import kotlinx.coroutines.flow.Flow

interface CoDriverViewModel {

    val stateFlow: Flow<CoDriverState>

    fun load()

    sealed class CoDriverState {
        object Idle : CoDriverState()
        object Loading : CoDriverState()
        data class Success(
            val date: String,
            val coDrivers: List<NetworkMutualCoDriver>,
        ) : CoDriverState()

        data class Error(val message: String) : CoDriverState()
    }
}
