/*
 * Room projection holding the shipping documents, trailers and distance columns of one profile
 * row, filled by ProfileDao.getProfileAlertInfo from a single query.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.ColumnInfo

import com.ut.eld.api.model.Trailer
import com.ut.eld.view.tab.profile.data.model.ShippingDocument

import java.util.ArrayList

data class ProfileAlertInfo(

    @ColumnInfo(name = "shipping_documents")
    val shippingDocumentList: ArrayList<ShippingDocument>,

    @ColumnInfo(name = "trailers")
    val trailerList: ArrayList<Trailer>,

    @ColumnInfo(name = "distance")
    val distance: String
)
