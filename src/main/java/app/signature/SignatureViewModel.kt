/*
 * Wraps an AndroidSignatureSaver so the dialog can save a drawn signature bitmap and receive its
 * result.
 */
package app.signature

import android.app.Application
import android.graphics.Bitmap
import com.ut.eld.shared.EldViewModel

class SignatureViewModel(app: Application): EldViewModel(app) {

    private val recognizer: SignatureSaver = AndroidSignatureSaver(app)

    suspend fun recognize(sign: Bitmap): SignatureSaver.SignatureResult {
        return recognizer.saveBitmap(sign)
    }
}
