/*
 * Exposes time verification to the UI: verifyTime runs the verify use case off the main thread and
 * publishes Loading, then the result, through LiveData.
 */
package com.ut.eld.view.start.time

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.time.isOk

internal class VerifyTimeViewModel(application: Application) : EldViewModel(application) {
  /**
   * Starts as Na, so observers see a value before any verification runs.
   */
  private val _verificationObservable: MutableLiveData<VerifyTimeUseCase.State> = MutableLiveData(VerifyTimeUseCase.State.Na)

  val verificationObservable: LiveData<VerifyTimeUseCase.State>
    get() = _verificationObservable

  /**
   * Reads the shared time source directly, so it reflects the latest time set by any caller.
   */
  val isTimeOkay: Boolean
    get() = app.timeUseCase.getState().isOk()

  fun verifyTime() {
    viewModelScope.launch(Dispatchers.IO) {
      // postValue keeps only the newest pending value, so observers can miss Loading if the result
      // is posted first.
      _verificationObservable.postValue(VerifyTimeUseCase.State.Loading)
      _verificationObservable.postValue(app.verifyTimeUseCase.verify())
    }
  }
}
