/*
 * Fetches the vehicle list through the API client and logs the inspected result under a vehicles
 * tag.
 */
package vehicles

import com.ut.eld.api.Resource
import com.ut.eld.api.body.VehiclesListResponse2
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

class VehicleListFetcher : VehicleListSource, Loggable {

    override fun fetchVehicles(): Resource<VehiclesListResponse2> {
        return Resource.fromCall(RetrofitModule.eldApi.getVehiclesList2()).also { log("fetch: ${it.inspect()}") }
    }

    override fun log(msg: String) {
        // Prefixes each log line so vehicle messages stand apart.
        super.log("[VEHICLES]: $msg")
    }
}
