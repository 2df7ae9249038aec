/*
 * Pairs each log state with an integer code: Logged is 1, Cleared is 0, Na is -1.
 */
package app.eld.mdevent

enum class LogStatus(private val value: Int) {
    Logged(1),
    Cleared(0),
    Na(-1);
}
