/*
 * Driving screen with visibility flags, a drive-confirmation dialog and two ways to close it.
 */
package app.state3

interface DrivingDialog {
    fun showConfirmDriveDialog()

    val isVisible: Boolean

    fun finish()

    fun finishForever()

    val isDriveConfirmationDialogVisible: Boolean
}
