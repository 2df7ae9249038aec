/*
 * Declares the signing contract for one date, where callers trigger onFocused, save, saveTemplate
 * and delete and read the results from four streams. One stream carries the date's signature
 * state, another the template's, and the last two report save and delete progress or an error
 * message.
 */
package com.ut.eld.view.tab.signredesign

import com.ut.eld.api.model.signature.Signature

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SignDateUseCase {
    sealed class SignState {
        object Loading : SignState()
        data class Template(val sign: Signature) : SignState()
        data class ByDate(val sign: Signature) : SignState()
        /**
         * None carries only the date key, as there is no Signature to hold.
         */
        data class None(val dateKey: String) : SignState()
    }

    sealed class SaveSignState {
        object Na : SaveSignState()
        object Loading : SaveSignState()
        object Done : SaveSignState()
        data class Error(val message: String) : SaveSignState()
    }

    sealed class DeleteSignState {
        object Na : DeleteSignState()
        object Loading : DeleteSignState()
        object Success : DeleteSignState()
        data class Error(val message: String) : DeleteSignState()
    }


    val signatureStateObservable: Flow<SignState>
    val templateStateObservable: Flow<SignState>
    /**
     * These two are StateFlows, unlike the plain flows above, so they always hold a current value
     * and a late collector sees the latest save or delete outcome at once.
     */
    val saveSignStateObservable: StateFlow<SaveSignState>
    val deleteSignStateObservable: StateFlow<DeleteSignState>


    fun onFocused()
    fun save(base64: String)
    fun saveTemplate(base64: String)
    fun delete()
}
