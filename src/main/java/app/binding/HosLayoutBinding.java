/*
 * Binds the HOS layout, a ConstraintLayout holding five HosView children for break, cycle,
 * driving, recap and shift. inflate creates the view without attaching it, adds it to the parent
 * only when asked, and then calls bind. bind looks up the children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. The root ends up in two fields: the
 * private root returned by getRoot and the public layout field, both holding the same
 * ConstraintLayout instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;
import com.ut.eld.shared.view.HosView;

/**
 * Generated view binding for the HOS layout.
 */
public final class HosLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final HosView breakHos;

    /**
     * Holds the same object as root; bind assigns it by casting rootView, not by a child lookup.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final HosView cycleHos;

    @NonNull
    public final HosView drivingHos;

    @NonNull
    public final HosView recapHos;

    @NonNull
    public final HosView shiftHos;

    private HosLayoutBinding(@NonNull ConstraintLayout root,
                             @NonNull HosView breakHos,
                             @NonNull ConstraintLayout layout,
                             @NonNull HosView cycleHos,
                             @NonNull HosView drivingHos,
                             @NonNull HosView recapHos,
                             @NonNull HosView shiftHos) {
        this.root = root;
        this.breakHos = breakHos;
        this.layout = layout;
        this.cycleHos = cycleHos;
        this.drivingHos = drivingHos;
        this.recapHos = recapHos;
        this.shiftHos = shiftHos;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HosLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root's layout params are not resolved
        // against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HosLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root itself; the parent, when
        // given, only supplies layout params until addView runs.
        View view = inflater.inflate(R.layout.layout_hos, parent, false);
        if (attachToParent) {
            // This requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HosLayoutBinding bind(@NonNull View rootView) {
        // Lookups run in the order breakHos, cycleHos, drivingHos, recapHos, shiftHos. For
        // example, if cycleHos and shiftHos are both missing, the exception reports only cycleHos.
        int id = R.id.breakHos;
        HosView breakHos = (HosView) ViewBindings.findChildViewById(rootView, id);
        if (breakHos == null) {
            throw missingId(rootView, id);
        }

        // Here the cast can fail only by type: a root that is not a ConstraintLayout throws
        // ClassCastException, after breakHos is found and before cycleHos is checked.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        id = R.id.cycleHos;
        HosView cycleHos = (HosView) ViewBindings.findChildViewById(rootView, id);
        if (cycleHos == null) {
            throw missingId(rootView, id);
        }

        id = R.id.drivingHos;
        HosView drivingHos = (HosView) ViewBindings.findChildViewById(rootView, id);
        if (drivingHos == null) {
            throw missingId(rootView, id);
        }

        id = R.id.recapHos;
        HosView recapHos = (HosView) ViewBindings.findChildViewById(rootView, id);
        if (recapHos == null) {
            throw missingId(rootView, id);
        }

        id = R.id.shiftHos;
        HosView shiftHos = (HosView) ViewBindings.findChildViewById(rootView, id);
        if (shiftHos == null) {
            throw missingId(rootView, id);
        }

        // The constructor takes four HosView arguments by position, so swapping two of them would
        // still compile but would wire fields to the wrong views.
        return new HosLayoutBinding(
                (ConstraintLayout) rootView,
                breakHos,
                layout,
                cycleHos,
                drivingHos,
                recapHos,
                shiftHos
        );
    }

    /**
     * Returns the exception instead of throwing it, so each call site can write throw
     * missingId(...) and the compiler treats that branch as ending there.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
