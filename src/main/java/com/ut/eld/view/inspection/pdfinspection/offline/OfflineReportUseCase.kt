/*
 * Loads report data for a date and location; results are published through offlineReportFlow,
 * which callers observe instead of reading return values.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime

interface OfflineReportUseCase {
  val offlineReportFlow: StateFlow<OfflineReportState>
  suspend fun getOfflineReport(dateTime: DateTime, location: String)
  suspend fun getReportForCertificationDetails(dateTime: DateTime, location: String)
}
