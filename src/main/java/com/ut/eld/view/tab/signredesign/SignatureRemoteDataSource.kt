/*
 * Server-side operations for signatures: save a signature, delete one by date key, and fetch
 * certification info for a date range. The save call is offered both as suspend and as plain.
 */
package com.ut.eld.view.tab.signredesign

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.CertificationInfoResponse
import com.ut.eld.api.model.signature.Signature

interface SignatureRemoteDataSource {
	suspend fun save(signature: Signature): Resource<out BaseEldResponse>

	fun saveSync(signature: Signature): Resource<out BaseEldResponse>

	suspend fun delete(dateKey: String): Resource<out BaseEldResponse>

	suspend fun getCertificationInformation(dateFrom: String, dateTo: String): Resource<CertificationInfoResponse>
}
