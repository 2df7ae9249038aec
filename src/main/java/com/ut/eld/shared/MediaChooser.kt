/*
 * Mixin interface that lets an activity pick images from the camera or gallery and receive them as
 * files. showMediaChooserDialog() launches one of two intents with distinct request codes, and the
 * host must forward onActivityResult to checkActivityResult(). On a disk executor, that method
 * turns the result into files and calls onPicturesSelected(). Camera shots are written straight to
 * cameraFile, created in storageDir before launch, while gallery picks are resolved to paths and
 * recompressed into storageDir. cameraFile is the only state carried between launch and result.
 */
package com.ut.eld.shared

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.core.content.FileProvider
import com.ut.eld.R
import executor.AppExecutors
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

interface MediaChooser {

    val activity: Activity
    val storageDir: File?
    var cameraFile: File?

    @WorkerThread
    fun onPicturesSelected(vararg file: File?)

    /**
     * Should be called in Activity#onActivityResult()
     */
    fun checkActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Everything after RESULT_OK runs on the disk executor, so onPicturesSelected() is
                // called off the main thread; cancelled or failed results are ignored.
                AppExecutors.diskIO.execute {
                    when (requestCode) {
                        RC_GALLERY -> {
                            val imageUri: Uri?
                            val imageUris: ClipData?
                            if (data != null) {
                                imageUri = data.data
                                imageUris = data.clipData
                            } else {
                                imageUri = null
                                imageUris = null
                            }

                            val storageDir = this.storageDir

                            // Without a storage directory, gallery results are dropped and
                            // onPicturesSelected() is not called.
                            if (storageDir != null) {
                                when {
                                    // Multi-selection arrives in clipData and takes precedence
                                    // over data; each entry is scaled in order, and an entry that
                                    // fails stays null in the array passed on.
                                    imageUris != null -> {
                                        val size = imageUris.itemCount
                                        val files = arrayOfNulls<File>(size)
                                        for (i in 0 until size) {
                                            val itemUri: Uri = imageUris.getItemAt(i).uri
                                            files[i] =
                                                scaleAndSaveImageToTempDir(
                                                    activity,
                                                    storageDir,
                                                    itemUri
                                                )
                                        }
                                        onPicturesSelected(*files)
                                    }

                                    imageUri != null -> {
                                        onPicturesSelected(
                                            scaleAndSaveImageToTempDir(
                                                activity,
                                                storageDir,
                                                imageUri
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        RC_CAMERA -> {
                            // Delivers the file reserved in openCamera() without rescaling; it is
                            // null if no capture was launched since the dialog reset it.
                            onPicturesSelected(cameraFile)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * @return file with taken image
     */
    fun createImageFile(): File? {
        // The name is JPEG_ plus a local yyyyMMdd_HHmmss stamp; createTempFile appends a unique
        // suffix and .jpg, and with a null storageDir it uses the system temp directory.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_${timestamp}_"
        return try {
            File.createTempFile(imageFileName, ".jpg", storageDir)
        } catch (e: IOException) {
            Logger.e("MediaChooser", "createImageFile", e)
            null
        }
    }

    /**
     * Resolves a content Uri to a filesystem path through the MediaStore DATA column, falling back
     * to the Uri string passed through Validator.getValidString when no row or an empty path comes
     * back.
     */
    fun getRealPath(context: Context, uri: Uri): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = context.contentResolver?.query(uri, projection, null, null, null)
        val columnIndex: Int
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                columnIndex = cursor.getColumnIndex(projection[0])
                val path = cursor.getString(columnIndex)
                if (TextUtils.isEmpty(path))
                    return Validator.getValidString(uri.toString())

                return path
            }
            cursor.close()
        }
        return Validator.getValidString(uri.toString())
    }

    /**
     * Should be called when user clicks on OPTION_CAMERA
     */
    fun openCamera() {
        // The capture starts only inside the permission callback and only if some app handles
        // ACTION_IMAGE_CAPTURE.
        PermissionHelper.doWithCameraPermission(activity) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (cameraIntent.resolveActivity(activity.packageManager) != null) {
                val photoFile = createImageFile()

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority must match a FileProvider declared as packageName.provider, or
                    // getUriForFile throws.
                    val photoURI = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}.provider",
                        photoFile
                    )
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // Stored before launch so that checkActivityResult() can hand the same file
                    // back under RC_CAMERA.
                    cameraFile = photoFile
                    activity.startActivityForResult(cameraIntent, RC_CAMERA)
                }
            }
        }
    }

    /**
     * Should be called when user clicks on OPTION_GALLERY
     */
    fun openGallery() {
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).apply {
            // Allows several images, which then come back as clipData instead of data.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        activity.startActivityForResult(
            Intent.createChooser(galleryIntent, "Select Picture"),
            RC_GALLERY
        )
    }

    fun scaleAndSaveImageToTempDir(
        context: Context,
        attachmentDir: File,
        obj: Any
    ): File? {
        val dirPath: String = attachmentDir.absolutePath
        try {

            // Files are used directly and Uris are resolved to a path; any other type returns null
            // at once.
            val imagePhoto: File? = when (obj) {
                is File -> {
                    obj
                }

                is Uri -> {
                    val imagePath = getRealPath(context, obj)
                    File(imagePath)
                }

                else -> {
                    return null
                }
            }
            if (imagePhoto != null) {
                // A path that is not an existing regular file, such as an unresolved Uri string,
                // yields null.
                if (imagePhoto.isFile) {

                    val compressedFileName: String = imagePhoto.name
                    try {
                        // Fits the image within 1024x1024 at JPEG quality 90 and writes it into
                        // attachmentDir under the source file's name.
                        return Compressor(context)
                            .setMaxWidth(1024)
                            .setMaxHeight(1024)
                            .setQuality(90)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(dirPath)
                            .compressToFile(imagePhoto, compressedFileName)
                    } catch (e: IOException) {
                        Logger.e("MediaChooser", "createImageFile", e)
                        // If compression fails, the original, uncompressed file is returned
                        // instead.
                        return imagePhoto
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            Logger.e("MediaChooser", "createImageFile", e)
        }
        return null
    }

    /**
     * Opens Media Chooser Dialog and persist started Activity for result for future processing
     *
     * Should call #checkActivityResult() at Activity#onActivityResult()
     */
    fun showMediaChooserDialog() {
        // Cleared so that a later RC_CAMERA result cannot deliver a file from an earlier capture.
        cameraFile = null

        AlertDialog.Builder(activity)
            .setTitle(R.string.media_dialog_title)
            .setItems(R.array.media_options) { _, selection ->
                when (selection) {
                    OPTION_CAMERA -> openCamera()
                    OPTION_GALLERY -> openGallery()
                }
            }
            .show()
    }
}

/**
 * Request codes that checkActivityResult() uses to tell camera results from gallery results.
 */
private const val RC_CAMERA = 22
private const val RC_GALLERY = 21

private const val OPTION_CAMERA = 0
private const val OPTION_GALLERY = 1
