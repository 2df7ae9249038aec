/*
 * Reads driver profiles locally: one fetch with its server status, a profile stream, and lookup by
 * user name.
 */
package app.driver

import com.ut.eld.view.chat.core.model.ServerStatus
import kotlinx.coroutines.flow.Flow

interface DriverInfoLocalSource {

    fun fetch(): Result<Pair<ServerStatus, DriverInfo?>>

    fun observeAll(): Flow<DriverInfo>

    fun findByUserName(userName: String): DriverInfo?
}
