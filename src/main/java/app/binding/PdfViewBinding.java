/*
 * Wraps the activity_pdf_view layout: a FrameLayout root holding a progress LinearLayout, a
 * RecyclerView and a text view, each exposed as a public field. The single-argument inflate takes
 * no parent and delegates to inflateAndAttach with null and false, so the tree it returns is never
 * attached. inflateAndAttach covers the case with a parent. Both end in bind, which checks the
 * three children in order and throws on the first missing one.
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

public final class PdfViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvLeftUntilDownloaded;

    private PdfViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout progress,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvLeftUntilDownloaded) {
        this.rootView = rootView;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.tvLeftUntilDownloaded = tvLeftUntilDownloaded;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no container layout parameters are applied to the root. With
        // attachToParent false, addView is skipped.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static PdfViewBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdfViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress;
            LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvLeftUntilDownloaded;
            TextView tvLeftUntilDownloaded = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftUntilDownloaded == null) {
                break missingId;
            }

            // Reached only when progress, recycler_view and tvLeftUntilDownloaded were all found.
            // The root cast assumes a FrameLayout.
            return new PdfViewBinding((FrameLayout) rootView, progress, recyclerView,
                    tvLeftUntilDownloaded);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
