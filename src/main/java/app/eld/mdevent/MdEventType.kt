/*
 * Gives the two kinds of md event that MdEventDto stores in its type column.
 */
package app.eld.mdevent

enum class MdEventType {
    Mulfunction,
    Diagnostics;
}
