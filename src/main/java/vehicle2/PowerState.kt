/*
 * Power states, where Na is the value before any state is known.
 */
package vehicle2

enum class PowerState {
    Na, PowerOff, PowerOn
}
