/*
 * Writes each incoming date key into the use case's shared date-key state.
 */
package com.ut.eld.view.tab.profile.view

class ModifyProfileDateKeyObserver(
    private val useCase: ModifyProfileUseCaseImpl
) {
    suspend operator fun invoke(value: String) {
        useCase._dateKeyFlow.value = value
    }
}
