/*
 * Exposes, as LiveData for a dialog, which date still needs re-certification. checkHasNextDate
 * reads the first date from the use case on an IO thread and posts either a formatted Date state
 * or Empty. clearCurrentDate removes the date held in the current Date state. moveToNextDate runs
 * the removal and then the lookup in order.
 */
package com.ut.eld.view.certification

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.signredesign.DatesToBeReCertifiedUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class CertificationRequiredDialogViewModel(application: Application) : EldViewModel(application), Loggable {
    sealed class State {
        object Na : State()

        /**
         * dateFormatted is for display; dateSelected keeps the raw use-case string so that clear
         * can hand the exact value back to remove.
         */
        data class Date(val dateFormatted: String, val dateSelected: String) : State()
        object Empty : State()
    }

    companion object {
        /**
         * Joda pattern that gives the abbreviated month name followed by the two-digit day of the
         * month.
         */
        private const val DATE_PATTERN = "MMM dd"
    }

    private val useCase: DatesToBeReCertifiedUseCase = app.datesToBeReCertifiedUseCase
    private val _stateObservable = MutableLiveData<State>()
    val stateObservable: LiveData<State> get() = _stateObservable

    private fun clear() {
        when (val state = _stateObservable.value) {
            // These states hold no date, so there is nothing to remove.
            State.Na, State.Empty, null -> { /* DO NOTHING */
            }
            is State.Date -> {
                useCase.remove(state.dateSelected)
                log("internalClearCurrentDate done")
            }
        }
    }

    private suspend fun internalCheckHasNextDate() {
        withContext(Dispatchers.IO) {
            // Only the head of the list is shown. An empty list gives null, which leads to Empty.
            val currentDate = useCase.getDatesToBeReCertified()
                .firstOrNull()

            if (currentDate != null) {
                val dateTime = DateTime.parse(currentDate)
                val dateFormatted = dateTime.toString(DATE_PATTERN)

                // postValue is needed because this runs off the main thread; observers receive the
                // value later, on the main thread.
                _stateObservable.postValue(
                    State.Date(dateFormatted, currentDate)
                )
            } else {
                _stateObservable.postValue(State.Empty)
            }
        }
    }

    private suspend fun internalClearCurrentDate() {
        withContext(Dispatchers.IO) { clear() }
    }

    fun checkHasNextDate() {
        viewModelScope.launch(Dispatchers.IO) { internalCheckHasNextDate() }
    }

    fun clearCurrentDate() {
        viewModelScope.launch(Dispatchers.IO) { internalClearCurrentDate() }
    }

    fun moveToNextDate() {
        viewModelScope.launch {
            // Both calls run in sequence in this coroutine. The removal reads the state still
            // showing the old date before the lookup posts a new one.
            internalClearCurrentDate()
            internalCheckHasNextDate()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs on the calling thread and removes any date still shown when the view model is
        // destroyed.
        clear()
    }
}
