/*
 * Shows the permission rationale as an AppCompat dialog fragment: newInstance stores the arguments
 * in a Bundle, onAttach picks up result and button listeners from the parent fragment or the host,
 * and onCreateDialog rebuilds DialogArgs from the arguments and wires them to a
 * PermissionClickListener. Listeners are captured when the dialog is created, so attach must
 * happen first.
 */
package app.permission2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * AppCompat DialogFragment equivalent of the rationale dialog.
 *
 * @see RationaleDialogFragment
 * @see PermissionClickListener
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {

    private RationaleCallbacks.PermissionResultListener callback;
    private RationaleCallbacks.RationaleButtonListener buttonCallback;

    /**
     * Takes the message first and the button texts after it, unlike DialogArgs, which takes the
     * button texts first; callers must follow this order.
     */
    public static RationaleDialogFragmentCompat newInstance(@NonNull String rationaleMsg,
                                                            @NonNull String positiveButtonText,
                                                            @NonNull String negativeButtonText,
                                                            @StyleRes int theme,
                                                            int requestCode,
                                                            @NonNull String[] permissions) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();

        DialogArgs args = new DialogArgs(
                positiveButtonText,
                negativeButtonText,
                rationaleMsg,
                theme,
                requestCode,
                permissions
        );

        fragment.setArguments(args.toBundle());
        return fragment;
    }

    /**
     * Prevent launching the dialog when the state is saved.
     *
     * @param fm  the fragmentManager
     * @param tag dialog tag name
     */
    public void showSafely(FragmentManager fm, String tag) {
        // show commits a transaction, which throws IllegalStateException once state is saved, so
        // the dialog is silently dropped instead.
        if (fm.isStateSaved()) {
            return;
        }

        show(fm, tag);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment is checked first and the context second, so when both implement a
        // listener the context wins.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof RationaleCallbacks.PermissionResultListener) {
                callback = (RationaleCallbacks.PermissionResultListener) getParentFragment();
            }
            if (getParentFragment() instanceof RationaleCallbacks.RationaleButtonListener) {
                buttonCallback = (RationaleCallbacks.RationaleButtonListener) getParentFragment();
            }
        }
        if (context instanceof RationaleCallbacks.PermissionResultListener) {
            callback = (RationaleCallbacks.PermissionResultListener) context;
        }
        if (context instanceof RationaleCallbacks.RationaleButtonListener) {
            buttonCallback = (RationaleCallbacks.RationaleButtonListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        // Reading from getArguments keeps the dialog correct after recreation, since the arguments
        // Bundle is restored with the fragment.
        final DialogArgs args = new DialogArgs(getArguments());
        PermissionClickListener clickListener
                = new PermissionClickListener(this, args, callback, buttonCallback);

        return args.createAppCompatDialog(getContext(), clickListener);
    }

    /**
     * The PermissionClickListener keeps its own references, so clearing these affects only dialogs
     * created later.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        buttonCallback = null;
    }

}
