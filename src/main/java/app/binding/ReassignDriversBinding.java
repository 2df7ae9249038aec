/*
 * Binds the reassign-drivers screen: a FrameLayout root with a main content column, a recycler
 * view, a title, and an included status indicator bound through its own StatusIndicatorBinding.
 * bind resolves the children in order and nests the status indicator's binding partway through
 * that sequence. Because of this, a failure inside the nested binding surfaces before the title is
 * checked. inflate inflates the screen layout and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

/**
 * ReassignDriversBinding
 * <p>
 * ViewBinding class for Reassign Drivers Screen
 */
@SuppressWarnings("all")
public final class ReassignDriversBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout mainContent;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A nested binding, not a view; its root is the view with id status_view.
     */
    @NonNull
    public final StatusIndicatorBinding statusView;

    @NonNull
    public final TextView title;

    private ReassignDriversBinding(@NonNull FrameLayout rootLayout,
                                   @NonNull LinearLayout mainContent, @NonNull RecyclerView recyclerView,
                                   @NonNull StatusIndicatorBinding statusView, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.mainContent = mainContent;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * The order is main_content, recycler_view, status_view and its nested binding, then title.
     * The first null lookup sets the id reported in the exception.
     */
    @NonNull
    public static ReassignDriversBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.main_content;
            LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.status_view;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            // Runs before the title lookup, so whatever the nested bind throws passes out of this
            // method before the title is ever searched.
            StatusIndicatorBinding statusViewBinding = StatusIndicatorBinding.bind(statusView);

            // The title id comes from a different R class than the other ids here.
            id = com.pt.sdk.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a FrameLayout; other root types throw ClassCastException at this
            // cast.
            return new ReassignDriversBinding((FrameLayout) rootView, mainContent, recyclerView,
                    statusViewBinding, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ReassignDriversBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned root, not parent, is what bind receives; attaching afterwards requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_get_drivers_for_reassign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
