/*
 * Loads the offline report for the certification date and exposes the use case's report flow as
 * LiveData, which collects only while observed. A query runs when the view model is created and
 * again each time refreshData is called.
 */
package com.ut.eld.view.certification

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportState
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class CertificationDetailsViewModel(application: Application, private val savedStateHandle: SavedStateHandle) :
    EldViewModel(application) {

    private val useCase: OfflineReportUseCase = app.offlineReportUseCase

    val offlineReportObservable: LiveData<OfflineReportState> = useCase.offlineReportFlow.asLiveData()

    init {
        refreshData()
    }

    fun refreshData() {
        viewModelScope.launch(Dispatchers.IO) {
            // The date key comes from the launching intent's extras and is converted in the home
            // terminal time zone; the query runs on the IO dispatcher.
            val date = DateTime(savedStateHandle.get<String>(CertificationDetailsActivity.ARG_DATE), DateTimeUtil.getHomeTerminalTimeZone())
            useCase.getReportForCertificationDetails(date, "")
        }
    }
}
