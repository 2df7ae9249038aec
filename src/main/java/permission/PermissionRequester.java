/*
 * Wraps the EasyPermissions PermissionHelper built for one activity or fragment host and forwards
 * requests to it directly, with no rationale step first.
 */
package permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Asks the system for permissions on behalf of an activity or a fragment, so the result arrives
 * in that host's onRequestPermissionsResult.
 */
public final class PermissionRequester {

    /**
     * Set once by one of the two factories; the wildcard type lets this one field hold either kind
     * of host's helper.
     */
    private final PermissionHelper<?> helper;

    private PermissionRequester(PermissionHelper<?> helper) {
        this.helper = helper;
    }

    @NonNull
    public static PermissionRequester forActivity(@NonNull Activity activity) {
        return new PermissionRequester(PermissionHelper.newInstance(activity));
    }

    @NonNull
    public static PermissionRequester forFragment(@NonNull Fragment fragment) {
        return new PermissionRequester(PermissionHelper.newInstance(fragment));
    }

    /**
     * The requestCode comes back in the host's result callback so it can tell requests apart;
     * perms are passed on unchanged.
     */
    public void request(int requestCode, @NonNull String... perms) {
        helper.directRequestPermissions(requestCode, perms);
    }
}
