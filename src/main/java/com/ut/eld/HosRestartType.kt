/*
 * Restart kinds held by HosRestartEvent; its JSON stores the constant name.
 */
package com.ut.eld

enum class HosRestartType {
    Cycle,
    Shift,
    SplitBreak
}
