/*
 * Sends a driver's accept or reject decision on edit requests to a remote data source, refreshes
 * local state afterwards, and collects the pending requests. Each claim method calls
 * historyRepository.start(), sends the claim, and passes the result to onClaimDone. onClaimDone
 * clears local signatures for the affected dates, may store a new signature and location,
 * re-fetches history for those dates and calls recompute on the calculator. fetch runs two remote
 * calls in parallel on the IO dispatcher and merges their results into one list of
 * NetworkEditRequest.
 */
package com.ut.eld.view.editRequests

import app.driver.isCompanyReal
import app.driver.isEld
import app.driving.calc.AdverseDrivingCalculator
import app.eld4.EventType
import app.time.TimeSource
import com.ut.eld.NetworkStateObserver
import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.BribeToToClaimResponse2
import com.ut.eld.api.body.SuggestionsToClaimResponse
import com.ut.eld.api.model.signature.Signature
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.editRequests.EditRequestsRepository.ClaimResult
import com.ut.eld.view.editRequests.model.NetworkDrivingEvent
import com.ut.eld.view.editRequests.model.NetworkSuggestion
import com.ut.eld.view.editRequests.model.endDateTime
import com.ut.eld.view.editRequests.model.startDateTime
import com.ut.eld.view.tab.signredesign.SignatureRepository
import history.EldRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import reporting.RecordStore
import ralvolin.RalvoLinHandler

class EditRequestsRepositoryImpl(private val networkStateObserver: NetworkStateObserver,
                                 private val remoteDataSource: EditRequestsRemoteDataSource,
                                 private val historyRepository: EldRepository,
                                 private val hosCalculatorManager: AdverseDrivingCalculator,
                                 private val signatureRepository: SignatureRepository,
                                 private val certificationRepository: RecordStore,
                                 private val timeNowUseCase: TimeSource,
                                 private val unidentifiedMdEventUseCase: RalvoLinHandler) : EditRequestsRepository, Loggable {

	/**
	 * On rejection this returns an empty array, so onClaimDone skips all local signature, history
	 * and recompute work. Only an accepted event leads to the days from its start to its end being
	 * refreshed.
	 */
	private fun dateRange(proposed: NetworkDrivingEvent, isAccept: Boolean) = if(isAccept)
		DateTimeUtil.dateKeysBetweenDates(proposed.startDateTime, proposed.endDateTime).toTypedArray() else emptyArray()

	/**
	 * This is read from UserData.driver on every access, not cached. It is true only for an ELD
	 * driver whose isCompanyReal() check is false.
	 */
	private val handleUnidentified: Boolean
		get() = UserData.driver.isEld() && !UserData.driver.isCompanyReal()

	override suspend fun claimProposedDrivingEvent(
		item: NetworkDrivingEvent,
		comment: String?,
		isAccept: Boolean
	): ClaimResult {
		historyRepository.start()
		val result = remoteDataSource.claimProposedDrivingEvent(item.id, comment, isAccept)
		// With no signature and an empty clear list, onClaimDone deletes the local signatures for
		// every date in the range.
		return onClaimDone(result, null, emptyList(), *dateRange(item, isAccept))
	}

	override suspend fun claimSuggestion(
		suggestion: NetworkSuggestion,
		comment: String?,
		signature: Signature?,
		isAccept: Boolean
	): ClaimResult {
		historyRepository.start()
		val result = remoteDataSource.claimSuggestion(suggestion, comment, isAccept)
		val data = result.data
		// The dates returned by the server are used when the response is a
		// SuggestionsToClaimResponse; otherwise only the suggestion's own date is used. Unlike
		// dateRange, this array is never empty, so a rejected suggestion still triggers the local
		// refresh.
		val datesClaimed = if(data is SuggestionsToClaimResponse) data.dates.toTypedArray() else arrayOf(suggestion.date)
		logToFile("claimSuggestion: "+datesClaimed.joinToString{ "'${it}'" })
		if(data is SuggestionsToClaimResponse)
			logToFile("claimSuggestion: SERVER DATES: " + data.dates)
		// Make sure we clear the signature of this one
		return onClaimDone(result, signature, listOf(suggestion.date), *datesClaimed)
	}

	override suspend fun claimRalvoLinEvent(
		item: NetworkDrivingEvent,
		eventType: EventType?,
		locationFrom: String?,
		locationTo: String?,
		comment: String?,
		isAccept: Boolean
	): ClaimResult {
		historyRepository.start()


		val result = remoteDataSource.claimRalvoLinEvent(
			item.id,
			eventType ,
			locationFrom,
			locationTo,
			comment,
			isAccept
		)

		// A named vararg argument is used here so the signature and clear list keep their
		// defaults.
		return onClaimDone(result, dates = *dateRange(item, isAccept))
	}


	/**
	 * A failed resource becomes an Error whose message is the resource message, or an empty string
	 * if there is none. With no dates, success is returned without touching any local data.
	 */
	private fun onClaimDone(
		resource : Resource<out BaseEldResponse>,
		newSignature : Signature? = null,
		datesToBeCleared : List<String> = emptyList(),
		vararg dates : String
	) : ClaimResult {
		logToFile("onClaimDone: "+resource.inspect())
		if(!resource.isSuccessfull()) {
			return ClaimResult.Error(resource.message ?: "")
		} else {
			// Clear these dates signatures
			if(dates.isNotEmpty()) {
				// Suggestions pass only their own date here, so only that date's signature is
				// deleted, even when the server returned more dates. Those other dates are still
				// re-fetched below.
				if(datesToBeCleared.isNotEmpty()) {
					// Specific clear for suggestions
					signatureRepository.deleteLocally(*datesToBeCleared.toTypedArray())
				} else {
					signatureRepository.deleteLocally(*dates)
				}

				// When a new signature is given, the last known location and the current UTC time
				// are recorded against every claimed date, not just the cleared one.
				if(newSignature != null) {
					log("onClaimDone: inserting auto signature")
					signatureRepository.insertSync(arrayOf(newSignature), false)
					certificationRepository.addLocation(UserData.lastLocation,
						timeNowUseCase.utcNow, *dates)
				}
				val fetchHistoryDatesResult = historyRepository.fetchDays(EldRepository.SyncAction.Done, *dates)
				logToFile("onClaimDone: historyState ${fetchHistoryDatesResult}")
				// Any result other than Success reports an Error, even though the server already
				// accepted the claim, and the recompute step is skipped.
				if(fetchHistoryDatesResult !is EldRepository.Result2.Success) {
					logToFile("onClaimDone: GOT HISTORY FETCH ERROR FOR ${dates.contentToString()}")
					return ClaimResult.Error("Failed to fetch history for claimed days.")
				}
				hosCalculatorManager.recompute()
			}
			return ClaimResult.Success
		}
	}

	/**
	 * Returns an empty list when there is no network. A failed call or an unexpected response type
	 * is dropped without an error, so the caller gets only what succeeded.
	 */
	override suspend fun fetch(): List<NetworkEditRequest> {
		return withContext(Dispatchers.IO) {
			val resultList = ArrayList<NetworkEditRequest>()
			if (!networkStateObserver.isNetworkAvailable()) {
				log("fetch: no internet connection")
				return@withContext resultList
			}
			// Each async call tags its result with a key so the loop can tell the two apart.
			// awaitAll keeps list order, so suggestions are always added before driving events.
			listOf(
				async { KEY_SUGGESTIONS to remoteDataSource.fetchSuggestions() },
				async { KEY_DRIVING_EVENTS to remoteDataSource.fetchBribeTo() }
			).awaitAll().forEach { (key, result) ->
				if (key == KEY_SUGGESTIONS) {
					val data = result.data
					if (result.isSuccessfull() && data is SuggestionsToClaimResponse) {
						val suggestions = data.dates
						val requests = suggestions.map { item -> NetworkEditRequest(EditRequestType.Suggestion, NetworkSuggestion(item)) }
						log("fetch: suggestions " + requests.size)
						resultList.addAll(requests)
					}
				}
				if (key == KEY_DRIVING_EVENTS) {
					val data = result.data
					if (result.isSuccessfull() && data is BribeToToClaimResponse2) {
						val proposed = data.proposed
						val requests = proposed.map { item -> NetworkEditRequest(EditRequestType.DrivingEventProposed, item) }
						log("fetch: proposed " + requests.size)
						resultList.addAll(requests)
						// Unidentified events become requests for the driver. Rejected and
						// unidentified events together are handed to checkEvents, but rejected
						// ones are not added to the list.
						if (handleUnidentified) {
							log("fetch: handleUnidentified $handleUnidentified")
							val unidentifiedEvents = data.unIdentified
							val requests2 = unidentifiedEvents.map { item -> NetworkEditRequest(EditRequestType.DrivingEventUnidentified, item)}
							resultList.addAll(requests2)
							log("fetch: unidentified " + requests2.size)
							val rejectedEvents = data.rejected
							val allUnidents = rejectedEvents + unidentifiedEvents
							unidentifiedMdEventUseCase.checkEvents(allUnidents)
						}
						log("fetch: rejected " + data.rejected.size)
					}
				}
			}
			if (resultList.isNotEmpty()) {
				log("fetch: GOT " + resultList.size)
			}
			return@withContext resultList
		}
	}
	/**
	 * These keys only label the two parallel results inside fetch.
	 */
	companion object {
		private const val KEY_SUGGESTIONS = "suggestions"
		private const val KEY_DRIVING_EVENTS = "driving_events"
	}

}
