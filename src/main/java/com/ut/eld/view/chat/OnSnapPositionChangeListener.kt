/*
 * Callback contract for reporting a new snapped position index.
 */
package com.ut.eld.view.chat

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
