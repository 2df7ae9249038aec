/*
 * Contract for turning a base64 string into a Bitmap, which may be null.
 */
package com.ut.eld.shared

import android.graphics.Bitmap

interface IPdfRenderer2 {
    fun parseBase64ToBitmap(base64: String): Bitmap?
}
