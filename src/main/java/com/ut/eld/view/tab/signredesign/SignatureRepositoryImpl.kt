/*
 * Keeps the current session driver's signatures by date key in the DAO, and one template signature
 * per driver in a private preferences file with an in-memory cache in front of it. Local inserts
 * take a date off the re-certification list and regenerate its highlight. Local deletes put the
 * date back on that list. Server saves and deletes go through the remote data source on the IO
 * dispatcher. Only signatures the server accepted are stored again with needSync false, and
 * syncSync retries every one still unsent.
 */
package com.ut.eld.view.tab.signredesign

import android.content.Context
import app.profile.highlights.HighlightsManager
import app.session.SessionStore
import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.CertificationInformationDto
import com.ut.eld.api.model.signature.Signature
import com.ut.eld.api.model.signature.SignatureDao
import com.ut.eld.api.model.signature.toDb
import com.ut.eld.api.model.signature.toDomain
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Signatures of the current driver per date key in the database, sent to the server as they are
 * made (unsent ones stay marked need_sync), plus the driver's template signature in shared
 * preferences. Removing a signature because the day's records changed puts the day on the list
 * of dates to be certified again.
 */
class SignatureRepositoryImpl(
    context: Context,
    private val dao: SignatureDao,
    private val remoteDataSource: SignatureRemoteDataSource,
    private val datesToBeReCertifiedUseCase: DatesToBeReCertifiedUseCase,
    private val highlightsManager: HighlightsManager,
    private val sessionDataUseCase: SessionStore,
) : SignatureRepository, Loggable {

    private val prefs = context.getSharedPreferences("signature_template", Context.MODE_PRIVATE)

    /**
     * Written by saveTemplate and invalidate and read by loadTemplate, possibly on different
     * threads; volatile makes each write visible to the next read.
     */
    @Volatile
    private var template: Signature? = null

    /**
     * Read from the session on every use, so keys and queries follow the current driver.
     */
    private val driverId get() = sessionDataUseCase.getDriverId()

    private fun templateKey() = "template_$driverId"

    /**
     * The cache wins over preferences and is not keyed by driver, so it is returned until
     * invalidate clears it. On a miss the stored string becomes a Signature, with createdAt 0 when
     * the timestamp key is absent, and is cached. Returns null when the driver has no stored
     * template.
     */
    private fun loadTemplate(): Signature? = template ?: prefs.getString(templateKey(), null)?.let {
        Signature(
            dateKey = "",
            driverId = driverId,
            base64 = it,
            coordinates = "",
            createdAt = prefs.getLong("${templateKey()}_created_at", 0L),
        )
    }?.also { template = it }

    /**
     * Unlike findTemplateSign, this reads preferences on the calling thread when the cache is
     * empty.
     */
    override fun hasTemplateSign(): Boolean = loadTemplate() != null

    override suspend fun findByDateKey(dateKey: String): Signature? = withContext(Dispatchers.IO) {
        dao.findByDateKey(driverId, dateKey)?.toDomain
    }

    override suspend fun findTemplateSign(): Signature? = withContext(Dispatchers.IO) { loadTemplate() }

    /**
     * The driver id is taken once, when the flow is created, so the flow keeps following that
     * driver.
     */
    override suspend fun observeByDateKey(dateKey: String): Flow<Signature?> =
        dao.observeByDateKey(driverId, dateKey).map { it?.toDomain }

    override fun saveTemplate(base64: String) {
        val createdAt = DateTimeUtil.utcNow().millis
        // Both keys go in one edit, and apply writes them in the background, so the cache is set
        // at once for the reads that follow.
        prefs.edit()
            .putString(templateKey(), base64)
            .putLong("${templateKey()}_created_at", createdAt)
            .apply()
        template = Signature(dateKey = "", driverId = driverId, base64 = base64, coordinates = "", createdAt = createdAt)
    }

    override fun insertSync(signatures: Array<Signature>, saveTemplate: Boolean) {
        // An empty array returns before anything is touched.
        if (signatures.isEmpty()) return
        dao.insert(*signatures.map { it.toDb }.toTypedArray())
        val dateKeys = signatures.map { it.dateKey }
        // These dates now hold a signature, so they leave the re-certification list.
        datesToBeReCertifiedUseCase.remove(*dateKeys.toTypedArray())
        dateKeys.forEach { highlightsManager.generateHighlightForDate(it) }
        if (saveTemplate) {
            // Only the last signature becomes the template: for dates [d1, d2] the template is
            // d2's image.
            saveTemplate(signatures.last().base64)
        }
        log("insertSync: $dateKeys")
    }

    private fun markSent(signature: Signature) {
        // Called only after the server accepted the signature; a failed send leaves the local row
        // as it was.
        dao.insert(signature.copy(needSync = false).toDb)
    }

    override suspend fun sync() = withContext(Dispatchers.IO) { syncSync() }

    override suspend fun syncOne(signature: Signature): Resource<out BaseEldResponse> = withContext(Dispatchers.IO) {
        val resource = remoteDataSource.save(signature)
        if (resource.isSuccessfull) {
            markSent(signature)
        }
        log("syncOne: ${signature.dateKey} ${resource.inspect()}")
        resource
    }

    override suspend fun delete(dateKey: String): Resource<out BaseEldResponse> = withContext(Dispatchers.IO) {
        // The server is asked first, and the local row and highlight change only on success, so a
        // failed delete keeps the signature on the device.
        val resource = remoteDataSource.delete(dateKey)
        if (resource.isSuccessfull) {
            dao.deleteByDriverIdAndDateKey(driverId, dateKey)
            highlightsManager.generateHighlightForDate(dateKey)
        }
        resource
    }

    override fun deleteLocally(vararg dateKeys: String) {
        // Splits the keys by whether a local row exists. For keys [a, b] where only a is stored, a
        // is deleted and listed with true, and b is listed with false. The server is not
        // contacted.
        val (signed, unsigned) = dateKeys.partition { dao.countByDateKey(driverId, it) > 0 }
        signed.forEach { dao.deleteByDriverIdAndDateKey(driverId, it) }
        datesToBeReCertifiedUseCase.add(signed.toTypedArray(), true)
        datesToBeReCertifiedUseCase.add(unsigned.toTypedArray(), false)
        signed.forEach { highlightsManager.generateHighlightForDate(it) }
        log("deleteLocally: signed $signed, unsigned $unsigned")
    }

    /**
     * Forgets the cached template, so the next driver's own template is read.
     */
    override fun invalidate() {
        template = null
    }

    /**
     * The dates of the last eight days (today included) that the server reports as not yet
     * certified.
     */
    override suspend fun getCertificationInformation(): List<CertificationInformationDto> = withContext(Dispatchers.IO) {
        val today = DateTimeUtil.homeTimeNow()
        // Asks for today minus seven days through today, as date keys; a failed request has no
        // data and yields an empty list.
        val resource = remoteDataSource.getCertificationInformation(
            today.minusDays(7).toString(DateTimeUtil.PATTERN_DATE_AS_KEY),
            today.toString(DateTimeUtil.PATTERN_DATE_AS_KEY),
        )
        resource.data?.infos.orEmpty().filter { !it.isSigned }
    }

    /**
     * Blocks the calling thread. Each unsent signature is sent on its own, a failure does not stop
     * the rest, and failed ones stay unsent for the next call.
     */
    override fun syncSync() {
        dao.findAllNotSynced(driverId).forEach { db ->
            val signature = db.toDomain
            val resource = remoteDataSource.saveSync(signature)
            if (resource.isSuccessfull) {
                markSent(signature)
            }
            log("syncSync: ${signature.dateKey} ${resource.inspect()}")
        }
    }
}
