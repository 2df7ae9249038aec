/*
 * Asks the system location service for one GPS fix and maps the outcome to a result. It first
 * checks that the GPS provider is enabled. It then suspends on getSuspendedLocation with a new
 * single-thread executor. It accepts the fix only if that fix came from the GPS provider. Every
 * other path, including a thrown exception, yields NoLocation.
 */
package com.ut.eld.view.start.time

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.ut.eld.getSuspendedLocation
import com.ut.eld.view.Loggable
import java.util.concurrent.Executors

class GetGpsCoordinateDataSourceImpl(
    private val context: Context
) : GetGpsCoordinateDataSource, Loggable {

    /**
     * The safe cast makes this null when the service is not a LocationManager, so the enabled
     * check reads false and the call reports NoLocation.
     */
    private val locationManager: LocationManager? by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    private val gpsProvider = LocationManager.GPS_PROVIDER

    @SuppressLint("MissingPermission")
    override suspend fun getGpsCoordinate(): GetGpsCoordinateDataSource.Result {
        try {
            val isGpsProviderAvailable = locationManager?.isProviderEnabled(gpsProvider) ?: false
            if (isGpsProviderAvailable) {
                logToFile("getGpsCoordinate: begin")
                val gpsLocation = locationManager?.let {
                    val executor = Executors.newSingleThreadExecutor()
                    it.getSuspendedLocation(executor, gpsProvider)
                }

                if (gpsLocation != null) {
                    // A fix whose provider differs from GPS_PROVIDER is rejected as NoLocation.
                    return if (gpsLocation.provider == gpsProvider) {
                        logToFile("getGpsCoordinate: DONE!")
                        GetGpsCoordinateDataSource.Result.Success(gpsLocation)
                    } else {
                        logToFile("getGpsCoordinate: got coordinate of a wrong provider ${gpsLocation.provider}")
                        GetGpsCoordinateDataSource.Result.NoLocation
                    }
                } else {
                    logToFile("getGpsCoordinate: no location")
                    return GetGpsCoordinateDataSource.Result.NoLocation
                }
            } else {
                logToFile("getGpsCoordinate: GPS provider unavailable")
                return GetGpsCoordinateDataSource.Result.NoLocation
            }
        } catch (e: Exception) {
            // Exceptions are logged and fall through to the NoLocation return below.
            logToFile("getGpsCoordinate: exception $e")
        }
        return GetGpsCoordinateDataSource.Result.NoLocation
    }
}
