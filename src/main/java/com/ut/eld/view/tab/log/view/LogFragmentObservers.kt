/*
 * Helpers that LogFragment calls with itself; they reach into its binding, view models and chart.
 * The two suspend functions collect flows and return only when the flow ends or the scope is
 * cancelled. Because they write to the binding, they need a coroutine that is tied to the
 * fragment's view.
 */
package com.ut.eld.view.tab.log.view

import com.ut.eld.chart.ChartEvent2
import com.ut.eld.shared.Pref
import com.ut.eld.view.MainViewModel

/**
 * Shows the selected day's date above the chart for as long as the collecting scope lives.
 */
internal suspend fun observeChartDate(mainViewModel: MainViewModel, fragment: LogFragment) {
    mainViewModel.hosListUseCase.chartDateObservable.collect { fragment.binding.dateText.text = it }
}

/**
 * Shows the selected day's worked (on-duty plus driving) time for as long as the collecting scope
 * lives.
 */
internal suspend fun observeWorkedDuration(mainViewModel: MainViewModel, fragment: LogFragment) {
    mainViewModel.hosListUseCase.worked.collect { fragment.binding.workedDurationText.text = it }
}

/**
 * Opens the status screen for a new status on the selected day; with no id it inserts rather than
 * edits.
 */
internal fun insertStatus(fragment: LogFragment) {
    fragment.startModifyStatusActivity()
}

/**
 * Redraws the chart with the selected day's values and [events], keeping the violation the driver
 * selected. Without a selected day the chart is left as it is.
 */
internal fun updateChartEvents(fragment: LogFragment, events: List<ChartEvent2>) {
    val values = fragment.viewModel.selectedHosObservable.value ?: return
    // The highlight flag is read from Pref on each redraw, so a settings change shows at the next
    // update.
    fragment.timeChart.setDataWithSelection(
        values,
        events,
        Pref.isHighlightsOn(),
        fragment.mainViewModel.selectedViolation
    )
}
