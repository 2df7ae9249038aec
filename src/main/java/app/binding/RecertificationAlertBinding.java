/*
 * Binds the recertification dialog: a title, a message text, and sign and not-ready buttons in a
 * secondary button row, all under a LinearLayout root. inflate inflates the dialog layout and
 * delegates to bind, and bind can also wrap an existing root. All five children are required. The
 * first id not found is turned into its resource name and reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

/**
 * RecertificationAlertBinding
 * <p>
 * Binding class for Recertification alert layout
 */
@SuppressWarnings("all")
public final class RecertificationAlertBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as the view given to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton btnNotReady;

    @NonNull
    public final MaterialButton btnSign;

    @NonNull
    public final LinearLayout buttonsSecondary;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    /**
     * Private, so every instance comes from bind with all five children already confirmed
     * non-null.
     */
    private RecertificationAlertBinding(@NonNull LinearLayout rootLayout,
                                        @NonNull MaterialButton btnNotReady, @NonNull MaterialButton btnSign,
                                        @NonNull LinearLayout buttonsSecondary, @NonNull TextView message,
                                        @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.btnNotReady = btnNotReady;
        this.btnSign = btnSign;
        this.buttonsSecondary = buttonsSecondary;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * If btn_not_ready is present and btn_sign is missing, the block exits after the second lookup
     * with id set to btn_sign; btns_secondary, message and title are never searched.
     */
    @NonNull
    public static RecertificationAlertBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btn_not_ready;
            MaterialButton btnNotReady = ViewBindings.findChildViewById(rootView, id);
            if (btnNotReady == null) {
                break missingId;
            }

            id = R.id.btn_sign;
            MaterialButton btnSign = ViewBindings.findChildViewById(rootView, id);
            if (btnSign == null) {
                break missingId;
            }

            id = R.id.btns_secondary;
            LinearLayout buttonsSecondary = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSecondary == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // This id is taken from a separate R class, unlike the rest of the lookups in this
            // method.
            id = com.pt.sdk.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds, so a root of the wrong type shows up
            // as ClassCastException, not as a missing view.
            return new RecertificationAlertBinding((LinearLayout) rootView, btnNotReady, btnSign,
                    buttonsSecondary, message, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecertificationAlertBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the dialog's root, while parent, if
        // given, still supplies its layout params.
        View root = inflater.inflate(R.layout.dialog_recertification_alert, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
