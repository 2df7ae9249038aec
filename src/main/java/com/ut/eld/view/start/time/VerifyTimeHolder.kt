/*
 * Callback a host implements to learn that the device time checked out.
 */
package com.ut.eld.view.start.time

interface VerifyTimeHolder {
    fun onTimeIsOkay()
}
