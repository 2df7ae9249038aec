/*
 * Turns base64-encoded PDF data into bitmaps. parseBase64ToBitmap decodes the data into a temp
 * file in the given cache directory, then renders that file's first page. Every method that opens
 * a file first stores the document's page count in private state, and the per-page renderer uses
 * that count to reject out-of-range positions. Each page bitmap is drawn at twice the page's size,
 * and each renderer and page is closed after use. The methods marked WorkerThread do file I/O and
 * rendering, so they belong off the main thread.
 */
package com.ut.eld.shared

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.util.Base64
import androidx.annotation.WorkerThread
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * cache is the directory where decoded temp files are created.
 */
class PdfRenderer2(
private val cache: File
) : IPdfRenderer2 {

    /**
     * Overwritten from each opened document; renderPdfBitmapByPage compares page positions against
     * it.
     */
    private var pagesCount: Int = 0
    private var pageWidth: Int = 0
    private var pageHeight: Int = 0

    private fun fileLog(msg: String) {
        Logger.logToFileNew(PdfRenderer2::class.simpleName ?: "", msg)
    }

    private fun logRenderer(msg: String) {
        Logger.d(this@PdfRenderer2::class.java.simpleName, msg)
    }

    @WorkerThread
    private fun renderPdfBitmapByPage(pdfRenderer: android.graphics.pdf.PdfRenderer, pagePosition: Int): Bitmap? {
        logRenderer("renderPdfBitmapByPage :: pagePosition $pagePosition, pagesCount $pagesCount")
        pdfRenderer.shouldScaleForPrinting()
        // For a two-page document, positions 0 and 1 render and position 2 returns null.
        if (pagesCount > pagePosition) {
            logRenderer("renderPdfBitmapByPage :: begin!")
            pdfRenderer.openPage(pagePosition).run {
                // The size is doubled, e.g. a 595×842 page yields a 1190×1684 bitmap.
                this@PdfRenderer2.pageWidth = (width * 2)
                this@PdfRenderer2.pageHeight = (height * 2)
                logRenderer("renderPdfBitmapByPage :: pageWidth with screen $pageWidth, page width original $width, pageHeight $pageHeight")
                var bitmapToDraw = Bitmap.createBitmap(
                    pageWidth,
                    pageHeight,
                    Bitmap.Config.ARGB_8888
                )
                // With no clip or transform, the page is scaled to fill the bitmap.
                render(bitmapToDraw, null, null, android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // Only one page may be open on a renderer, so this page is closed before another
                // is opened.
                close()
                logRenderer("fileToPdfBitmap :: created bitmap for $pagePosition")
                return bitmapToDraw
            }
        } else {
            logRenderer("fileToPdfBitmap :: cannot create!")
            return null
        }
    }

    @WorkerThread
    fun base64ToFile(fileName: String, base64: String): File? {
        // Android's Base64.decode throws IllegalArgumentException on malformed input, and that is
        // not caught here.
        val binBytes = Base64.decode(base64, Base64.DEFAULT)
        // createTempFile adds random characters to the prefix, so the name is unique; nothing here
        // deletes the file afterwards.
        val tmpFile = File.createTempFile(fileName, null, cache);

        var fileOutputStream: FileOutputStream? = null
        // If the stream cannot be opened, null is returned and the empty temp file stays in the
        // cache.
        try {
            fileOutputStream = FileOutputStream(tmpFile)
        } catch (e: FileNotFoundException) {
            fileLog("base64ToFile: $e")
            return null
        }
        val bufferedOutputStream = BufferedOutputStream(fileOutputStream!!)
        // A failed write returns null; the finally block still closes the stream, and a close
        // failure is only logged.
        try {
            bufferedOutputStream.write(binBytes)
        } catch (e: IOException) {
            fileLog("base64ToFile: exception $e")
            return null
        } finally {
            try {
                bufferedOutputStream.close()
            } catch (e: IOException) {
                fileLog("base64ToFile: bufferedOutputStream close exception $e")
            }
        }
        // The file is returned only when every decoded byte was written.
        return tmpFile
    }

    @WorkerThread
    @Throws(IOException::class)
    fun fileToPdfBitmapArray(file: File): Array<Bitmap?> {
        android.graphics.pdf.PdfRenderer(
            ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY
            )
        ).run {
            pagesCount = pageCount
            // One slot per page, filled in page order.
            val bitmapArray = Array<Bitmap?>(pagesCount) { null }
            logRenderer("fileToPdfBitmapArray :: pagesCount $pagesCount")
            repeat(pagesCount) { position ->
                bitmapArray[position] =
                    renderPdfBitmapByPage(this, position)
            }
            // Closed only after all pages are rendered.
            close()
            return bitmapArray
        }
    }

    /**
     * open file for pdfRenderer on background thread and renderPdf for requestedPagePosition
     */
    @WorkerThread
    fun fileToPdfBitmapByPage(file: File, pagePosition: Int): Bitmap? {
        android.graphics.pdf.PdfRenderer(
            ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY
            )
        ).run {
            pagesCount = pageCount
            // The renderer is closed after rendering, also when the result is null.
            return renderPdfBitmapByPage(this, pagePosition).also { close() }
        }
    }

    @Throws(IOException::class)
    fun getPagesCount(file: File): Int {
        // Read from the given file each time, so a count kept from an earlier document is replaced.
        android.graphics.pdf.PdfRenderer(
            ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY
            )
        ).run {
            pagesCount = pageCount
            close()
        }
        return pagesCount
    }

    override fun parseBase64ToBitmap(base64: String): Bitmap? {
        // The current time in milliseconds serves as the temp-file prefix.
        val file = base64ToFile(System.currentTimeMillis().toString(), base64)
        // Only page 0 is rendered; the result is null when the file could not be written or the
        // document has no pages.
        return file?.let { fileToPdfBitmapByPage(file, 0) }
    }

}
