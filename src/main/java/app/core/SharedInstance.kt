package app.core

/**
 * Stateless singleton.
 */
object SharedInstance
