/*
 * Persists driver entities: bulk insert, lookup by user name and observation by id.
 */
package app.driver

import kotlinx.coroutines.flow.Flow

interface DriverInfoStore {

    fun insert(vararg items: DriverInfoEntity)

    fun findByUserName(userName: String): DriverInfoEntity?

    fun observe(id: Long): Flow<DriverInfoEntity?>
}
