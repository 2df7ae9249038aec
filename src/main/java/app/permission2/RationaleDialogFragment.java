package app.permission2;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;

/**
 * A dialog that explains to the user why a permission is needed.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RationaleDialogFragment extends DialogFragment {


             private RationaleCallbacks.PermissionResultListener callback;
            private RationaleCallbacks.RationaleButtonListener buttonCallback;

    /**
     * Set in onSaveInstanceState and never reset, so showSafely refuses on this instance from then
     * on.
     */
    private boolean stateSaved = false;

    /**
     * Returns a new instance of RationaleDialogFragment.
     *
     * @param positiveButtonText String shown for the positive button
     * @param negativeButtonText String shown for the negative button
     * @param rationaleMsg       String shown in the dialog message
     * @param theme              the alertDialog theme
     * @param requestCode        a constant number to uniquely identify a permission request
     * @param permissions        permissions to request
     */

    public static RationaleDialogFragment newInstance(@NonNull String positiveButtonText,
                                                      @NonNull String negativeButtonText,
                                                      @NonNull String rationaleMsg,
                                                      @StyleRes int theme,
                                                      int requestCode,
                                                      @NonNull String[] permissions) {

        RationaleDialogFragment fragment = new RationaleDialogFragment();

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
     */
    public void showSafely(FragmentManager fm, String tag) {
        // isStateSaved exists only from API 26; older versions rely on stateSaved below. Showing
        // after state is saved would make the fragment transaction throw IllegalStateException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && fm.isStateSaved()) {
            return;
        }

        if (stateSaved) {
            return;
        }

        show(fm, tag);
    }



    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Parent fragment listeners are set first. If the activity also implements them, its
        // listeners replace them.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof RationaleCallbacks.PermissionResultListener) {
                callback = (RationaleCallbacks.PermissionResultListener) getParentFragment();
            }
            if (getParentFragment() instanceof RationaleCallbacks.RationaleButtonListener) {
                buttonCallback = (RationaleCallbacks.RationaleButtonListener) getParentFragment();
            }
        }
        if (activity instanceof RationaleCallbacks.PermissionResultListener) {
            callback = (RationaleCallbacks.PermissionResultListener) activity;
        }
        if (activity instanceof RationaleCallbacks.RationaleButtonListener) {
            buttonCallback = (RationaleCallbacks.RationaleButtonListener) activity;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With the dialog not cancelable, back press and outside touches cannot dismiss it without
        // a button choice.
        setCancelable(false);

        // Arguments are rebuilt from the bundle each time, so they survive recreation.
        DialogArgs args = new DialogArgs(getArguments());
        PermissionClickListener listener =
                new PermissionClickListener(this, args, callback,   buttonCallback);

        return args.createAlertDialog(getActivity(), listener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
