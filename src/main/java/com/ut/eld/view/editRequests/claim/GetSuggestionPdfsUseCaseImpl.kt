/*
 * Fetches the original and suggested images for a date through the repository, decodes each base64
 * payload into a bitmap, and publishes Loading, then Success or Error, on a state flow that starts
 * in Loading. The decoded bitmaps are kept in fields and also handed to the Success state, so
 * clear recycles those same objects and drops the references; call clear only once the images are
 * no longer shown.
 */
package com.ut.eld.view.editRequests.claim

import android.graphics.Bitmap
import com.ut.eld.shared.IPdfRenderer2
import com.ut.eld.view.Loggable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GetSuggestionPdfsUseCaseImpl(
    private val repository: SuggestionsRepository,
    private val pdfRenderer: IPdfRenderer2,
) : GetSuggestionPdfsUseCase, Loggable {

    private val _pdfObservable: MutableStateFlow<GetPdfsState> = MutableStateFlow(GetPdfsState.Loading)
    override val pdfsObservable: StateFlow<GetPdfsState> = _pdfObservable

    private var originalBitmap: Bitmap? = null
    private var suggestedBitmap: Bitmap? = null

    override fun clear() {
        originalBitmap?.recycle().also{originalBitmap = null}
        suggestedBitmap?.recycle().also{suggestedBitmap = null}
        log("clear: done")
    }
    override suspend fun getSuggestedAndOriginalPdfs(dateKey: String) {
        log("getPdf: $dateKey")
            _pdfObservable.value = GetPdfsState.Loading
            val pdfResponse = repository.fetchPdfs(dateKey)
            log("getPdf: ${pdfResponse.inspect()}")
            if (pdfResponse.isSuccessfull()) {
                val isDriverNoteRequired = pdfResponse.data?.isDriverNoteRequired ?: false
                // A missing payload is passed on as an empty string; the decoded result may be
                // null, which Success accepts.
                originalBitmap = pdfRenderer.parseBase64ToBitmap(pdfResponse.data?.original ?: "")
                suggestedBitmap = pdfRenderer.parseBase64ToBitmap(pdfResponse.data?.suggested ?: "")
                log("getPdf: BITMAPS: original ${originalBitmap?.width} X ${originalBitmap?.height} ... suggested ${suggestedBitmap?.width} X ${suggestedBitmap?.height} isDriverNoteRequired $isDriverNoteRequired")
                _pdfObservable.value =GetPdfsState.Success(originalBitmap, suggestedBitmap, isDriverNoteRequired)
            } else {
                _pdfObservable.value = GetPdfsState.Error(pdfResponse.message ?: "")
            }

    }
}
