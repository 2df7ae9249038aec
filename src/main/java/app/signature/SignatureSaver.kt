/*
 * Defines saving a signature bitmap and the Parcelable outcomes it reports: the written image
 * file, Base64 file and string on success, a message on error, or the Empty and Cancelled states.
 */
package app.signature

import android.graphics.Bitmap
import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize

interface SignatureSaver {
    suspend fun saveBitmap(bitmap: Bitmap): SignatureResult

    @Parcelize
    sealed class SignatureResult : Parcelable {
        @Parcelize
        data class Success(
            val imageFile: File,
            val base64File: File,
            val base64: String
        ) : SignatureResult()

        @Parcelize
        data class Error(val message: String) : SignatureResult()

        @Parcelize
        object Empty : SignatureResult()

        /** The signer closed the dialog without signing. */
        @Parcelize
        object Cancelled : SignatureResult()
    }
}
