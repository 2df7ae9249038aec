/*
 * Uploads locally stored multi-day certifications to the server in one signed request. upload
 * turns each stored row into an XML item carrying its signature image. It then sends the payload
 * with a UTC timestamp and a checksum built from both, and logs the request and the resulting
 * Resource.
 */
package app.certification

import app.model.DbMultiCertificationDto
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.SignMultipleParams
import com.ut.eld.data.db.CdataParam
import com.ut.eld.data.db.SignMultipleItem
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable

class CertificationSyncer : CertificationUploader, Loggable {

    /**
     * Adds one item per stored row, keeping list order, and copies each row's coordinates, time
     * and dates.
     */
    private fun toSignParams(dtos: List<DbMultiCertificationDto>): SignMultipleParams {
        val params = SignMultipleParams()
        dtos.forEach { dto ->
            val item = SignMultipleItem()
            item.coordinates = dto.coordinates
            item.time = dto.time
            item.dates.addAll(dto.dates)
            // The stored base64 string is sent as the signature and always labelled as a PNG
            // image.
            item.cdataParam = CdataParam().apply {
                sign = dto.base64
                mimeType = "image/png"
            }
            params.items.add(item)
        }
        return params
    }

    override fun upload(items: List<DbMultiCertificationDto>): Resource<out BaseEldResponse> {
        // This one timestamp string is both sent with the request and fed into the checksum, so
        // the two always agree.
        val utc = DateTimeUtil.getUtcNowIsoString()
        val params = toSignParams(items)
        log("sync: " + params.logXmlString())
        // the checksum covers the request timestamp and the xml payload
        return Resource.fromCall(
                RetrofitManager.getApi().signMany(
                        params.toRequestBody(),
                        utc,
                        params.buildCheckSum(utc, params.toXmlString())
                )
        ).also { log("sync: ${it.inspect()}") }
    }
}
