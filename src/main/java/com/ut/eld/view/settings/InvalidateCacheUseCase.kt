/*
 * Defines a suspending cache invalidation whose progress and outcome are published as a State flow
 * that starts as Idle.
 */
package com.ut.eld.view.settings

import kotlinx.coroutines.flow.StateFlow

interface InvalidateCacheUseCase {

    sealed class State{
        object Idle: State()
        object Loading : State()
        data class LogoffError(val message: String): State()
        object Success : State()
        object NetworkError : State()
    }

    suspend fun invalidate()

    val stateFlow: StateFlow<State>
}
