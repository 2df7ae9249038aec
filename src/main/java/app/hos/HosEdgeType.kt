/*
 * Names the two kinds of edge a HosEdgeEvent records: Start and Restart.
 */
package app.hos

enum class HosEdgeType {
    Start, Restart
}
