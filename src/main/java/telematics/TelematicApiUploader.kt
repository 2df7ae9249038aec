/*
 * Uploads a list of telematic records as one request and writes both the request and its outcome
 * to the file log.
 */
package telematics

import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.TelematicBody
import com.ut.eld.view.Loggable

class TelematicApiUploader : TelematicUploader, Loggable {

    override fun uploadTelematics(timeUtcNow: String, items: List<TelematicRecord>): Resource<BaseEldResponse> {
        // One body object supplies the logged XML, the request body and the checksum, so all three
        // describe the same items and timestamp.
        val body = TelematicBody(timeUtcNow, items)
        logToFile("sync: ${body.getXmlString()}")

        val call = RetrofitManager.getApi().postTelematics(
            body.getRequestBody(),
            timeUtcNow,
            body.getCheckSum()
        )

        return Resource.fromCall(call).also { logToFile("sync: ${it.inspect()}") }
    }

    override fun logToFile(msg: String) {
        super.logToFile("[TELEMATIC]: $msg")
    }
}
