/*
 * Builds and shows Android dialogs in fixed shapes: a bare, titleless, non-cancelable dialog
 * around a given view; alert dialogs whose buttons appear only when a resource ID or callback is
 * supplied; and an indeterminate progress dialog. The showConfirmationDialog overloads feed into
 * the six-argument forms, adding a null cancel callback and the platform "yes" label as defaults.
 * Every confirmation dialog is non-cancelable, so it closes only through its buttons.
 */
package com.ut.eld.shared;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * {@link DialogInterface} utility class.
 */

public class DialogsUtil {
    /**
     * Passing -1 as the title ID makes showConfirmationDialog skip the title.
     */
    public static int NO_TITLE = -1;

    public static Dialog createDialog(@NonNull View dialogView) {
        Dialog out = new Dialog(dialogView.getContext());
        Window window = out.getWindow();
        if (window != null) {
            // The no-title feature has to be requested before setContentView adds content; Android
            // refuses window features after that.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        out.setContentView(dialogView);
        // Back press and outside taps do not close it; the caller must dismiss it through the
        // view.
        out.setCancelable(false);
        return out;
    }


    /**
     * A positive or negative resource ID of -1 leaves that button out; the title and message are
     * always set. show() builds and displays the dialog before it is returned.
     */
    public static Dialog provideDialog(@NonNull Context context, @StringRes int title, @StringRes int message, @StringRes int positive, @StringRes int negative, @Nullable DialogInterface.OnClickListener callbackPositive, @Nullable DialogInterface.OnClickListener callbackNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        if (positive != -1) {
            builder.setPositiveButton(positive, callbackPositive);
        }
        if (negative != -1) {
            builder.setNegativeButton(negative, callbackNegative);
        }
        Dialog dialog = builder.show();
        return dialog;
    }

    public static AlertDialog showConfirmationDialog(@NonNull Context context, int titleResId, int messageResId, int btnTextRes, @NonNull DialogInterface.OnClickListener positiveCallback, @Nullable DialogInterface.OnClickListener cancelCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleResId != NO_TITLE)
            builder.setTitle(titleResId);
        if (cancelCallback != null) {
            // The cancel button exists only when a cancel callback is given; the wrapper dismisses
            // the dialog before calling it.
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
                cancelCallback.onClick(dialog, which);
            });
        }
        // A message ID of -1 leaves the message out, giving a title-and-buttons dialog.
        if (messageResId != -1) {
            builder.setMessage(messageResId);
        }
        AlertDialog dialog = builder.setCancelable(false).setPositiveButton(btnTextRes, positiveCallback).show();
        return dialog;
    }

    public static AlertDialog showConfirmationDialog(@NonNull Context context, int titleResId, int messageResId, @NonNull DialogInterface.OnClickListener positiveCallback) {
        return showConfirmationDialog(context, titleResId, messageResId, positiveCallback, null);
    }

    public static AlertDialog showConfirmationDialog(@NonNull Context context, int titleResId, int messageResId, @NonNull DialogInterface.OnClickListener positiveCallback, @Nullable DialogInterface.OnClickListener cancelCallback) {
        return showConfirmationDialog(context, titleResId, messageResId, android.R.string.yes, positiveCallback, cancelCallback);
    }

    /**
     * Same as the resource-based version, but the message is literal text and is always set.
     */
    public static AlertDialog showConfirmationDialog(@NonNull Context context, int titleResId, @NonNull String message, int btnTextRes, @NonNull DialogInterface.OnClickListener positiveCallback, @Nullable DialogInterface.OnClickListener cancelCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleResId != NO_TITLE)
            builder.setTitle(titleResId);
        if (cancelCallback != null) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
                cancelCallback.onClick(dialog, which);
            });
        }
        builder.setMessage(message);
        AlertDialog dialog = builder.setCancelable(false).setPositiveButton(btnTextRes, positiveCallback).show();
        return dialog;
    }

    public static ProgressDialog showProgress(@NonNull Context context, int title, int message) {
        // Indeterminate and non-cancelable, so the caller must dismiss the returned dialog.
        ProgressDialog dialog = ProgressDialog.show(context, context.getString(title), context.getString(message), true, false);
        return dialog;
    }
}
