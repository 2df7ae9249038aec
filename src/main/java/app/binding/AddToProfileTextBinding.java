/*
 * Binds a dialog layout that holds a title, a text input wrapped in its input layout, and two
 * buttons in a secondary button row, and hands the caller typed references to those views. Callers
 * either call inflate, which inflates the layout and passes its root to bind, or call bind
 * directly on a root view that already exists. bind looks up every required child by id in a fixed
 * order and stops at the first one it cannot find. As a result, an instance only exists when all
 * six views were found.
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

@SuppressWarnings("all")
public final class AddToProfileTextBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy: the same view object that was passed to bind, cast to
     * LinearLayout, and the value getRoot returns.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton btnNo;

    @NonNull
    public final MaterialButton btnYes;

    @NonNull
    public final LinearLayout buttonsSecondary;

    @NonNull
    public final TextInputEditText textInput;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the only way to build an instance, which keeps every field non-null as
     * the annotations state.
     */
    private AddToProfileTextBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialButton btnNo,
                                    @NonNull MaterialButton btnYes, @NonNull LinearLayout buttonsSecondary,
                                    @NonNull TextInputEditText textInput,
                                    @NonNull TextInputLayout textInputLayout, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.buttonsSecondary = buttonsSecondary;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in the order btn_no, btn_yes, btns_secondary, ted_text, til_text, title. For
     * example, if btn_no is present but btn_yes is absent, the block exits with id holding btn_yes
     * and the exception names that resource. Later ids are never searched.
     */
    @NonNull
    public static AddToProfileTextBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.btn_no;
            MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btn_yes;
            MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.btns_secondary;
            LinearLayout buttonsSecondary = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSecondary == null) {
                break missingId;
            }

            id = R.id.ted_text;
            TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = R.id.til_text;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            // The title id comes from a different R class than the other ids, so the layout's
            // heading must carry that id to be found.
            id = com.pt.sdk.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout; any other root type fails here with
            // ClassCastException, and only after all six lookups succeeded.
            return new AddToProfileTextBinding((LinearLayout) rootView, btnNo, btnYes,
                    buttonsSecondary, textInput, textInputLayout, title);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AddToProfileTextBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent while still returning the inflated root itself, which is the view bind
        // needs.
        View root = inflater.inflate(R.layout.dialog_add_to_profile_text, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
