/*
 * Feeds the time source an external UTC time, preferring the server's and falling back to GPS,
 * then reports the time source's resulting state.
 */
package com.ut.eld.view.start.time

import com.ut.eld.view.Loggable
import app.time.TimeSource

internal class VerifyTimeUseCaseImpl(
  private val repository: TimeRepository,
  private val timeUseCase: TimeSource
) : VerifyTimeUseCase, Loggable {
  override suspend fun verify(): VerifyTimeUseCase.State {
    val resource = repository.getServerTime()
    val time = resource.data?.time

    log("verify: " + resource.inspect())

    // Both checks are needed, since a successful response can still carry no time.
    if (resource.isSuccessfull && time != null) {
      timeUseCase.setExternalUtcMillis(time)
    } else {
      // Server time unavailable, fall back to GPS time
      val currentTime = repository.getGpsTime()

      if (currentTime != null) {
        timeUseCase.setExternalUtcMillis(currentTime)
      } else {
        // Neither source gave a time, so the server's message, or an empty string, becomes the
        // error.
        return VerifyTimeUseCase.State.Error(resource.message.orEmpty())
      }
    }

    return VerifyTimeUseCase.State.Success(timeUseCase.getState())
  }
}
