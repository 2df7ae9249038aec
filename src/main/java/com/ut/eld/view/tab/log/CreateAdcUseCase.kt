/*
 * Creates an ADC from notes and reports progress as a CreateAdcState flow.
 */
package com.ut.eld.view.tab.log

import kotlinx.coroutines.flow.StateFlow

interface CreateAdcUseCase {
    val createAdcObservable: StateFlow<CreateAdcState>

    suspend fun createAdc(notes: String)
}
