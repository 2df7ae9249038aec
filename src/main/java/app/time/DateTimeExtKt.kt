/*
 * Joda-Time helpers that truncate seconds or milliseconds, plus a check that a time state is
 * reliable and not malfunctioning.
 */
package app.time

import org.joda.time.DateTime

fun DateTime.noMillisOfSecond(): DateTime = withMillisOfSecond(0)
fun DateTime.noSecondsAndMillis(): DateTime = withSecondOfMinute(0).withMillisOfSecond(0)

fun TimeSource.TimeState.isOk() = this is TimeSource.TimeState.Reliable && isMalfunction.not()
