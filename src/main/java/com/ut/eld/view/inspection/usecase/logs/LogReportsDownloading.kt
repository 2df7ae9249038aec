/*
 * The states of a report download: Idle, then Loading, then either finished with files or an
 * error.
 */
package com.ut.eld.view.inspection.usecase.logs

import java.io.File

sealed class LogReportsDownloading {
    object Idle : LogReportsDownloading()
    object Loading : LogReportsDownloading()
    data class LoadingFinished(val reports: List<File>) : LogReportsDownloading()
    object LoadingError : LogReportsDownloading()
}
