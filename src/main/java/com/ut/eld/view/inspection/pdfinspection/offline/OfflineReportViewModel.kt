/*
 * Exposes the use case's state flow as LiveData and starts one report load on the IO dispatcher,
 * with an empty location. hasData turns true only after getOfflineReport returns, so later getData
 * calls do nothing.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class OfflineReportViewModel(application: Application) : EldViewModel(application) {

  private val useCase: OfflineReportUseCase = app.offlineReportUseCase
  val offlineReportObservable: LiveData<OfflineReportState> = useCase.offlineReportFlow.asLiveData()

  private var hasData = false

  fun getData(dateTime: DateTime) {
    if (hasData) return

    viewModelScope.launch(Dispatchers.IO) {
      useCase.getOfflineReport(dateTime, "")
      hasData = true
    }
  }
}
