/*
 * Declares start and stop hooks, an EventType change callback, and invalidation, with no behavior
 * of its own.
 */
package app.galmeren

import app.eld4.EventType

interface EngineStateSync {
  fun start()
  fun stop()
  fun onStateChanged(type: EventType)
  fun invalidate()
}
