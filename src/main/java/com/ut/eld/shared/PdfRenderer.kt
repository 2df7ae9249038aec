/*
 * Default methods render PDF pages to bitmaps with Android's PdfRenderer for whatever class
 * implements them. The implementer supplies mutable pagesCount, pageWidth and pageHeight, which
 * these defaults read and overwrite as shared state. Each file-opening method sets pagesCount from
 * the opened document before calling renderPdfBitmapByPage, which relies on it to bound the page
 * index. requireCacheDir picks a cache directory based on whether the implementer is a Fragment,
 * Activity or AndroidViewModel.
 */
package com.ut.eld.shared

import android.app.Application
import android.app.Activity
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import java.io.File
import java.io.IOException

interface PdfRenderer {

    /**
     * renderPdfBitmapByPage returns null for any page at or beyond this count, so it must hold the
     * current document's count first.
     */
    var pagesCount: Int
    /**
     * Overwritten on every rendered page, so after a full render it holds the last page's doubled
     * size.
     */
    var pageWidth: Int
    var pageHeight: Int

    @WorkerThread
    fun renderPdfBitmapByPage(pdfRenderer: android.graphics.pdf.PdfRenderer, pagePosition: Int): Bitmap? {
        logRenderer("renderPdfBitmapByPage :: pagePosition $pagePosition, pagesCount $pagesCount")
        pdfRenderer.shouldScaleForPrinting()
        // With a count of 3, positions 0 to 2 render and position 3 returns null.
        if (pagesCount > pagePosition) {
            logRenderer("renderPdfBitmapByPage :: begin!")
            pdfRenderer.openPage(pagePosition).run {
                // The bitmap is twice the page size, e.g. a 612×792 page gives a 1224×1584 bitmap.
                this@PdfRenderer.pageWidth = (width * 2)
                this@PdfRenderer.pageHeight = (height * 2)
                logRenderer("renderPdfBitmapByPage :: pageWidth with screen $pageWidth, page width original $width, pageHeight $pageHeight")
                var bitmapToDraw = Bitmap.createBitmap(
                    pageWidth,
                    pageHeight,
                    Bitmap.Config.ARGB_8888
                )
                // With no clip or transform, the page is scaled to fill the whole bitmap.
                render(bitmapToDraw, null, null, android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // Android's renderer allows one open page at a time, so the page is closed before
                // the next one can be opened.
                close()
                logRenderer("fileToPdfBitmap :: created bitmap for $pagePosition")
                return bitmapToDraw
            }
        } else {
            logRenderer("fileToPdfBitmap :: cannot create!")
            return null
        }
    }

    fun getPagesCount(file: File): Int {
        // The file is read only while the count is zero, so after one successful read the stored
        // count is returned for any file; an IOException is logged and leaves zero.
        if (pagesCount == 0) {
            try {
                pagesCount = android.graphics.pdf.PdfRenderer(
                    ParcelFileDescriptor.open(
                        file,
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )
                ).run { pageCount.also { close() } }
            } catch (e: IOException) {
                logRenderer("getPagesCount: IOException ${e.message}")
            }
        }
        return pagesCount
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
            // Set before rendering so the bounds check uses this document's count.
            pagesCount = pageCount
            // The renderer is closed after rendering, also when the result is null.
            return renderPdfBitmapByPage(this, pagePosition).also { close() }
        }
    }

    /**
     * open file for pdfRenderer on background thread and renderPdf all pages
     *
     * @return pdfRenderer content as bitmap array
     */

    @WorkerThread
    @Throws(IOException::class)
    fun fileToPdfBitmapArray(file: File): Array<Bitmap?>? {
        android.graphics.pdf.PdfRenderer(
            ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY
            )
        ).run {
            pagesCount = pageCount
            // One slot per page, filled in order; a slot stays null only if its page fails the
            // bounds check.
            val bitmapArray = Array<Bitmap?>(pagesCount) { null }
            logRenderer("fileToPdfBitmapArray :: pagesCount $pagesCount")
            repeat(pagesCount) { position ->
                bitmapArray[position] =
                    renderPdfBitmapByPage(this, position)
            }
            close()
            return bitmapArray
        }
    }

    fun logRenderer(msg: String) {
        Logger.d(this@PdfRenderer::class.java.simpleName, "[PDF]: $msg")
    }

    fun requireCacheDir(): File? {
        // requireContext throws when the fragment is not attached; any other implementer type
        // gives null.
        return when (this) {
            is Fragment -> requireContext()
            is Activity -> this
            is AndroidViewModel -> getApplication<Application>()
            else -> null
        }?.cacheDir
    }

}
