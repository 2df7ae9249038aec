/*
 * Binds the reassign driving fragment layout: two buttons, the LinearLayout that contains them, an
 * included status indicator and an idle message TextView. Only the three-argument inflate is
 * offered, so callers must always pass a parent argument and an attach choice. inflate creates the
 * view unattached, adds it to the parent when requested, and bind then resolves the children in a
 * fixed order. Any absent ID stops binding with a NullPointerException that names it, so a
 * returned binding never has a null field.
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
 * Generated view binding for the reassign driving fragment.
 */
public final class ReassignDrivingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialButton btnLeft;

    @NonNull
    public final MaterialButton btnRight;

    @NonNull
    public final LinearLayout btns;

    /**
     * A nested binding, not a View; its root comes from the status_view lookup in bind.
     */
    @NonNull
    public final StatusIndicatorBinding statusView;

    @NonNull
    public final TextView tvIdleMessage;

    private ReassignDrivingBinding(@NonNull LinearLayout root,
                                   @NonNull MaterialButton btnLeft,
                                   @NonNull MaterialButton btnRight,
                                   @NonNull LinearLayout btns,
                                   @NonNull StatusIndicatorBinding statusView,
                                   @NonNull TextView tvIdleMessage) {
        this.root = root;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.btns = btns;
        this.statusView = statusView;
        this.tvIdleMessage = tvIdleMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReassignDrivingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so the returned view is the fragment layout's root; with a
        // non-null parent, the parent still supplies layout params.
        View view = inflater.inflate(R.layout.fragment_reassign_driving, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true fails here, since addView is called
            // on the parent directly.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReassignDrivingBinding bind(@NonNull View rootView) {
        // Checks run btn_left, btn_right, btns, status_view, tv_idle_message, and the first
        // missing ID is the one reported.
        int id = R.id.btn_left;
        MaterialButton btnLeft = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnLeft == null) {
            throw missingId(rootView, id);
        }

        id = R.id.btn_right;
        MaterialButton btnRight = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnRight == null) {
            throw missingId(rootView, id);
        }

        id = R.id.btns;
        LinearLayout btns = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (btns == null) {
            throw missingId(rootView, id);
        }

        id = R.id.status_view;
        // Taken as a plain View because it is only passed to StatusIndicatorBinding.bind, which
        // does its own lookups and can fail on IDs of its own.
        View statusViewRoot = ViewBindings.findChildViewById(rootView, id);
        if (statusViewRoot == null) {
            throw missingId(rootView, id);
        }
        StatusIndicatorBinding statusView = StatusIndicatorBinding.bind(statusViewRoot);

        id = R.id.tv_idle_message;
        TextView tvIdleMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvIdleMessage == null) {
            throw missingId(rootView, id);
        }

        // rootView must be a LinearLayout; any other root type throws ClassCastException here,
        // after all child lookups have succeeded.
        return new ReassignDrivingBinding((LinearLayout) rootView, btnLeft, btnRight, btns, statusView, tvIdleMessage);
    }

    /**
     * Builds, but does not throw, the exception, which lets bind write throw missingId(...) at
     * each check.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
