/*
 * Screen states for the report: idle, loading, no data, or success carrying the report rows.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

sealed class OfflineReportState {
  object Idle: OfflineReportState()
  object Loading: OfflineReportState()
  object NoData: OfflineReportState()
  data class Success(val reportList: List<OfflineReportItem>): OfflineReportState()
}
