/*
 * Contract for storing telematic models and syncing them; both calls suspend.
 */
package telematics

import telematics2.TelematicModel

interface TelematicRepository {

    suspend fun storeItems(vararg items: TelematicModel)
    suspend fun sync()

}
