/*
 * Holds typed references to the views of the total-distance dialog: a title, a distance text input
 * wrapped in its input layout, and add and cancel buttons in a secondary row. inflate creates the
 * view tree from the layout resource and delegates to bind, and bind can also be called on a root
 * that is already inflated. Required children are fetched one after another, and the first missing
 * one aborts binding with a NullPointerException. No partly filled instance is ever returned.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

/**
 * AddTotalDistanceBinding
 * <p>
 * Binding class for Add total distance alert layout
 */
@SuppressWarnings("all")
public final class AddTotalDistanceBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the root view given to bind, so callers can add it to a dialog or
     * container.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton btnAdd;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final LinearLayout buttonsSecondary;

    @NonNull
    public final TextInputEditText totalDistanceInput;

    @NonNull
    public final TextInputLayout totalDistanceLayout;

    @NonNull
    public final TextView title;

    /**
     * Reachable only from bind, which passes a constructor argument only after confirming that
     * argument is non-null.
     */
    private AddTotalDistanceBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialButton btnAdd,
                                    @NonNull MaterialButton btnCancel,
                                    @NonNull LinearLayout buttonsSecondary,
                                    @NonNull TextInputEditText totalDistanceInput,
                                    @NonNull TextInputLayout totalDistanceLayout,
                                    @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.btnAdd = btnAdd;
        this.btnCancel = btnCancel;
        this.buttonsSecondary = buttonsSecondary;
        this.totalDistanceInput = totalDistanceInput;
        this.totalDistanceLayout = totalDistanceLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * If ted_total_distance is absent, the three earlier lookups succeed, id is left at
     * ted_total_distance, and the message names that entry. til_total_distance and title are then
     * never checked. Each found view must also match its declared type, or the assignment throws
     * ClassCastException instead.
     */
    @NonNull
    public static AddTotalDistanceBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btn_add;
            MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btns_secondary;
            LinearLayout buttonsSecondary = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSecondary == null) {
                break missingId;
            }

            id = R.id.ted_total_distance;
            TextInputEditText totalDistanceInput = ViewBindings.findChildViewById(rootView, id);
            if (totalDistanceInput == null) {
                break missingId;
            }

            id = R.id.til_total_distance;
            TextInputLayout totalDistanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (totalDistanceLayout == null) {
                break missingId;
            }

            // Unlike the other ids, this one is taken from a separate R class, so a heading with
            // an id from the app's own R class would not match.
            id = com.pt.sdk.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root fails here with
            // ClassCastException rather than through the missing-view path below.
            return new AddTotalDistanceBinding((LinearLayout) rootView, btnAdd, btnCancel,
                    buttonsSecondary, totalDistanceInput, totalDistanceLayout, title);
        }
        // Reached only by a break, with id holding the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AddTotalDistanceBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching the view, so it returns the inflated
        // root rather than parent, while parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.dialog_add_total_distance, parent, false);
        // Attaching by hand afterwards leaves root as the value bound below; parent must be
        // non-null on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
