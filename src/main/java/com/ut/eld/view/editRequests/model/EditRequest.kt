/*
 * Bundles an edit request's type, title texts and an arbitrary Parcelable payload so the whole
 * request can pass through Parcels.
 */
package com.ut.eld.view.editRequests.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.ut.eld.view.editRequests.EditRequestType
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class EditRequest(
    val type: EditRequestType,
    val title: String,
    val subTitle: String,
    val item: Parcelable
) : Parcelable
