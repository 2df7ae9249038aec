/*
 * Makes sure a bundled cities text file is unpacked into app storage, then turns locations into
 * nearest-city strings through ReverseGeocoder. reverseGeocode always calls ensureCities first,
 * which copies the cities.txt entry of the cities.zip asset into filesDir/geocode when the target
 * file is missing. The result for the last coordinates is kept, so a repeat skips the lookup.
 */
package app.geocode

import android.content.Context
import android.location.Location
import com.ut.eld.view.Loggable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Extracts the bundled cities list and applies reverse geocoding to locations.
 */
class ReverseGeocodeManager(private val context: Context) : Loggable {
    private var citiesReady = false
    /**
     * Set when ensureCities reaches its end; every later call then returns at once, so the file
     * check runs once per instance unless extraction throws.
     */
    private var initialized = false

    /**
     * Cache key of the last lookup: the sum of the latitude and longitude hash codes.
     */
    private var lastLocationHash: Int = 0

    private var lastResult: String = ""

    private val reverseGeocoder: ReverseGeocoder = ReverseGeocoder()

    /**
     * Created under filesDir on first access; the mkdir result is only logged.
     */
    private val geocodeDirLazy: Lazy<File> = lazy {
        val dir = File(context.filesDir, "geocode")

        if (!dir.isDirectory) {
            log("directory: created? " + dir.mkdir())
        }

        dir
    }

    private val geocodeDir: File by geocodeDirLazy

    /**
     * Because of this exact name, any file in the geocode directory under another name is deleted
     * when this one is missing.
     */
    private val citiesFileLazy: Lazy<File> = lazy { File(geocodeDir, "cities4.7.3") }

    private val citiesFile: File by citiesFileLazy

    @Throws(IOException::class)
    private fun extractCities(destination: File) {
        val zin = ZipInputStream(context.assets.open("cities.zip"))

        zin.use {
            val bufferSize = 2048
            val buffer = ByteArray(bufferSize)

            var ze: ZipEntry? = null
            // Looks at no more than eleven entries for cities.txt; once the archive runs out,
            // nextEntry keeps returning null until the loop bound is reached.
            for (i in 0..10) {

                ze = zin.nextEntry

                if (ze == null) {
                    log("extractTxtFromZip: null entry!")
                    continue
                }

                log("extractTxtFromZip: " + ze.getName() + ", compressed size " + ze.getCompressedSize())

                if (ze.getName() == "cities.txt") {
                    break
                }
            }

            if (ze != null && ze.getName() == "cities.txt") {
                var fileoutputStream: FileOutputStream? = null
                try {
                    fileoutputStream = FileOutputStream(destination)

                    var c = zin.read(buffer)
                    var totalBytesRead: Long = 0

                    var totalBytesReadPerCycle = 0

                    while (c > 0) {
                        fileoutputStream.write(buffer, 0, c)

                        totalBytesRead += c.toLong()
                        totalBytesReadPerCycle += c

                        // Integer ratio of bytes written to the entry's compressed size; with a
                        // 100,000-byte compressed entry, copying stops once 1,100,000 bytes are
                        // written (ratio 11), after that chunk is already in the file.
                        val compressionRatio = totalBytesRead / ze.compressedSize

                        if (compressionRatio > 10) {
                            logError("extractTxtFromZip: ratio between compressed and uncompressed data is highly suspicious, looks like a Zip Bomb Attack")
                            break
                        }

                        // Second cap: stops after more than 1,000,000,000 bytes in total.
                        if (totalBytesReadPerCycle > 1000000000) {
                            logError("extractTxtFromZip: the uncompressed data size is too much for the application resource capacity")
                            break
                        }

                        c = zin.read(buffer)
                    }
                } finally {
                    fileoutputStream?.close()
                }

            }
        }
    }

    fun ensureCities(): ReverseGeocodeManager {
        if (citiesReady) {
            return this
        }

        if (initialized) {
            return this
        }

        log("get: start")

        // When the target is missing, every file in the geocode directory is deleted before a
        // fresh copy is made.
        if (!citiesFile.exists()) {
            citiesReady = true
            val files = geocodeDir.listFiles()
            if (files != null) {
                for (file in files) {
                    val deleted = file.delete()
                    log("get: deleted " + file.name + " -> " + deleted)
                }
            }

            val destinationCreated = citiesFile.createNewFile()

            log("get: destinationCreated $destinationCreated")

            if (destinationCreated) {
                val t0 = System.currentTimeMillis()
                // An IOException from extraction is not caught here and reaches the caller of
                // ensureCities or reverseGeocode.
                extractCities(citiesFile)
                log("get: done. Took " + (System.currentTimeMillis() - t0) + " ms")
            }
        } else {
            log("get: local file exists")
        }

        citiesReady = false
        initialized = true

        return this
    }

    /**
     * Get the geocoded string, e.g. "35.0 mi E of <city>, <region>"
     *
     * @param location android Location
     *
     * @return the geocoded string
     */
    fun reverseGeocode(location: Location?): String {
        ensureCities()

        if (location == null) {
            return ""
        }

        val hash = location.latitude.hashCode() + location.longitude.hashCode()

        // The same coordinates give the same hash, so the stored string is returned without a
        // kd-tree search.
        if (lastLocationHash == hash) {
            log("reverse: using last location $lastLocationHash $lastResult")
            return lastResult
        }

        lastLocationHash = hash
        lastResult = reverseGeocoder.reverseGeocode(citiesFile, location)
        log("reverse: using new $lastResult")
        return lastResult

    }
}
