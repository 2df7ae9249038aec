/*
 * Checks for a newer app version through the Play in-app update API when handed an Activity. If an
 * update is available or one is already under way, it starts an immediate update flow. It then
 * mirrors the outcome in the shared DevicesService.isUpdating flag. The check is asynchronous, so
 * the flag changes only when the success callback runs.
 */
package appupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ut.eld.services.DevicesService
import com.ut.eld.view.Loggable

class AppUpdateChecker : UpdateChecker, Loggable {

  companion object {
    /**
     * The result for the update flow comes back to the Activity under this request code.
     */
    const val UPDATE_REQUEST_CODE = 12345
  }

  override fun checkForUpdate(context: Activity) {
    val appUpdateManager = AppUpdateManagerFactory.create(context)
    // Fetches the current update availability and install status.
    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
      ) {
        appUpdateManager.startUpdateFlowForResult(
          appUpdateInfo,
          AppUpdateType.IMMEDIATE,
          context,
          UPDATE_REQUEST_CODE
        )
        DevicesService.isUpdating = true
      } else {
        DevicesService.isUpdating = false
      }
      // Install status is read after availability and can override the flag. For example, no
      // update but status DOWNLOADED ends with true, and other statuses keep the earlier value.
      val installStatus = appUpdateInfo.installStatus()
      if (installStatus == InstallStatus.PENDING || installStatus == InstallStatus.DOWNLOADED) {
        DevicesService.isUpdating = true
      } else if (installStatus == InstallStatus.INSTALLED) {
        DevicesService.isUpdating = false
        // Restarts the Activity once the install has finished.
        context.recreate()
      } else if (installStatus == InstallStatus.FAILED) {
        DevicesService.isUpdating = false
      }
    }
  }

}
