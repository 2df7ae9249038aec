/*
 * Binds the item_remark layout, a LinearLayout containing one MaterialCheckBox, to a holder that
 * exposes that check box. inflate creates the unattached view and optionally adds it to parent.
 * bind then looks up the check box by id and throws with its resource name when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ut.eld.R;

public final class RemarkItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCheckBox check;

    private RemarkItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox check) {
        this.rootView = rootView;
        this.check = check;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemarkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps root pointing at the item itself, which bind needs so it can
        // cast it to LinearLayout.
        View root = inflater.inflate(R.layout.item_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemarkItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, a null here always reports check as the missing id.
            id = R.id.check;
            MaterialCheckBox check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            return new RemarkItemBinding((LinearLayout) rootView, check);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
