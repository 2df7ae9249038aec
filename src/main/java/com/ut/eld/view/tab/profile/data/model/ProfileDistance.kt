/*
 * Maps one driver's distance for a date key to Room columns; new rows default to needing sync and
 * not being drafts.
 */
package com.ut.eld.view.tab.profile.data.model

import androidx.room.ColumnInfo

data class ProfileDistance(
    @ColumnInfo(name = "driver_id")
    val driverId: Long,
    @ColumnInfo(name = "date_key")
    val dateKey: String,
    @ColumnInfo(name = "distance")
    val distance: String,
    @ColumnInfo(name = "need_sync")
    val needSync: Boolean = true,
    @ColumnInfo(name = "is_draft")
    val isDraft: Boolean = false,
)
