/*
 * Tests the paperwork upload path against the stub server, with files staged in FilesManager's
 * documents folder and UploadingService started by hand. The camera test takes the capture intent,
 * writes a JPEG where its output uri points, returns RESULT_OK, and then clicks send. It checks
 * that a PDF reaches the driver's files and that the documents folder empties. The other tests
 * point the app at a dead server and check that the error is kept and the file stays, and check
 * that isUploadPending follows the folder contents. All tests share the documents folder, so the
 * @Before wipe must run before each.
 */
package eld.paperwork

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.storage.FilesManager
import app.upload.ActivityNavigator
import com.ut.eld.R
import com.ut.eld.ServerTest
import com.ut.eld.gpstab.service.UploadingService
import com.ut.eld.view.capture.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.EldServer

/** A paperwork photo goes from the camera screen through UploadingService to POST paperworks/put. */
@RunWith(RobolectricTestRunner::class)
class PaperworkUploadTest : ServerTest() {

    /** FilesManager keeps its folders from test to test. */
    @Before
    fun emptyDocuments() = FilesManager.getDocumentsDir()!!.listFiles()!!.forEach { it.delete() }

    @Test
    fun aPaperworkPhotoReachesTheServerAsPdf() {
        login()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A camera app that answers ACTION_IMAGE_CAPTURE
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()

        // Setting up CameraActivity already starts the capture for a result, and that intent's
        // EXTRA_OUTPUT uri tells the test where the photo has to be written.
        val capture = shadowOf(camera).nextStartedActivityForResult
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The file behind the provider's uri, where the camera app writes its JPEG
        java.io.File(FilesManager.getDocumentsTempDir(), output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries no data intent, so the photo is only in the file written above.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null)
        // What the reverse geocoder hands back for the fix
        camera.onAddressReceived("1 Main St, Springfield")
        idle()
        camera.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
        val send = camera.findViewById<View>(R.id.btn_send_img)!!
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()

        val upload = waitFor { shadowOf(app).nextStartedService }
        assertEquals(UploadingService::class.java.name, upload.component!!.className)
        // Robolectric records started services instead of running them, so the recorded intent is
        // replayed into a service built here.
        Robolectric.buildService(UploadingService::class.java, upload).create().startCommand(0, 1)
        val files = waitFor { server.driver(DRIVER).files.takeIf { it.isNotEmpty() } }
        // ISO-8859-1 maps each byte to one char, so the PDF magic bytes compare as text whatever
        // binary data follows.
        assertTrue(files.values.single().toString(Charsets.ISO_8859_1).startsWith("%PDF"))
        // takeIf yields null while files remain and yields true once the uploaded PDF has been
        // removed from the documents folder.
        waitFor { FilesManager.getDocumentsDir()!!.list()!!.isEmpty().takeIf { it } }
    }

    @Test
    fun aFailedUploadKeepsTheFileAndLeavesTheError() {
        val pdf = java.io.File(FilesManager.getDocumentsDir(), "paper.pdf").apply { writeBytes("%PDF-1.4".toByteArray()) }
        // A server that no longer answers
        app.apiUrlUseCase.url = EldServer().start(0).let { val url = it.url(); it.stop(); url }
        ActivityNavigator.startUploading(app)
        Robolectric.buildService(UploadingService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val prefs = app.getSharedPreferences("messages", Context.MODE_PRIVATE)
        // The error string is read from the "messages" preferences under last_error, and the test
        // polls until it appears.
        assertEquals(app.getString(R.string.upload_service_error), waitFor { prefs.getString("last_error", null) })
        assertTrue(pdf.exists())
    }

    @Test
    fun aStoredPaperworkFileIsPendingUntilItIsGone() {
        val pdf = java.io.File(FilesManager.getDocumentsDir(), "paper.pdf").apply { writeBytes("%PDF-1.4".toByteArray()) }
        // One file in the documents folder is enough for an upload to count as pending, and
        // deleting it clears that state.
        assertTrue(ActivityNavigator.isUploadPending())
        pdf.delete()
        assertFalse(ActivityNavigator.isUploadPending())
    }
}
