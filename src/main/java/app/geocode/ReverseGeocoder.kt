/*
 * Builds a kd-tree of places from a cities file and describes a location by its distance and
 * compass direction from the nearest place. reverseGeocode first loads the tree if this instance
 * has none, then, if both tree and location are present, finds the nearest GeoName, measures the
 * distance in miles and the bearing from that place to the location, and joins them into text.
 */
package app.geocode

import android.location.Location
import android.util.Log
import app.kdtree.KdTree
import com.ut.eld.shared.Logger
import com.ut.eld.view.Loggable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

/**
 * Convert a lat/lng into a geocoded string that tells how far that location is from the nearest city,
 * e.g. "17.0 mi N of <city>, <region>".
 */
internal class ReverseGeocoder : Loggable {
    private var kdTree: KdTree<GeoName>? = null

    /**
     * Reads one GeoName per line; an IOException stops reading, but the tree is still built from
     * the lines read so far, possibly none.
     */
    private fun loadPlaces(placenames: InputStream) {
        val places = ArrayList<GeoName>()

        try {
            BufferedReader(InputStreamReader(placenames)).use { reader ->
                while (true) {
                    val input = reader.readLine()

                    if (input != null) {
                        places.add(GeoName(input))
                        continue
                    }

                    break
                }
            }
        } catch (e: IOException) {
            Log.e(ReverseGeocoder.TAG, "createKdTree: exception", e)
        }

        Log.d(ReverseGeocoder.TAG, "createKdTree: READ ${places.size}")
        kdTree = KdTree(places)
    }

    private fun makeLocation(lat: Double, lon: Double): Location {
        val l = Location("")
        l.latitude = lat
        l.longitude = lon
        return l
    }

    private fun formatOneDecimal(data: Double): String {
        // Rounds half up to one decimal before converting to float, e.g. 2.25 gives "2.3" and
        // 17.04 gives "17.0".
        return BigDecimal.valueOf(data).setScale(1, RoundingMode.HALF_UP).toFloat().toString()
    }

    private fun formatDistance(data: Float): String {
        return if (data < 0) "NA" else formatOneDecimal(data.toDouble())
    }

    /**
     * Calculate the compass bearing of the second location relative to the first.
     *
     * @param from the initial position
     * @param to   the final position
     * @return bearing in degrees
     */
    private fun bearing(from: Location, to: Location): Double {
        val fromLat = GeoMath.toRadians(from.latitude)
        val fromLon = GeoMath.toRadians(from.longitude)
        val toLat = GeoMath.toRadians(to.latitude)
        val toLon = GeoMath.toRadians(to.longitude)
        var deltaLon = toLon - fromLon

        // Difference of Mercator-projected latitudes, so the result is a rhumb-line (constant
        // heading) bearing rather than a great-circle one.
        val y = Math.log(Math.tan(toLat / 2 + Math.PI / 4) / Math.tan(fromLat / 2 + Math.PI / 4))

        if (Math.abs(deltaLon) > Math.PI) {
            deltaLon = if (deltaLon > 0) {
                2.0 * Math.PI - deltaLon - 1
            } else {
                2.0 * Math.PI + deltaLon
            }
        }

        val bearing = GeoMath.toDegrees(Math.atan2(deltaLon, y))
        // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps that to 0 up
        // to, but not including, 360.
        return (bearing + 360.0) % 360.0
    }

    private fun compassDirection(bearing: Double): String {
        // Each of the 16 points covers 22.5 degrees centred on its heading: 100 / 22.5 = 4.44
        // rounds to 4 (E), while 350 / 22.5 = 15.56 rounds to 16, which falls to the else branch,
        // N, as does 0.
        val x = (bearing / 22.5).roundToInt().toDouble()
        Log.d("getGeoCoded", "getDirection :: x $x")
        return when (x) {
            1.0 -> "NNE"
            2.0 -> "NE"
            3.0 -> "ENE"
            4.0 -> "E"
            5.0 -> "ESE"
            6.0 -> "SE"
            7.0 -> "SSE"
            8.0 -> "S"
            9.0 -> "SSW"
            10.0 -> "SW"
            11.0 -> "WSW"
            12.0 -> "W"
            13.0 -> "WNW"
            14.0 -> "NW"
            15.0 -> "NNW"
            else -> "N"
        }
    }

    private fun describeLocation(currentLocation: Location?): String {
        if (currentLocation == null) {
            return ""
        }
        val nearest = findNearest2(currentLocation.latitude, currentLocation.longitude)

        val cityLocation = makeLocation(nearest.latitude, nearest.longitude)
        // meters to miles
        val miles = (0.000621371192 * currentLocation.distanceTo(cityLocation).toDouble()).toFloat()

        val cityName = nearest.name
        val state = nearest.code
        val dataStr = formatDistance(miles)
        // The bearing runs from the city to the current location, so the direction says where the
        // location lies relative to the city.
        val direction = compassDirection(bearing(cityLocation, currentLocation))

        return dataStr + " mi " + direction + " of " + cityName + ", " + state
    }

    private fun geoCodedString(location: Location?): String {
        var geoCodedString: String
        if (this.kdTree != null) {
            if (location != null) {
                geoCodedString = describeLocation(location)
            } else {
                geoCodedString = ""
                Logger.e(TAG, "getGeoCodedString :: location was null!!!")
            }

            return geoCodedString
        } else {
            Logger.e(TAG, "getGeoCodedString :: kdTree is null!!!")
            return ""
        }
    }

    private fun initKdTree(citiesFile: File) {
        // Loaded only once; after that the file argument is ignored, and an IOException from
        // opening the file leaves the tree null so the next call tries again.
        if (this.kdTree == null) {
            try {
                val t1 = System.currentTimeMillis()

                FileInputStream(citiesFile).use { stream -> this.loadPlaces(stream) }

                log("init: created kdTree in " + (System.currentTimeMillis() - t1) + " ms")
            } catch (e: IOException) {
                logError("init: exception while initializing ReverseGeoCode", e)
            }

        } else {
            log("init: kdTree initialized")
        }
    }

    private fun findNearest2(currentLat: Double, currentLng: Double): GeoName {
        val kdTree = kdTree
        // The !! holds because geoCodedString reaches this path only after checking that kdTree is
        // non-null.
        return kdTree!!.findNearest(GeoName(currentLat, currentLng))
    }

    fun reverseGeocode(citiesFile: File, location: Location?): String {
        this.initKdTree(citiesFile)
        return this.geoCodedString(location)
    }


    private object GeoMath {
        fun toRadians(deg: Double): Double {
            return deg * 0.017453292519943295
        }

        fun toDegrees(radians: Double): Double {
            return radians * 57.29577951308232
        }
    }

    companion object {
        private val TAG = ReverseGeocoder::class.java.simpleName
    }
}
