/*
 * Contract for starting a telematic sync, alone or after saving new models.
 */
package telematics

import telematics2.TelematicModel

interface TelematicSyncService {

    fun syncNow()
    fun saveAndSync(vararg items: TelematicModel)
}
