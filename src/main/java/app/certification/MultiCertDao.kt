/*
 * Room queries over the multi_cert table, each scoped to a single driver id.
 */
package app.certification

import androidx.room.Dao
import androidx.room.Query
import app.model.DbMultiCertificationDto
import com.ut.eld.data.repository.BaseDao

@Dao
interface MultiCertDao : BaseDao<DbMultiCertificationDto> {

    /**
     * COUNT(driver_id) skips nulls, but the filter already requires a match, so the result is that
     * driver's row count.
     */
    @Query("SELECT COUNT(driver_id) FROM multi_cert WHERE driver_id =:driverId")
    fun countByDriver(driverId: Long): Int

    @Query("SELECT * FROM multi_cert WHERE driver_id =:driverId")
    fun findAll(driverId: Long): List<DbMultiCertificationDto>
}
