/*
 * Callback through which a chosen EldDay value is handed to a listener.
 */
package com.ut.eld.view.main.view

interface OnHosValuesSelectedListener {
    fun onHosValueSelected(hosValue: EldDay)
}
