/*
 * Drives the driver's accept or reject decision on a suggested log edit for the day named by
 * dateKey. On creation, a background coroutine decides whether a signature is needed, loads the
 * template signature if so, and then asks the use case for the suggested and original PDFs.
 * onClaim remembers the choice and runs a gate: a missing required comment or a missing signature
 * posts a prompt state. Otherwise it posts Loading, then Done with the repository's result.
 * onCommentAdded and onSignatureAdded rerun the same gate with the remembered choice.
 */
package com.ut.eld.view.editRequests.claim

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.ut.eld.api.model.signature.Signature
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.PdfRenderer2
import com.ut.eld.view.Loggable
import com.ut.eld.view.editRequests.EditRequestsRepository
import com.ut.eld.view.editRequests.model.NetworkSuggestion
import com.ut.eld.view.chat.core.network.RetrofitModule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ClaimSuggestionViewModel(app: Application, savedStateHandle: SavedStateHandle) : EldViewModel(app), Loggable {

    private val _suggestionStatusStateObservable = MutableLiveData<State>(State.Na)

    val suggestionStatusStateObservable: LiveData<State> = _suggestionStatusStateObservable
    sealed class State {
        object Na : State()
        object Loading : State()
        object CommentRequired : State()
        object SignatureRequired : State()
        data class Done(val result: EditRequestsRepository.ClaimResult) : State()
    }

    private val dateKey = savedStateHandle.get<String>("ARG_DATE").orEmpty()

    private val repository: SuggestionsRepository by lazy { SuggestionsRepositoryImpl(RetrofitModule.eldApi) }
    private val useCase: GetSuggestionPdfsUseCase by lazy {
        GetSuggestionPdfsUseCaseImpl(
            repository,
            PdfRenderer2(app.cacheDir)
        )
    }
    /**
     * Lazily wraps the use case's PDF stream; isDriverNotesRequired reads its latest value.
     */
    val pdfObservable: LiveData<GetPdfsState> by lazy {
        useCase.pdfsObservable.asLiveData()
    }

    private val _needsSignatureObservable = MutableStateFlow(false)
    val needsSignatureObservable: LiveData<Boolean> = _needsSignatureObservable.asLiveData()

    init {
        // The signature flag is published before the PDFs load, so observers learn it without
        // waiting for the download.
        viewModelScope.launch(Dispatchers.IO) {
            val needsSign = needsSign()
            _needsSignatureObservable.value = needsSign
            if (needsSign) getSignature()
            getPdfs()
        }
    }

    private suspend fun getPdfs() {
        useCase.getSuggestedAndOriginalPdfs(dateKey)
    }

    /**
     * True only when the loaded PDFs demand a driver note and no non-empty comment has been given.
     */
    private val needDriverNote get() = isDriverNotesRequired() && driverComment.isNullOrEmpty()

    /**
     * Stays null until the first onClaim, so the comment and signature callbacks do nothing before
     * a choice exists.
     */
    private var isAccept: Boolean? = null

    private var driverComment: String? = null

    private var signature: Signature? = null

    private suspend fun getSignature() { signature = app.signatureRepository.findTemplateSign() }

    private fun setSuggestionStatus(isAccept: Boolean) {
        this.isAccept = isAccept
        viewModelScope.launch(Dispatchers.IO) {
            // The property is copied once, so the null check and the value sent to the repository
            // are the same snapshot.
            val signature = signature
            when {
                needDriverNote -> {
                    _suggestionStatusStateObservable.postValue(State.CommentRequired)
                }
                // Only acceptance can need a signature; a rejection goes straight to the claim.
                isAccept && _needsSignatureObservable.value && signature == null -> {
                    _suggestionStatusStateObservable.postValue(State.SignatureRequired)
                }
                else -> {
                    _suggestionStatusStateObservable.postValue(State.Loading)
                    log("setSuggestionStatus: $signature")
                    val result = app.editRequestsRepository.claimSuggestion(
                        NetworkSuggestion(dateKey),
                        driverComment,
                        signature?.copy(dateKey = dateKey, needSync = true),
                        isAccept
                    )
                    _suggestionStatusStateObservable.postValue(State.Done(result))
                }
            }

        }
    }

    fun onClaim(isAccept: Boolean) {
        setSuggestionStatus(isAccept)
    }

    /**
     * When no PDFs have loaded yet, or loading did not succeed, a note is treated as not required.
     */
    private fun isDriverNotesRequired() = pdfObservable.value.let {
        it is GetPdfsState.Success && it.isDriverNoteRequired
    }

    // A past day always needs a signature; today only once it has certifications.
    private fun needsSign(): Boolean {
        // The current UTC time is shifted to the home terminal zone and formatted as yyyy-MM-dd,
        // so "today" follows the terminal's calendar rather than the device's.
        return if (app.timeUseCase.utcNow.withZone(app.timeUseCase.homeTerminalTimeZone).toString("yyyy-MM-dd") == dateKey) {
            app.database.certificationsDao().findByDriverAndDate(
                dateKey, app.sessionDataUseCase.getDriverId()
            ).isNotEmpty()
        } else true
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the use case's resources together with the ViewModel.
        useCase.clear()
    }

    fun onCommentAdded(comment: String) {
        driverComment = comment
        val isAccept = isAccept
        // An empty comment leaves the gate unrun, so CommentRequired is not posted a second time.
        if (comment.isNotEmpty() && isAccept != null) {
            setSuggestionStatus(isAccept)
        }
    }

    fun onSignatureAdded() {
        val isAccept = isAccept
        // The template signature is fetched again, and the claim is retried only if one now exists
        // and a choice was already made.
        viewModelScope.launch(Dispatchers.IO) {
            getSignature()
            signature?.let {
                if (isAccept != null) {
                    setSuggestionStatus(isAccept)
                }
            }
        }
    }

}
