/*
 * Motion states, where Na means motion is not yet determined.
 */
package vehicle2

enum class MotionState {
    InMotion, MotionStop, Na
}
