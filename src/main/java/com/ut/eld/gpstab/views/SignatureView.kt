/*
 * Wraps the signature pad so callers get a bitmap only when a signature exists, checking the pad's
 * empty state before reading its bitmap.
 */
package com.ut.eld.gpstab.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.github.gcacace.signaturepad.views.SignaturePad

/**
 * Signature pad whose drawing is read back as [resultBitmap], null while nothing is drawn.
 */
class SignatureView(context: Context, attrs: AttributeSet?) : SignaturePad(context, attrs) {
    val resultBitmap: Bitmap?
        get() = if (isEmpty) null else signatureBitmap
}
