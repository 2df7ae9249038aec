/*
 * Inflates the attachment preview layout and collects its toolbar and an included list layout into
 * one object of typed fields, so callers do not repeat ID lookups. Both inflate overloads inflate
 * the layout unattached, optionally add it to a parent, and then hand the view to bind. bind
 * resolves each child by ID and throws as soon as one is absent, so a returned binding always has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ut.eld.R;

/**
 * Generated view binding for the attachment preview activity.
 */
public final class AttachmentPreviewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    /**
     * Holds a nested binding, not a View; it is built by LayoutListBinding.bind on the root of the
     * included layout.
     */
    @NonNull
    public final LayoutListBinding layoutList;

    @NonNull
    public final MaterialToolbar toolbar;

    private AttachmentPreviewBinding(@NonNull FrameLayout root,
                                     @NonNull LayoutListBinding layoutList,
                                     @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.layoutList = layoutList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static AttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false means the view gets no layout params from a
        // parent and is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is kept false so the inflater returns the layout's own root rather than the
        // parent, which bind needs; a non-null parent still supplies layout params.
        View view = inflater.inflate(R.layout.activity_attachment_preview, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AttachmentPreviewBinding bind(@NonNull View rootView) {
        // layout_list is checked before toolbar, so when both are absent the exception names
        // layout_list.
        int id = R.id.layout_list;
        View layoutListRoot = ViewBindings.findChildViewById(rootView, id);
        if (layoutListRoot == null) {
            throw missingId(rootView, id);
        }
        LayoutListBinding layoutList = LayoutListBinding.bind(layoutListRoot);

        id = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missingId(rootView, id);
        }

        // The root is cast rather than looked up; a root that is not a FrameLayout throws
        // ClassCastException here.
        return new AttachmentPreviewBinding((FrameLayout) rootView, layoutList, toolbar);
    }

    private static NullPointerException missingId(View rootView, int id) {
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows a readable ID instead of an integer.
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
