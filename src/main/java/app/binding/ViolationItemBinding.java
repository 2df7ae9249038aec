/*
 * Binds a violation row: an exclamation container, a violation text and a description text inside
 * a ConstraintLayout root. inflate inflates the row layout and hands it to bind. bind finds the
 * three children by id and either returns a fully populated instance or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;

@SuppressWarnings("all")
public final class ViolationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Typed as FrameLayout, so the view found under img_exclamation must be a FrameLayout or bind
     * throws ClassCastException when assigning it.
     */
    @NonNull
    public final FrameLayout imgExclamation;

    @NonNull
    public final MaterialTextView descriptionText;

    @NonNull
    public final MaterialTextView violationText;

    /**
     * Private; bind is the only caller, so all three views are always non-null.
     */
    private ViolationItemBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull FrameLayout imgExclamation,
                                 @NonNull MaterialTextView descriptionText,
                                 @NonNull MaterialTextView violationText) {
        this.rootLayout = rootLayout;
        this.imgExclamation = imgExclamation;
        this.descriptionText = descriptionText;
        this.violationText = violationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The order is img_exclamation, tv_description, tv_violation; if both text views are missing,
     * the message names tv_description, and tv_violation is never searched.
     */
    @NonNull
    public static ViolationItemBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.img_exclamation;
            FrameLayout imgExclamation = ViewBindings.findChildViewById(rootView, id);
            if (imgExclamation == null) {
                break missingId;
            }

            id = R.id.tv_description;
            MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tv_violation;
            MaterialTextView violationText = ViewBindings.findChildViewById(rootView, id);
            if (violationText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all lookups pass.
            return new ViolationItemBinding((ConstraintLayout) rootView, imgExclamation,
                    descriptionText, violationText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViolationItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the row's root is what bind gets; the addView path below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_violation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
