/*
 * Holds the two listener interfaces that a rationale dialog reports through. One is told which
 * button was pressed, the other that the request was refused; both are keyed by request code.
 */
package app.permission2;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callbacks of the permission rationale dialogs, implemented by the activity or fragment that
 * shows them.
 */
final class RationaleCallbacks {

    /**
     * Not meant to be instantiated; the class only groups the nested interfaces.
     */
    private RationaleCallbacks() {
    }

    /** Told when the user refuses the rationale, with every permission that was asked for. */
    interface PermissionResultListener {
        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /** Told which rationale button was pressed. */
    interface RationaleButtonListener {
        void onPositive(int requestCode);

        void onNegative(int requestCode);
    }
}
