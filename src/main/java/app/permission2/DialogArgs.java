/*
 * Holds the rationale dialog's texts, theme, request code and permissions, carries them across
 * fragment recreation in a Bundle, and builds a framework or an AppCompat AlertDialog from them.
 * toBundle and the Bundle constructor must use the same keys, including rationaleMsg for
 * rationaleMessage.
 */
package app.permission2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * DTO class for dialog arguments.
 */
class DialogArgs {

    String positiveButton;
    String negativeButton;
    String rationaleMessage;
    int theme;
    int requestCode;
    String[] permissions;

    /**
     * Absent keys give null for the strings and the array and 0 for the ints, so a missing theme
     * falls back to the default.
     */
    DialogArgs(Bundle bundle) {
        positiveButton = bundle.getString("positiveButton");
        negativeButton = bundle.getString("negativeButton");
        rationaleMessage = bundle.getString("rationaleMsg");
        theme = bundle.getInt("theme");
        requestCode = bundle.getInt("requestCode");
        permissions = bundle.getStringArray("permissions");
    }

    DialogArgs(@NonNull String positiveButton,
               @NonNull String negativeButton,
               @NonNull String rationaleMessage,
               @StyleRes int theme,
               int requestCode,
               @NonNull String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rationaleMessage = rationaleMessage;
        this.theme = theme;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    AlertDialog createAlertDialog(Context context,
                                  DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder;

        // Only a positive id is used as a theme; 0 or a negative value builds with the context's
        // default dialog theme.
        if (theme > 0) {
            builder = new AlertDialog.Builder(context, theme);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        // The dialog cannot be cancelled, and both buttons share one listener that tells them
        // apart by its which argument.
        return builder.setCancelable(false)
                .setPositiveButton(positiveButton, clickListener)
                .setNegativeButton(negativeButton, clickListener)
                .setMessage(rationaleMessage)
                .create();
    }

    /**
     * Same result as createAlertDialog but built with the AppCompat builder, for AppCompat dialog
     * fragments.
     */
    androidx.appcompat.app.AlertDialog createAppCompatDialog(Context context,
                                      DialogInterface.OnClickListener clickListener) {
        androidx.appcompat.app.AlertDialog.Builder builder;

        if (theme > 0) {
            builder = new androidx.appcompat.app.AlertDialog.Builder(context, theme);
        } else {
            builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        }

        return builder.setCancelable(false)
                .setPositiveButton(positiveButton, clickListener)
                .setNegativeButton(negativeButton, clickListener)
                .setMessage(rationaleMessage)
                .create();
    }

    /**
     * Packs every field into a new Bundle for setArguments; the Bundle constructor reverses it.
     */
    Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putString("positiveButton", positiveButton);
        bundle.putString("negativeButton", negativeButton);
        bundle.putString("rationaleMsg", rationaleMessage);
        bundle.putInt("theme", theme);
        bundle.putInt("requestCode", requestCode);
        bundle.putStringArray("permissions", permissions);

        return bundle;
    }
}
