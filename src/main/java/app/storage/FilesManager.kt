/*
 * Hands out named subdirectories of the app's files directory, creating each on its first request
 * and reusing it after that. init must run with a non-null Context before any getter, because
 * createDir reads the lateinit baseDir and would throw otherwise; a null Context leaves baseDir
 * unset.
 */
package app.storage

import android.content.Context
import android.util.Log
import java.io.File

object FilesManager {

    private lateinit var baseDir: File

    private var attachmentsDir: File? = null
    private var rulesDir: File? = null
    private var systemDefaultDir: File? = null
    private var aiSystemDir: File? = null
    private var documentsDir: File? = null
    private var documentsTempDir: File? = null
    private var reportsDir: File? = null

    /**
     * Returns the existing or newly made directory, or null when mkdir fails; mkdir makes only
     * this one level, so baseDir must already exist.
     */
    private fun createDir(dirName: String): File? {
        val file: File? = File(baseDir, dirName)
        if (!file!!.exists()) {
            if (file.mkdir()) {
                Log.d("FilesManager", "getDir: created $dirName at path ${file.absolutePath}")
            } else {
                Log.d("FilesManager", "getDir: failed to create $dirName directory! at path ${file.absolutePath}")
                return null
            }
        }
        return file
    }

    fun getAttachmentsDir(): File? {
        if (attachmentsDir == null) {
            // A null result is not cached, so a failed creation is tried again on the next call;
            // every getter below works this way.
            attachmentsDir = createDir("attachments")
        }
        return attachmentsDir
    }

    fun getDocumentsDir(): File? {
        if (documentsDir == null) {
            documentsDir = createDir("documents")
        }
        return documentsDir
    }

    fun getDocumentsTempDir(): File? {
        if (documentsTempDir == null) {
            documentsTempDir = createDir("documentstemp")
        }
        return documentsTempDir
    }

    fun getAiSystemDir(): File? {
        if (aiSystemDir == null) {
            aiSystemDir = createDir("ai_system")
        }
        return aiSystemDir
    }

    fun getSystemDefaultDir(): File? {
        if (systemDefaultDir == null) {
            systemDefaultDir = createDir("systemdefault")
        }
        return systemDefaultDir
    }

    fun getReportsDir(): File? {
        if (reportsDir == null) {
            reportsDir = createDir("reports")
        }
        return reportsDir
    }

    fun getRulesDir(): File? {
        if (rulesDir == null) {
            rulesDir = createDir("rules")
        }
        return rulesDir
    }

    fun init(context: Context?) {
        if (context == null) {
            return
        }
        baseDir = context.filesDir
    }
}
