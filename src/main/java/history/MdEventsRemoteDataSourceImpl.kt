/*
 * One volatile state field coordinates history fetches. loadHistory and fetchDays refuse to run
 * while it is Cancelled, set it to Loading, and check it again after the network call, so a
 * response that arrives after stop is dropped. store validates a response and hands each day to
 * storeDay, then stores the certifications, then generates branera for the fetched dates.
 * fetchDays with Cancelled as purpose is a separate read-only path that ignores the state.
 */
package history

import app.driving.calc.AdverseDrivingCalculator
import app.eld.HistoryResponse
import app.eld.NetworkHistoryDayDto
import app.eld.event.EldEvent
import app.events2.EventDao
import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.api.Resource
import com.ut.eld.api.body.SuggestionsToClaimResponse
import com.ut.eld.api.model.dvir.toDb
import com.ut.eld.api.model.dvir.toDomain
import com.ut.eld.api.model.signature.toDb
import com.ut.eld.api.model.signature.toDomain
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.dvir.data.repository.DvirRepository
import com.ut.eld.view.tab.profile.branera.BraneraRepository
import com.ut.eld.view.tab.profile.branera.ReadOnlyBraneraUseCase
import com.ut.eld.view.tab.profile.data.model.toDb
import com.ut.eld.view.tab.profile.view.ProfileRepository
import com.ut.eld.view.tab.signredesign.SignatureRepository
import history.EldRepository.Result2
import history.EldRepository.SyncAction
import org.joda.time.DateTimeZone
import reporting.RecordStore

/**
 * The history repository: loads the driver's history from the server and stores each day's
 * events, form, DVIRs and signature, and the certifications, in the local stores. stop() keeps
 * server history from being written until start() is called again; a fetch for Cancelled only
 * reads certification data and stores nothing.
 */
class MdEventsRemoteDataSourceImpl(
    private val timeNowUseCase: TimeSource,
    private val remoteDataSource: EldRemoteDataSource,
    private val eldEventsRepository: EventDao,
    private val profileRepository: ProfileRepository,
    private val braneraRepository: BraneraRepository,
    private val readOnlyBraneraUseCase: ReadOnlyBraneraUseCase,
    private val sessionUseCase: SessionStore,
    private val certificationRepository: RecordStore,
    private val dvirRepository: DvirRepository,
    private val hosCalculatorManager: AdverseDrivingCalculator,
    private val signatureRepository: SignatureRepository
) : EldRepository, Loggable {

    /**
     * Only stop sets Cancelled and only start resets it to Idle; in between, calls that are
     * finishing must not overwrite it.
     */
    @Volatile
    private var state: SyncAction = SyncAction.Idle

    override suspend fun loadHistory(): Result2 {
        if (state == SyncAction.Cancelled) return Result2.Error("History sync is stopped")
        state = SyncAction.Loading
        val response = remoteDataSource.fetchHistory()
        // stop may have run during the fetch; then the response is discarded without being stored.
        if (state == SyncAction.Cancelled) return Result2.Error("History sync is stopped")
        val result = store(response)
        // Set only when the whole response was stored successfully.
        if (result is Result2.Success) sessionUseCase.setHasHistory(true)
        // Keeps a stop that arrived while storing.
        if (state != SyncAction.Cancelled) state = SyncAction.Done
        log("loadHistory: $result")
        return result
    }

    override fun fetchDays(purpose: SyncAction, vararg dates: String): Result2 {
        log("fetchDays: $purpose ${dates.contentToString()}")
        if (purpose == SyncAction.Cancelled) {
            // Certification mode: the result is returned without storing, and the state is left
            // untouched.
            val resource = remoteDataSource.fetchHistoryForDates(EldRemoteDataSource.HistoryMode.Certification, *dates)
            val data = resource.data
            return if (resource.isSuccessfull() && data != null) Result2.Success(data)
            else Result2.Error(resource.message ?: "Failed to fetch history")
        }
        if (state == SyncAction.Cancelled) return Result2.Error("History sync is stopped")
        state = SyncAction.Loading
        // Suggestion mode, stored the same way as loadHistory's response.
        val response = remoteDataSource.fetchHistoryForDates(EldRemoteDataSource.HistoryMode.Suggestion, *dates)
        if (state == SyncAction.Cancelled) return Result2.Error("History sync is stopped")
        val result = store(response)
        // The caller's purpose becomes the new state instead of Done.
        if (state != SyncAction.Cancelled) state = purpose
        return result
    }

    override suspend fun submitSuggestion(
        event: EldEvent,
        driverId: String,
        comment: String
    ): Resource<SuggestionsToClaimResponse> {
        // TIME_FORMAT has no zone designator, so the event time is converted to UTC before
        // formatting.
        return remoteDataSource.reassignDriving(
            driverId,
            event.time.withZone(DateTimeZone.UTC).toString(TIME_FORMAT),
            event.serverId,
            timeNowUseCase.utcNow.toString(TIME_FORMAT),
            comment
        )
    }

    override suspend fun start() {
        // Only a stopped sync is reset; any other state is kept.
        if (state == SyncAction.Cancelled) state = SyncAction.Idle
        log("start: $state")
    }

    override suspend fun stop() {
        state = SyncAction.Cancelled
        log("stop")
    }

    private fun store(resource: Resource<HistoryResponse>): Result2 {
        val data = resource.data
        if (!resource.isSuccessfull() || data == null) {
            // A failed response, or one without data, stores nothing.
            return Result2.Error(resource.message ?: "Failed to fetch history")
        }
        val driverId = sessionUseCase.getDriverId()
        // Days are stored before the certifications and the branera generation, which runs for
        // every fetched date.
        data.days.forEach { storeDay(driverId, it) }
        data.certifications?.let { certificationRepository.addCertifications(*it.toTypedArray()) }
        readOnlyBraneraUseCase.autoGenerateBranera(*data.days.map { it.date }.toTypedArray())
        log("store: ${data.days.size} days")
        return Result2.Success(data)
    }

    private fun storeDay(driverId: Long, day: NetworkHistoryDayDto) {
        eldEventsRepository.insert(*day.events.map { it.toEldEvent(driverId) }.toTypedArray())
        day.profile?.let { profileRepository.insert(it.toDb(driverId, day.date)) }
        day.dvirs?.let { dvirs -> dvirRepository.insert(dvirs.map { it.toDb.toDomain }) }
        // saveTemplate false keeps the driver's template, while insertSync still takes the date
        // off the re-certification list and regenerates its highlight.
        day.signature?.let { signatureRepository.insertSync(arrayOf(it.toDb(day.date).toDomain), false) }
    }

    override fun log(msg: String) {
        super.log("[HISTORY]: $msg")
    }

    companion object {
        /**
         * No zone designator in the output.
         */
        private const val TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    }
}
