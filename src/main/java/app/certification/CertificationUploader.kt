/*
 * Contract for sending a batch of multi-certification rows and getting back the wrapped server
 * response.
 */
package app.certification

import app.model.DbMultiCertificationDto
import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse

interface CertificationUploader {

    fun upload(items: List<DbMultiCertificationDto>): Resource<out BaseEldResponse>
}
