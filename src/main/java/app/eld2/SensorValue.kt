/*
 * Reading helpers; null or stale readings count as missing.
 */
package app.eld2

import app.cache.EldDataEntity
import app.time.TimeSource

/**
 * Stale at 300,000 ms or older.
 */
fun EldDataEntity?.isStale(timeNowUseCase: TimeSource): Boolean {
    return this == null || timeNowUseCase.utcNow.millis - lastUpdatedMs >= 300_000L
}

fun EldDataEntity?.readingAsDouble(timeNowUseCase: TimeSource): Double? {
    return if (this.isStale(timeNowUseCase)) null else this?.value?.toDoubleOrNull()
}
