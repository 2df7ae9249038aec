package app.eld2

/**
 * The MD events list source that the provider factory hands out; callers only hold it by this type.
 */
interface MdEventMonitor
