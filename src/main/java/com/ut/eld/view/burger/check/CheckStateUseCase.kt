package com.ut.eld.view.burger.check

import app.checkstate.CheckType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared check-in and check-out operations with observable state.
 */
interface CheckStateUseCase {
    val checkStateFlow: Flow<CheckType>

    /**
     * Always holds a current UI state, unlike checkStateFlow.
     */
    val checkInOutStateFlow: StateFlow<CheckUiState>

    suspend fun checkIn(status: String)

    suspend fun checkOut()

    fun clear()
}
