package app.driver

import kotlinx.coroutines.flow.Flow

/**
 * Local read access to driver profiles as domain objects.
 */
interface DriverInfoLocalSource {

    fun fetch(): Any

    fun observeAll(): Flow<DriverInfo>

    /**
     * Returns null when no profile has this user name.
     */
    fun findByUserName(userName: String): DriverInfo?
}
