/*
 * Passes settings changes from the screen to the driver settings repository and to a cache
 * invalidation use case. Each write runs as a coroutine on the IO dispatcher in viewModelScope, so
 * it is cancelled when the ViewModel is cleared. Invalidation progress reaches observers through
 * the use case's state flow, exposed as LiveData.
 */
package com.ut.eld.view.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsActivityViewModel(
        application: Application
) : EldViewModel(application) {

    /**
     * Built on first access, whether from the state observable or an invalidation call, so both
     * share one instance.
     */
    private val invalidateCacheUseCase: InvalidateCacheUseCase by lazy {
        InvalidateCacheUseCaseImpl(
            app,
            app.logEldEventUseCase,
            app.getLocationUseCase,
            app.eldDataUseCase,
            app.sessionDataUseCase
        )
    }

    val invalidateCachesStateObservable: LiveData<InvalidateCacheUseCase.State> by lazy {
        invalidateCacheUseCase.stateFlow.asLiveData()
    }

    fun invalidateCachesAndRestart() {
        viewModelScope.launch(Dispatchers.IO) {
            invalidateCacheUseCase.invalidate()
        }
    }

    fun setEnableSound(sound: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            app.driverSettingsRepository.setEnableSound(sound)
        }
    }

    fun setHighlightViolations(highlightViolations: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            app.driverSettingsRepository.setHighlightViolations(highlightViolations)
        }
    }

    fun setSixPin(sixPin: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            app.driverSettingsRepository.setSixPin(sixPin)
        }
    }

}
