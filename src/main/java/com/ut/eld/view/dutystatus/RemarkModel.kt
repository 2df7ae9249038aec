/*
 * Parcelable wrapper holding one remark string for passing between Android components.
 */
package com.ut.eld.view.dutystatus

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemarkModel(val value: String) : Parcelable
