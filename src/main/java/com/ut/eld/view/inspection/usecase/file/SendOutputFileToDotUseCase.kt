/*
 * Callers start a send with the suspend function and follow its progress through stateFlow, which
 * holds the latest state.
 */
package com.ut.eld.view.inspection.usecase.file

import com.ut.eld.api.model.ELDLocation
import com.ut.eld.view.inspection.module.SendViaType
import kotlinx.coroutines.flow.StateFlow

interface SendOutputFileToDotUseCase {

    val stateFlow: StateFlow<SendOutputFileToDotState>

    suspend fun sendOutputFileToDot(comment:String, location: ELDLocation?, sendType: SendViaType)
}
