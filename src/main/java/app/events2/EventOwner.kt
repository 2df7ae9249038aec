package app.events2

/** Owner resolution for event filtering. */
sealed class EventOwner {
    /**
     * Driver and Device are singletons, so owners can be compared by identity in filters.
     */
    object Driver : EventOwner()
    object Device : EventOwner()
}
