/*
 * Callback that receives the remarks text when the remarks dialog finishes.
 */
package com.ut.eld.view.dutystatus

interface OnRemarksDialogListener {
    fun onRemarksDone(remarks: String)
}
