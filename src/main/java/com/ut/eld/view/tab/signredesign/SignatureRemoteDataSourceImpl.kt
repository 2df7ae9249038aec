/*
 * Sends signature operations to the ELD API. Each method builds XML request params, logs them,
 * calls the API with the request body and a checksum, then wraps the call with Resource.fromCall
 * and logs the inspected result. delete goes through RetrofitManager.getApi(), while the other
 * calls use RetrofitModule.eldApi.
 */
package com.ut.eld.view.tab.signredesign

import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.CertificationInfoResponse
import com.ut.eld.api.body.DeleteSignParams
import com.ut.eld.api.body.GetCertificationInfoParams
import com.ut.eld.api.body.SignReportBody
import com.ut.eld.api.model.signature.Signature
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule
import org.joda.time.format.DateTimeFormat

class SignatureRemoteDataSourceImpl : SignatureRemoteDataSource, Loggable {

	/**
	 * The request carries exactly one date key.
	 */
	override suspend fun delete(dateKey: String): Resource<out BaseEldResponse> = DeleteSignParams()
		.apply { items.add(dateKey) }
		.also { log("delete: " + it.logXmlString()) }
		.let {
			RetrofitManager.getApi().deleteSignature(it.toRequestBody(), it.buildCheckSum())
		}
		.let { Resource.fromCall(it).also { resource -> log("delete: ${resource.inspect()}") } }

	override suspend fun getCertificationInformation(dateFrom: String, dateTo: String): Resource<CertificationInfoResponse> = GetCertificationInfoParams()
		.also {
			it.dateFrom = dateFrom
			it.dateTo = dateTo
		}
		.also { log("[CERTIFICATION]: ${it.logXmlString()}") }
		.let {
			RetrofitModule.eldApi.getSignsInfo(
				it.toRequestBody(),
				it.buildCheckSum(it.toXmlString()),
			)
		}
		.let { Resource.fromCall(it).also { resource -> log("[CERTIFICATION]: ${resource.inspect()}") } }

	/**
	 * No dispatcher switch, so the network call runs on the caller's context.
	 */
	override suspend fun save(signature: Signature): Resource<out BaseEldResponse> {
		return saveSync(signature)
	}

	override fun saveSync(signature: Signature): Resource<out BaseEldResponse> {
		// The same UTC timestamp goes into the body and is passed separately to signReport.
		val datetime = DateTimeUtil.getUtcNowIsoString()
		val dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
		val body = SignReportBody(datetime, signature.coordinates, signature.dateKey, signature.base64)

		// The key is parsed as a yyyy-MM-dd start of day and sent only if that instant is before
		// home time now, so today's key passes while a future key returns an error without any
		// request; a key in another format makes parseDateTime throw.
		return if (dateFormat.parseDateTime(signature.dateKey).millis < DateTimeUtil.homeTimeNow().millis) {
			log("syncOne: " + signature.dateKey)
			RetrofitModule.eldApi.signReport(body.requestBody, datetime, body.checkSum)
				.let { Resource.fromCall(it).also { resource -> log("syncOne: ${resource.inspect()}") } }
		} else Resource.error("Wrong signature date")
	}
}
