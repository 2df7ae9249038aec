/*
 * Contract for saving, reading, removing and checking one stored engine entity per event type.
 */
package app.galmeren

import app.eld4.EventType
import app.pref.EngineEntity

interface EngineStateStore {
  suspend fun loadState(type: EventType): EngineEntity?

  suspend fun saveState(entity: EngineEntity)

  suspend fun clearState(type: EventType)

  fun hasState(type: EventType): Boolean
}
