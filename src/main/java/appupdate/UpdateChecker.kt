/*
 * Contract for starting an update check from an Activity.
 */
package appupdate

import android.app.Activity

interface UpdateChecker {
  fun checkForUpdate(context: Activity)
}
