/*
 * Four engine conditions, from on and off to an alert state.
 */
package telematics2

enum class EngineState {
    EngineOn, EngineOff, Intermediate, Alert
}
