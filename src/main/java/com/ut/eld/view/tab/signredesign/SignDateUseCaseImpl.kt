/*
 * Tracks the driver's signature for the currently selected log date and exposes it, along with
 * save and delete progress, as state flows. A collector started at construction calls onFocused
 * every time the selected date key changes. onFocused looks up the signature for that date, falls
 * back to the stored template, and otherwise reports None for the date. save builds a Signature,
 * records the location, stores it locally, regenerates highlights and syncs it. delete removes the
 * date's signature and resets the state.
 */
package com.ut.eld.view.tab.signredesign

import com.ut.eld.getLocationOrNull
import com.ut.eld.GetLocationUseCase
import com.ut.eld.api.model.signature.Signature
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.log.SelectedDateUseCase
import reporting.RecordStore
import app.profile.highlights.HighlightsManager
import app.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SignDateUseCaseImpl(
    private val selectedDateUseCase: SelectedDateUseCase,
    private val getLocationUseCase: GetLocationUseCase,
    internal val repository: SignatureRepository,
    private val highlightsManager: HighlightsManager,
    private val certificationRepository: RecordStore,
    private val timeNowUseCase: TimeSource,
    private val scope: CoroutineScope
) : SignDateUseCase, Loggable {

    /**
     * Save and delete start at Na; signature state starts at Loading until the first lookup writes
     * a result.
     */
    private val _saveSignStateObservable = MutableStateFlow<SignDateUseCase.SaveSignState>(SignDateUseCase.SaveSignState.Na)
    private val _deleteSignStateObservable = MutableStateFlow<SignDateUseCase.DeleteSignState>(SignDateUseCase.DeleteSignState.Na)
    private val _signatureStateObservable = MutableStateFlow<SignDateUseCase.SignState>(SignDateUseCase.SignState.Loading)
    /**
     * Holds the latest lookup started by onFocused so the next call can cancel it before starting
     * another.
     */
    private var focusJob: Job? = null

    init {
        // Reload the signature state whenever the selected date changes
        scope.launch {
            // collectLatest cancels the handler still running for an older date, and onFocused
            // cancels the lookup it started before, so an older result does not overwrite the
            // state for the newer date.
            selectedDateUseCase.selectedDateKeyObservable.collectLatest {
                onFocused()
            }
        }
    }

    override fun delete() {
        // Set before launching, so observers see Loading as soon as delete returns.
        _deleteSignStateObservable.value = SignDateUseCase.DeleteSignState.Loading
        scope.launch(Dispatchers.IO) {
            val dateKey = selectedDateUseCase.selectedDateKeyObservable.value
            log("delete: $dateKey")
            val resource = repository.delete(selectedDateUseCase.selectedDateKeyObservable.value)
            log("delete: ${resource.inspect()}")
            if (resource.isSuccessfull()) {
                _deleteSignStateObservable.value = SignDateUseCase.DeleteSignState.Success
                // A successful delete sets None for the captured key directly; unlike onFocused,
                // it does not fall back to the template.
                _signatureStateObservable.value = SignDateUseCase.SignState.None(dateKey)
            } else {
                _deleteSignStateObservable.value = SignDateUseCase.DeleteSignState.Error(resource.getMessage())
            }
        }
    }

    override val deleteSignStateObservable: StateFlow<SignDateUseCase.DeleteSignState>
        get() = _deleteSignStateObservable

    override val saveSignStateObservable: StateFlow<SignDateUseCase.SaveSignState>
        get() = _saveSignStateObservable

    override val signatureStateObservable: Flow<SignDateUseCase.SignState>
        get() = _signatureStateObservable

    override val templateStateObservable: Flow<SignDateUseCase.SignState>
        get() = flow {
            repository.findTemplateSign()?.let {
                emit(SignDateUseCase.SignState.Template(it))
            } ?: emit(SignDateUseCase.SignState.None(""))
        }.flowOn(Dispatchers.IO)

    override fun onFocused() {
        // Cancelling the previous job means only the most recent date's lookup can publish a
        // state.
        focusJob?.cancel()
        focusJob = scope.launch(Dispatchers.IO) {
            val dateKey = selectedDateUseCase.selectedDateKeyObservable.value
            log("onFocused: dateKey $dateKey")
            val signature = repository.findByDateKey(dateKey)
            // If a newer onFocused cancelled this job during the query, this throws
            // CancellationException, so the stale signature is never written.
            ensureActive()
            if (signature != null) {
                _signatureStateObservable.value = SignDateUseCase.SignState.ByDate(signature)
            } else {
                val template = withContext(Dispatchers.IO) {
                    repository.findTemplateSign()
                }
                // The order of preference is the date's own signature, then the template, then
                // None carrying the date key.
                _signatureStateObservable.value = if (template != null) {
                    SignDateUseCase.SignState.Template(template)
                } else {
                    SignDateUseCase.SignState.None(dateKey)
                }
            }
        }
    }

    override fun save(base64: String) {
        scope.launch(Dispatchers.IO) {
            // Unlike delete, Loading is set inside the coroutine, so it is not visible yet when
            // save returns.
            _saveSignStateObservable.value = SignDateUseCase.SaveSignState.Loading

            val dateKey = selectedDateUseCase.selectedDateKeyObservable.value
            log("saveSignature: $dateKey")
            // If no location is available, location is null and the signature's coordinates become
            // an empty string.
            val location = getLocationUseCase.getLocationResult(false)?.getLocationOrNull()
            log("saveSignature: $location")
            val sign = Signature(
                dateKey,
                Pref.getDriverIdL().toLong(),
                base64,
                location?.eldFormattedCoordinates ?: "",
                true,
                DateTimeUtil.utcNow().millis
            )
            // Steps run in sequence on IO: location record, local insert, highlight regeneration
            // for the date, then sync of the new signature.
            certificationRepository.addLocation(
                location,
                timeNowUseCase.utcNow,
                dateKey
            )
            repository.insertSync(arrayOf(sign), true)
            highlightsManager.generateHighlightForDate(selectedDateUseCase.selectedDateKeyObservable.value)
            repository.syncOne(sign)

            // State is published from the built sign object without reading it back, and no
            // failure path sets an error state.
            _saveSignStateObservable.value = SignDateUseCase.SaveSignState.Done
            _signatureStateObservable.value = SignDateUseCase.SignState.ByDate(sign)
            log("saveSignature: done")
        }
    }

    override fun saveTemplate(base64: String) {
        // This runs on the caller's thread and sets Loading then Done in the same call; StateFlow
        // collectors may only ever see Done.
        _saveSignStateObservable.value = SignDateUseCase.SaveSignState.Loading
        repository.saveTemplate(base64)
        _saveSignStateObservable.value = SignDateUseCase.SaveSignState.Done
    }
}
