/*
 * Fetches the driver profile response once, reporting failure through Result.
 */
package app.driver

import com.ut.eld.api.model.DriverInfoResponse

interface DriverInfoFetcher {

    fun fetch(): Result<DriverInfoResponse?>
}
