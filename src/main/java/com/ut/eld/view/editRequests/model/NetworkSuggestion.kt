/*
 * Wraps a single date string, kept unparsed, in a Parcelize-generated Parcelable class.
 */
package com.ut.eld.view.editRequests.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class NetworkSuggestion(
    val date: String
) : Parcelable
