/*
 * Binds the forgot-password screen: a logo image, two placeholder views for the logo, an optional
 * placeholder, and an included form whose own views are bound by a nested LoginFormBinding. bind
 * resolves the required views in order and binds the nested form from its root view. Only then
 * does it build the instance. inflate inflates the screen layout and sends its root through bind.
 * Unlike the other views, the one with id placeholder may be absent, which leaves that field null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

/**
 * ForgotPasswordBinding
 * <p>
 * ViewBinding class for Forgot Password Screen
 */
@SuppressWarnings("all")
public final class ForgotPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final Placeholder logoPlaceholderSide;

    @NonNull
    public final Placeholder logoPlaceholderTop;

    /**
     * The only child bind does not require, so code that reads it has to handle null.
     */
    @Nullable
    public final Placeholder placeholder;

    /**
     * A binding rather than a view; its root is the view found under reset_password_form.
     */
    @NonNull
    public final LoginFormBinding resetPasswordForm;

    private ForgotPasswordBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull ImageView logoImage, @NonNull Placeholder logoPlaceholderSide,
                                  @NonNull Placeholder logoPlaceholderTop, @Nullable Placeholder placeholder,
                                  @NonNull LoginFormBinding resetPasswordForm) {
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.logoPlaceholderSide = logoPlaceholderSide;
        this.logoPlaceholderTop = logoPlaceholderTop;
        this.placeholder = placeholder;
        this.resetPasswordForm = resetPasswordForm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Required lookups run logo, logo_placeholder_side, logo_placeholder_top, then
     * reset_password_form; the first one that returns null decides the id named in the exception.
     */
    @NonNull
    public static ForgotPasswordBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.logo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.logo_placeholder_side;
            Placeholder logoPlaceholderSide = ViewBindings.findChildViewById(rootView, id);
            if (logoPlaceholderSide == null) {
                break missingId;
            }

            id = R.id.logo_placeholder_top;
            Placeholder logoPlaceholderTop = ViewBindings.findChildViewById(rootView, id);
            if (logoPlaceholderTop == null) {
                break missingId;
            }

            // There is no null check here: an absent view simply stores null, and id is
            // overwritten by the next lookup, so this id never appears in the error message.
            id = R.id.placeholder;
            Placeholder placeholder = ViewBindings.findChildViewById(rootView, id);

            id = R.id.reset_password_form;
            View resetPasswordForm = ViewBindings.findChildViewById(rootView, id);
            if (resetPasswordForm == null) {
                break missingId;
            }
            // The nested bind runs only after the form's root view has been found; anything it
            // throws passes straight out of this method, not through the missingId path.
            LoginFormBinding resetPasswordFormBinding = LoginFormBinding.bind(resetPasswordForm);

            // The screen root must be a ConstraintLayout, or this cast throws ClassCastException
            // after every lookup has succeeded.
            return new ForgotPasswordBinding((ConstraintLayout) rootView, logoImage,
                    logoPlaceholderSide, logoPlaceholderTop, placeholder, resetPasswordFormBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; when attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
