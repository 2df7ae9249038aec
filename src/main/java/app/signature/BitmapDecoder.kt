/*
 * Decodes Base64 image text into a tinted Bitmap, blocking or suspending.
 */
package app.signature

import android.graphics.Bitmap

interface BitmapDecoder {
    fun decodeBitmap(base64: String, tint: Int): Bitmap?
    suspend fun decodeBitmapSuspend(base64: String, tint: Int): Bitmap?
}
