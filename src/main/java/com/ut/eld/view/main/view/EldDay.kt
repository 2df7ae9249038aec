/*
 * Parcelable summary of one day: its key, a label to show, and whether it is complete.
 */
package com.ut.eld.view.main.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EldDay(
    val dateKey: String,
    val displayDate: String,
    val isCompleted: Boolean
): Parcelable {

}
