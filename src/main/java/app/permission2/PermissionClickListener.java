/*
 * Handles the buttons of a rationale dialog: positive notifies the button listener and then asks
 * for the permissions through a PermissionRequester built for the host, and any other button
 * notifies the button listener and reports all requested permissions as denied. The host is fixed
 * when the listener is built, from the fragment that shows the dialog.
 */
package app.permission2;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import permission.PermissionRequester;

/**
 * OnClickListener for the permission rationale dialogs.
 */
class PermissionClickListener implements DialogInterface.OnClickListener {

    /**
     * An Activity or an androidx Fragment; any other value, including null, makes a positive click
     * throw.
     */
    private Object host;

    private DialogArgs args;
    private @Nullable RationaleCallbacks.PermissionResultListener permissionCallback;
    private @Nullable
    RationaleCallbacks.RationaleButtonListener buttonCallback;


    PermissionClickListener(RationaleDialogFragment target, DialogArgs args,
                            @Nullable RationaleCallbacks.PermissionResultListener permissionCallback,
                            @Nullable RationaleCallbacks.RationaleButtonListener buttonCallback) {
        this.host = target.getActivity();
        this.args = args;
        this.permissionCallback = permissionCallback;
        this.buttonCallback = buttonCallback;
    }

    /**
     * Prefers the parent fragment so a nested fragment makes the request when there is one.
     */
    PermissionClickListener(RationaleDialogFragmentCompat target, DialogArgs args,
                            @Nullable RationaleCallbacks.PermissionResultListener permissionCallback,
                            @Nullable RationaleCallbacks.RationaleButtonListener buttonCallback) {
        //Only differnce with the above
        this.host = target.getParentFragment() != null ? target.getParentFragment() : target
                .getActivity();
        this.args = args;
        this.permissionCallback = permissionCallback;
        this.buttonCallback = buttonCallback;
    }

    private void notifyDenied() {
        if (permissionCallback != null) {
            // Reports the whole permissions array for the request code, not a subset.
            permissionCallback.onPermissionsDenied(args.requestCode, Arrays.asList(args.permissions));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final DialogArgs _args = args;
        final int requestCode = _args.requestCode;

        // A neutral button or any other which value takes the negative path below.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            final String[] perms = _args.permissions;

            if (buttonCallback != null) {
                buttonCallback.onPositive(requestCode);
            }

            final PermissionRequester requester;
            if (host instanceof Fragment) {
                requester = PermissionRequester.forFragment(((Fragment) host));
            } else if (host instanceof Activity) {
                requester = PermissionRequester.forActivity(((Activity) host));
            } else {
                // getActivity can return null when the fragment is detached, which ends up here.
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
            requester.request(requestCode, perms);

        } else {
            if (buttonCallback != null) {
                buttonCallback.onNegative(requestCode);
            }

            notifyDenied();
        }
    }
}
