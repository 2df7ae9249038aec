/*
 * Binds the item_md_dialog_code layout, a ConstraintLayout holding an ImageView and a TextView, to
 * a holder that exposes those two children as public fields. inflate produces the unattached tree
 * and may add it to parent before calling bind. bind resolves iv_dot and then tv_md_code, and
 * throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class MdDialogCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDot;

    @NonNull
    public final TextView tvMdCode;

    private MdDialogCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDot,
            @NonNull TextView tvMdCode) {
        this.rootView = rootView;
        this.ivDot = ivDot;
        this.tvMdCode = tvMdCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MdDialogCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the check below, so inflate returns the item root
        // rather than parent.
        View root = inflater.inflate(R.layout.item_md_dialog_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MdDialogCodeBinding bind(@NonNull View rootView) {
        int id;
        // If iv_dot is missing, id still holds its value when the block is left. The message
        // therefore names iv_dot even when tv_md_code is absent too.
        missingId: {
            id = R.id.iv_dot;
            ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDot == null) {
                break missingId;
            }

            id = R.id.tv_md_code;
            TextView tvMdCode = ViewBindings.findChildViewById(rootView, id);
            if (tvMdCode == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new MdDialogCodeBinding((ConstraintLayout) rootView, ivDot, tvMdCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
