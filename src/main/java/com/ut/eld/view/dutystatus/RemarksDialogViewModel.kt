/*
 * Keeps the dialog's checked remarks, in selection order, across configuration changes.
 */
package com.ut.eld.view.dutystatus

import androidx.lifecycle.ViewModel

class RemarksDialogViewModel : ViewModel() {

    val selectedRemarks = arrayListOf<RemarkModel>()
}
