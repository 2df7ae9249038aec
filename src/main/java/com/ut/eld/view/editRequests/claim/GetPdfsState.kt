/*
 * States of fetching the original and suggested images: loading, loaded bitmaps plus driver-note
 * flag, or error text.
 */
package com.ut.eld.view.editRequests.claim

import android.graphics.Bitmap

sealed class GetPdfsState {
    object Loading : GetPdfsState()
    data class Success(
        val original: Bitmap?,
        val suggested: Bitmap?,
        val isDriverNoteRequired: Boolean,
    ) : GetPdfsState()

    data class Error(val message: String) : GetPdfsState()
}
