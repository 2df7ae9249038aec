/*
 * A suspending time check returns one State: Na and Loading carry no data, Error carries a
 * message, and Success carries the time state.
 */
package com.ut.eld.view.start.time

import app.time.TimeSource

interface VerifyTimeUseCase {
    suspend fun verify(): State

    sealed class State {
        object Na : State()
        object Loading : State()

        data class Error(val message: String) : State()
        data class Success(val timeState: TimeSource.TimeState) : State()
    }
}
