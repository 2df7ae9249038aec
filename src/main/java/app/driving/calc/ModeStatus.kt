/*
 * Defines three mode values, NA, SP and OFF, without behavior.
 */
package app.driving.calc

enum class ModeStatus {
    NA, SP, OFF
}
