/*
 * Room queries over the certifications table: wiping every row, or fetching one driver's rows for
 * a single date key.
 */
package app.certification

import androidx.room.Dao
import androidx.room.Query
import app.model.DbCertificationDto
import com.ut.eld.data.repository.BaseDao

@Dao
interface CertificationDao : BaseDao<DbCertificationDto> {

    @Query("DELETE FROM certifications")
    fun clear()

    /**
     * Both columns must match, so an empty list means nothing is stored for that pair.
     */
    @Query("SELECT * FROM certifications WHERE driver_id =:driverId AND date_key =:dateKey")
    fun findByDriverAndDate(dateKey: String, driverId: Long): List<DbCertificationDto>
}
