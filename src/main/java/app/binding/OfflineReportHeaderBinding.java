/*
 * Binds a header row, rooted at a LinearLayout, that holds two text views: one for a report date
 * and one for a property line. inflate inflates the header layout and hands the root to bind. bind
 * finds both text views by id and throws a NullPointerException naming the first one that is
 * missing.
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

import com.ut.eld.R;

@SuppressWarnings("all")
public final class OfflineReportHeaderBinding implements ViewBinding {
    /**
     * The bound root that getRoot returns; bind casts the incoming view to LinearLayout to fill
     * it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView offlineReportDate;

    @NonNull
    public final TextView usaProperty;

    /**
     * Private, so the only instances are those bind builds after both lookups succeed.
     */
    private OfflineReportHeaderBinding(@NonNull LinearLayout rootLayout,
                                       @NonNull TextView offlineReportDate, @NonNull TextView usaProperty) {
        this.rootLayout = rootLayout;
        this.offlineReportDate = offlineReportDate;
        this.usaProperty = usaProperty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * tv_offline_report_date is checked first, so when both views are missing the message names
     * that id, not usa_property.
     */
    @NonNull
    public static OfflineReportHeaderBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.tv_offline_report_date;
            TextView offlineReportDate = ViewBindings.findChildViewById(rootView, id);
            if (offlineReportDate == null) {
                break missingId;
            }

            id = R.id.usa_property;
            TextView usaProperty = ViewBindings.findChildViewById(rootView, id);
            if (usaProperty == null) {
                break missingId;
            }

            return new OfflineReportHeaderBinding((LinearLayout) rootView, offlineReportDate,
                    usaProperty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OfflineReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root layout params from parent; attaching is
        // done below only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_offline_report_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
