/*
 * Contract for signature storage: local lookup and observation by date key, a template sign,
 * syncing local signatures with the server, local and remote deletion, and certification
 * information.
 */
package com.ut.eld.view.tab.signredesign

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.CertificationInformationDto
import com.ut.eld.api.model.signature.Signature
import kotlinx.coroutines.flow.Flow

interface SignatureRepository {
	fun hasTemplateSign(): Boolean

	suspend fun findByDateKey(dateKey: String): Signature?

	suspend fun findTemplateSign(): Signature?

	suspend fun observeByDateKey(dateKey: String): Flow<Signature?>

	fun saveTemplate(base64: String)

	/**
	 * Stores several signatures at once; the flag tells whether the template is saved with them.
	 */
	fun insertSync(signatures: Array<Signature>, saveTemplate: Boolean)

	suspend fun sync()

	suspend fun syncOne(signature: Signature): Resource<out BaseEldResponse>

	suspend fun delete(dateKey: String): Resource<out BaseEldResponse>

	fun deleteLocally(vararg dateKeys: String)

	fun invalidate()

	suspend fun getCertificationInformation(): List<CertificationInformationDto>

	/**
	 * Non-suspending counterpart of sync, for callers outside coroutines.
	 */
	fun syncSync()
}
