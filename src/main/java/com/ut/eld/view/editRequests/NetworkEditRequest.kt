/*
 * Pairs an edit-request type with the parcelable payload it carries.
 */
package com.ut.eld.view.editRequests

import android.os.Parcelable

data class NetworkEditRequest(
        val type: EditRequestType,
        val data: Parcelable
)
