/*
 * Contract for retrieving the vehicle list wrapped in a Resource result.
 */
package vehicles

import com.ut.eld.api.Resource
import com.ut.eld.api.body.VehiclesListResponse2

interface VehicleListSource {

    fun fetchVehicles(): Resource<VehiclesListResponse2>

}
