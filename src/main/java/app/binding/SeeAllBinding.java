/*
 * Binds the item_see_all layout, whose root is itself a MaterialButton, so no child lookup is
 * needed. inflate creates the button and optionally adds it to parent. bind casts the root and
 * stores it twice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.R;

public final class SeeAllBinding implements ViewBinding {
    @NonNull
    private final MaterialButton rootView;

    @NonNull
    public final MaterialButton btn;

    private SeeAllBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton btn) {
        this.rootView = rootView;
        this.btn = btn;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static SeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_see_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeeAllBinding bind(@NonNull View rootView) {
        // This explicit check is needed because no lookup runs that would otherwise fail on null.
        // A null root raises a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // btn and the root are the same object. The cast throws ClassCastException if the layout
        // root is not a MaterialButton.
        MaterialButton btn = (MaterialButton) rootView;

        return new SeeAllBinding((MaterialButton) rootView, btn);
    }
}
