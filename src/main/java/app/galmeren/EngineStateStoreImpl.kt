/*
 * Stores engine entities as JSON strings in key-value storage. Reads return null when the key is
 * missing, blank or cannot be parsed.
 */
package app.galmeren

import app.eld4.EventType
import app.pref.EngineEntity
import eld.state.KeyValueStorage

class EngineStateStoreImpl(
  private val keyValueStorage: KeyValueStorage,
) : EngineStateStore {

  /**
   * Every type other than EnginePowerOn maps to the off key, so saving any non-power-on entity
   * replaces the one already stored there.
   */
  private fun EventType.toStorageKey(): String =
    if (this == EventType.EnginePowerOn) ENGINE_ON_KEY else ENGINE_OFF_KEY

  override suspend fun loadState(type: EventType): EngineEntity? {
    val key = type.toStorageKey()
    if (!keyValueStorage.contains(key)) {
      return null
    }
    val json = keyValueStorage.getString(key)
    if (json.isBlank()) {
      return null
    }
    // An entry that cannot be parsed is blanked out
    return runCatching { EngineEntity.fromJson(json) }.getOrElse {
      // The entry is written as an empty string, not removed. hasState then stays true, while
      // later loads return null through the blank check.
      keyValueStorage.putString(key, "")
      null
    }
  }

  override suspend fun saveState(entity: EngineEntity) {
    val key = entity.type.toStorageKey()
    keyValueStorage.putString(key, entity.toJson())
  }

  override suspend fun clearState(type: EventType) {
    keyValueStorage.remove(type.toStorageKey())
  }

  override fun hasState(type: EventType): Boolean =
    keyValueStorage.contains(type.toStorageKey())

  companion object {
    private const val ENGINE_ON_KEY = "engine-on"
    private const val ENGINE_OFF_KEY = "engine-off"
  }
}
