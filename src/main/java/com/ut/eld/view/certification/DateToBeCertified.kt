/*
 * Parcelable holder of one date key, so it can be stored in saved-state bundles.
 */
package com.ut.eld.view.certification

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DateToBeCertified(val key: String) : Parcelable
