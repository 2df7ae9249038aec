/*
 * Runs the document scanner from a camera picture to a stored PDF under Robolectric's native
 * graphics, so Bitmap drawing, decoding and compression work on real pixels. photo draws a 640 by
 * 480 JPEG, and take hands it to the CameraSurfaceView as a taken picture, then waits for the edit
 * screen's intent and for the page the scanner stores in the temp folder. The tests check that
 * page's shape or save it through the editor as a PDF. The Before hook empties the documents and
 * temp folders, so each test can expect exactly one file. waitFor polls with a 20 second limit,
 * since results are not ready when the calls return.
 */
package com.ut.scaner

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.storage.FilesManager
import com.ut.scaner.camera.CameraSurfaceView
import com.ut.scaner.ui.activities.EditPhotoActivity
import com.ut.scaner.ui.activities.ScannerActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode

/** A picture the camera hands to the scanner goes through the detector and the edit screen into a PDF. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerJobTest {

    /** A dark desk, with or without a white sheet on it, as JPEG. */
    private fun photo(sheet: Boolean): ByteArray {
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.DKGRAY)
        // The white rectangle runs from 160 to 480 across and from 80 to 400 down, a 320 by 320
        // square on the 640 by 480 frame, which is why a found sheet gives a page with a ratio of
        // 1.
        if (sheet) Canvas(bitmap).drawRect(160f, 80f, 480f, 400f, Paint().apply { color = Color.WHITE })
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /**
     * Idles the main looper before each try so that posted results are delivered, returns the
     * first non-null value, and fails after 20 seconds of wall time; the 20 ms sleep gives other
     * threads time to run.
     */
    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Searches depth first for the first Button whose text equals the label, so the tests can
     * press buttons by their caption.
     */
    private fun View.button(text: String): Button? = when {
        this is Button && this.text == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).button(text) }
        else -> null
    }

    /** FilesManager keeps its folders from test to test. */
    @Before
    fun emptyFolders() = listOf(docs, temp).forEach { dir ->
        dir.listFiles()!!.forEach { it.delete() }
    }

    /**
     * docs and temp are getters, so each use asks FilesManager again, and the !! fails the test
     * when a folder is unavailable.
     */
    private val docs get() = FilesManager.getDocumentsDir()!!
    private val temp get() = FilesManager.getDocumentsTempDir()!!

    /** The scanner as MainActivity's PaperScan item starts it. */
    private fun scanner(): ScannerActivity = Robolectric.buildActivity(ScannerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ScannerActivity::class.java)
            .putExtra(ScannerActivity.ARG_DOC_DIR_PATH, docs.absolutePath).putExtra(ScannerActivity.ARG_DOC_TEMP_PATH, temp.absolutePath)
    ).setup().get()

    /** Takes [photo] with the scanner's camera; gives the edit screen it opens and the stored page. */
    private fun take(photo: ByteArray): Pair<Intent, Bitmap> {
        // The camera permission is granted before the scanner activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val scanner = scanner()
        val preview = scanner.findViewById<CameraSurfaceView>(com.ut.scaner.R.id.camera_surface_view)!!
        // The surface callback is called by hand, so the preview goes through its setup as if its
        // surface had appeared.
        preview.surfaceCreated(preview.holder)
        // What the camera thread hands on once the picture is taken
        preview.onPictureTaken(ByteBuffer.wrap(photo), Camera.open().parameters.pictureSize)
        // The edit screen is started for a result, so it shows up in nextStartedActivityForResult,
        // and waitFor repeats until the scanner has started it.
        val edit = waitFor { shadowOf(scanner).nextStartedActivityForResult }.intent
        assertEquals(EditPhotoActivity::class.java.name, edit.component!!.className)
        // By now the temp folder must hold exactly one file, the stored page, which is decoded so
        // its shape can be checked.
        return edit to File(temp, temp.list()!!.single()).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    @Test
    fun aTakenPictureBecomesAPdfInTheDocumentsFolder() {
        val (edit, page) = take(photo(sheet = true))
        // The square white sheet, upright, not the 4:3 photo
        assertEquals(1f, page.width.toFloat() / page.height, 0.05f)
        // Color.DKGRAY has a red channel of 68, so two corner pixels above 200 show that the crop
        // lies inside the white sheet and not on the desk.
        assertTrue(listOf(page.getPixel(1, 1), page.getPixel(page.width - 2, page.height - 2)).all { Color.red(it) > 200 })

        val editor = Robolectric.buildActivity(EditPhotoActivity::class.java, edit).setup().get()
        editor.window.decorView.button("Save PDF")!!.performClick()
        // takeIf turns false into null, so waitFor keeps polling until the editor is finishing.
        waitFor { editor.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertTrue(docs.listFiles()!!.single().readBytes().toString(Charsets.ISO_8859_1).startsWith("%PDF"))
        assertEquals(0, temp.list()!!.size)
    }

    @Test
    fun withNoSheetFoundTheWholePictureIsKeptUpright() {
        val page = take(photo(sheet = false)).second
        // With no sheet, the page keeps the photo's 640 by 480 pixels turned upright: width over
        // height is 480 / 640 = 0.75.
        assertEquals(3f / 4, page.width.toFloat() / page.height, 0.02f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun theScannerNeedsADocumentsFolder() {
        // The static path is cleared and the intent carries no folder extras, so setup is expected
        // to throw IllegalArgumentException.
        ScannerActivity.DOC_DIR_PATH = ""
        Robolectric.buildActivity(ScannerActivity::class.java).setup()
    }

    @Test
    fun leavingWithPagesAndSavingMakesThePdfInTheBackground() {
        // Putting a page file in temp first means that leaving the scanner is leaving with pages.
        File(temp, "gps_tab_temp_1.png").writeBytes(photo(sheet = true))
        val scanner = scanner()
        // Going back with a page waiting brings up an AlertDialog, and its positive button chooses
        // to save.
        scanner.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The pages go once the PDF is closed
        waitFor { temp.list()!!.isEmpty().takeIf { it } }
        // Exactly one file, starting with the PDF header, ends up in the documents folder.
        assertTrue(docs.listFiles()!!.single().readBytes().toString(Charsets.ISO_8859_1).startsWith("%PDF"))
    }
}
