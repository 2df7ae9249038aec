/*
 * Turns the stream of active events into the rows the list dialog shows. Each emission is sorted
 * so malfunctions lead, then mapped to name-and-flag info. That info is flattened into title and
 * event rows on the IO dispatcher and exposed as LiveData.
 */
package com.ut.eld.view.md

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.ut.eld.R
import com.ut.eld.shared.EldViewModel
import eld.state.EventCodeCatalog
import eld.state.toActiveMdName
import eld.state.toMdCode
import app.eld.event.EldEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map

class MdEventListViewModel(application: Application) : EldViewModel(application) {
    val listObservable: LiveData<List<MdEventUi>> = app.mdActiveEventsUseCase.events
        .map { events ->
            val sortedEvents = getSortedByMdTypes(events)
            getAsUiObjects(sortedEvents)
        }
        .asLiveData(Dispatchers.IO)

    private fun getAsUiObjects(infoList: List<MdEventInfo>): List<MdEventUi> {
        val result = arrayListOf<MdEventUi>()
        // An empty input gives an empty result, which makes the dialog close itself.
        if (infoList.isNotEmpty()) {
            result.add(
                MdEventUi.Title(
                    if (infoList.first().isMalfunction) R.string.active_malfunctions
                    else R.string.active_diagnostic_codes
                )
            )

            // A diagnostics header is inserted where the malfunction section ends
            var wasMalfunction = false
            // For flags [M, M, D] the rows become the malfunctions title, M, M, the diagnostics
            // title, D. A list of only D gets a single diagnostics title.
            infoList.forEach { info ->
                if (wasMalfunction && !info.isMalfunction) {
                    result.add(MdEventUi.Title(R.string.active_diagnostic_codes))
                }
                wasMalfunction = info.isMalfunction
                result.add(MdEventUi.Event(info))
            }
        }
        return result
    }

    private fun getSortedByMdTypes(events: List<EldEvent>): List<MdEventInfo> {
        // Malfunction codes come first
        return events.sortedByDescending {
            // False sorts before true, so descending puts matches first; the sort is stable,
            // keeping the incoming order within each group.
            EventCodeCatalog.mulfunctionCodes.contains(it.type.toMdCode())
        }.map {
            MdEventInfo(
                EventCodeCatalog.mulfunctionEventTypes.contains(it.type),
                it.type.toActiveMdName()
            )
        }
    }
}
