/*
 * Contract for uploading telematic records with a current UTC timestamp.
 */
package telematics

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse

interface TelematicUploader {

    fun uploadTelematics(timeUtcNow: String, items: List<TelematicRecord>): Resource<BaseEldResponse>
}
