/*
 * Engine activity states, where NA is the initial or unknown value.
 */
package vehicle2

enum class EngineState {

    DRIVING, IDLE, NA
}
