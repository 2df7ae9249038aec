/*
 * Binds a list item for a vehicle: a check icon, a subtitle and a vehicle name inside a
 * ConstraintLayout. The root serves both as the layout root and as the content layout field, so
 * both fields hold the same object. inflate inflates the item layout and passes the root to bind.
 * bind requires all three children and throws on the first one that is absent.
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

@SuppressWarnings("all")
public final class VehicleToConfirmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout: bind fills it by casting the root view, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView checkedIcon;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView vehicle;

    private VehicleToConfirmBinding(@NonNull ConstraintLayout rootLayout,
                                    @NonNull ConstraintLayout contentLayout, @NonNull ImageView checkedIcon,
                                    @NonNull TextView subTitle, @NonNull TextView vehicle) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.checkedIcon = checkedIcon;
        this.subTitle = subTitle;
        this.vehicle = vehicle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * After the cast, the lookups run iv_checked, tv_sub_title, tv_vehicle; the first that returns
     * null is named in the exception.
     */
    @NonNull
    public static VehicleToConfirmBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException at once, ahead of any missing-view check. id is not yet set here
            // and is not needed, since this step never breaks out of the block.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.iv_checked;
            ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tv_vehicle;
            TextView vehicle = ViewBindings.findChildViewById(rootView, id);
            if (vehicle == null) {
                break missingId;
            }

            return new VehicleToConfirmBinding((ConstraintLayout) rootView, contentLayout,
                    checkedIcon, subTitle, vehicle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VehicleToConfirmBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root rather than parent; attaching it when asked requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_vehicle_to_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
