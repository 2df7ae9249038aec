/*
 * Exposes lists of past process exit records, each holding a reason code, a description and a
 * time.
 */
package com.ut.eld

import org.joda.time.DateTime

interface ProcessExitReasonProvider {

    data class ExitInfo(
        val code: Int,
        val description: String,
        val time: DateTime
    )

    val exitReasons: List<ExitInfo>
    val reasons: List<ExitInfo>
}
