/*
 * Room DAO over the codrivers table: observe all rows as a Flow, delete them all, or search them
 * synchronously.
 */
package app.data.codriver

import androidx.room.Dao
import androidx.room.Query
import app.codriver.DbCoDriver
import com.ut.eld.data.repository.BaseDao
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CoDriverDao : BaseDao<DbCoDriver> {
    @Query("SELECT * FROM codrivers")
    abstract fun observeAll(): Flow<List<DbCoDriver>>

    @Query("DELETE FROM codrivers")
    abstract fun clear()

    /**
     * The query is wrapped in % and matched with LIKE against four columns, so any % or _ typed in
     * it acts as a wildcard.
     */
    @Query("SELECT * FROM codrivers WHERE first_name LIKE '%' || :query || '%' OR last_name LIKE '%' || :query || '%' OR display_id LIKE '%' || :query || '%' OR id LIKE '%' || :query || '%'")
    abstract fun searchCoDrivers(query: String): List<DbCoDriver>
}
