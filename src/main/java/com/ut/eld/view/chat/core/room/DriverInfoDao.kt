/*
 * Room lookups of a driver_info row by user name or by id, either once or as a Flow that emits the
 * row, or null, again whenever the table changes.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao

import kotlinx.coroutines.flow.Flow

import app.driver.DriverInfoEntity

@Dao
interface DriverInfoDao : BaseDao<DriverInfoEntity> {
    @Query("SELECT * FROM driver_info WHERE user_name =:userName LIMIT 1")
    fun findByUserName(userName: String): DriverInfoEntity?

    @Query("SELECT * FROM driver_info WHERE id =:id LIMIT 1")
    fun findById(id: Long): DriverInfoEntity?

    @Query("SELECT * FROM driver_info WHERE id =:id LIMIT 1")
    fun observe(id: Long): Flow<DriverInfoEntity?>
}
