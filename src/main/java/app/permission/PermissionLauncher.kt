/*
 * Registers a single-permission request on a Fragment and passes the granted flag to onResult;
 * Android requires this call before the fragment is created.
 */
package app.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

@Suppress("unused")
fun Fragment.registerPermissionLauncher(onResult: (Boolean) -> Unit): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        onResult(result)
    }
