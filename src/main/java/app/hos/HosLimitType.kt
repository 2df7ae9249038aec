/*
 * Lists the four limit kinds that edge events and violations are tagged with.
 */
package app.hos

enum class HosLimitType {
    Shift, Cycle, Break, Drive
}
