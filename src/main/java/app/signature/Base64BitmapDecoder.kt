/*
 * Turns a Base64 string into a tinted Bitmap. decodeBase64 decodes with flag 0 (Base64.DEFAULT),
 * builds the bitmap from the bytes and adds a weak reference to it to a synchronized list, which
 * does not keep it alive. Any exception yields null, and the suspend variant just calls the
 * blocking one.
 */
package app.signature

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.ut.eld.shared.Logger
import com.ut.eld.tint
import java.lang.ref.WeakReference
import java.util.Collections

class Base64BitmapDecoder : BitmapDecoder {

    private val bitmapRefs = Collections.synchronizedList(mutableListOf<WeakReference<Bitmap>>())

    private fun decodeBase64(base64: String): Bitmap? {
        return try {
            val decodedBytes = run {
                val decodedString: ByteArray = Base64.decode(base64, 0)
                BitmapFactory.decodeByteArray(
                    decodedString,
                    0,
                    decodedString.size
                )
            }
            synchronized(bitmapRefs) {
                bitmapRefs.add(WeakReference(decodedBytes))
            }
            decodedBytes
        } catch (e: Exception) {
            Logger.logToFileNew("Sign", "base64ToBitmap :: OutOfMemoryError -> $e")
            null
        }
    }

    /**
     * A null from decoding, including bytes BitmapFactory cannot read, skips the tint and is
     * returned as is.
     */
    override fun decodeBitmap(base64: String, tint: Int): Bitmap?
            = decodeBase64(base64)?.tint(tint)

    override suspend fun decodeBitmapSuspend(base64: String, tint: Int): Bitmap?
            = decodeBitmap(base64, tint)

}
