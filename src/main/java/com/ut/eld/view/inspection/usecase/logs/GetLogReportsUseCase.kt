/*
 * Declares how to fetch log reports and how to watch the download's progress.
 */
package com.ut.eld.view.inspection.usecase.logs

import kotlinx.coroutines.flow.StateFlow

interface GetLogReportsUseCase {

    val stateFlow: StateFlow<LogReportsDownloading>

    suspend fun downloadReports()

}
