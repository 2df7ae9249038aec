/*
 * Persists a signature bitmap as two files in an app-private folder: a PNG and a text file holding
 * its Base64 encoding on one line. saveBitmap compresses once into memory, writes the PNG, encodes
 * the same bytes, writes the string, and reports Success only when both files are non-empty. Any
 * exception becomes an Error result instead of propagating.
 */
package app.signature

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.ut.eld.view.Loggable
import java.io.ByteArrayOutputStream
import java.io.File

class AndroidSignatureSaver(
    private val context: Context
) : SignatureSaver, Loggable {
    companion object {
        private const val SIGNATURE_FOLDER_NAME = "eld-signatures"
    }

    private fun base64File(fileName: String): File =
        File(signatureDir(), fileName)

    /**
     * Creates the folder under filesDir when it is missing; both path helpers call this, so the
     * folder is in place before each write.
     */
    private fun signatureDir(): File =
        File(context.filesDir, SIGNATURE_FOLDER_NAME).also { dir ->
            if (!dir.isDirectory) {
                dir.mkdir()
            }
        }

    private fun imageFile(fileName: String): File =
        File(signatureDir(), fileName)

    override suspend fun saveBitmap(bitmap: Bitmap): SignatureSaver.SignatureResult {
        return try {
            log("saveBitmap: start")

            // Both files share this millisecond timestamp as base name: for 12345 they are
            // 12345.png and 12345 with no extension.
            val signatureName = System.currentTimeMillis().toString()

            val bytesStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytesStream)
            log("saveBitmap: compressed")

            val file = imageFile("$signatureName.png")
            bytesStream.writeTo(file.outputStream())
            log("saveBitmap: wrote png to file")

            val base64String = base64File(signatureName)

            // Base64.DEFAULT wraps its output with line breaks, which are removed here.
            val base64StringRepresentation = Base64.encodeToString(
                bytesStream.toByteArray(),
                Base64.DEFAULT
            ).replace("\n", "")

            base64String.outputStream().use {
                base64String.writeBytes(base64StringRepresentation.toByteArray())
            }
            log("saveBitmap: generated base64 string and saved to file")
            bytesStream.close()

            // A bitmap that compresses to no bytes leaves both files empty and ends as Error here.
            if (file.length() > 0 && base64String.length() > 0) {
                log("saveBitmap: SUCCESS")
                SignatureSaver.SignatureResult.Success(
                    imageFile = file,
                    base64File = base64String,
                    base64 = base64StringRepresentation
                )
            } else {
                log("saveBitmap: ERROR - empty paths")
                SignatureSaver.SignatureResult.Error("Failed to create signature")
            }
        } catch (e: Exception) {
            logError("saveBitmap", e)

            SignatureSaver.SignatureResult.Error("Failed to create signature: $e")
        }
    }
}
