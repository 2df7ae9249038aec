/*
 * Creates an ADC by adding the notes through the app's logEldEventUseCase, emitting Loading before
 * the call and Success after it.
 */
package com.ut.eld.view.tab.log

import com.ut.eld.App
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CreateAdcUseCaseImpl(
    private val app: App
) : CreateAdcUseCase {

    private val _createAdcObservable = MutableStateFlow<CreateAdcState>(CreateAdcState.Idle)
    override val createAdcObservable: StateFlow<CreateAdcState> = _createAdcObservable

    override suspend fun createAdc(notes: String) {
        _createAdcObservable.value = CreateAdcState.Loading
        // If addNote throws, the state stays Loading.
        app.logEldEventUseCase.addNote(notes)
        _createAdcObservable.value = CreateAdcState.Success
    }
}
