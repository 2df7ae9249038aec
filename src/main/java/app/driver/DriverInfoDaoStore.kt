/*
 * Implements DriverInfoStore by passing each call straight to the DAO, so insert, lookup by user
 * name and observing by id all follow the DAO's behaviour.
 */
package app.driver

import com.ut.eld.view.chat.core.room.DriverInfoDao
import kotlinx.coroutines.flow.Flow

class DriverInfoDaoStore(private val dao: DriverInfoDao) : DriverInfoStore {
    override fun insert(vararg items: DriverInfoEntity) {
        dao.insert(*items)
    }

    override fun findByUserName(userName: String): DriverInfoEntity? {
        return dao.findByUserName(userName)
    }

    override fun observe(id: Long): Flow<DriverInfoEntity?> {
        return dao.observe(id)
    }

}
