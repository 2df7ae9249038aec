/*
 * Binds a row layout, rooted at a RelativeLayout, holding a divider view, a no-data text, and four
 * text views for distance, end, start and vehicle. Callers get an instance from inflate, which
 * inflates the row layout, or from bind on an existing root. Both routes end in bind, which looks
 * up each child by id and throws on the first one missing. All six children are required, so the
 * no-data view and the four value views must all be present in the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

@SuppressWarnings("all")
public final class OfflineReportOdometerValueBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Held as a plain View; bind checks only that it exists, with no narrower type.
     */
    @NonNull
    public final View centerDivider;

    @NonNull
    public final AppCompatTextView noDataView;

    @NonNull
    public final AppCompatTextView tvDistance;

    @NonNull
    public final AppCompatTextView tvEnd;

    @NonNull
    public final AppCompatTextView tvStart;

    @NonNull
    public final AppCompatTextView tvVehicle;

    private OfflineReportOdometerValueBinding(@NonNull RelativeLayout rootLayout,
                                              @NonNull View centerDivider, @NonNull AppCompatTextView noDataView,
                                              @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvEnd,
                                              @NonNull AppCompatTextView tvStart,
                                              @NonNull AppCompatTextView tvVehicle) {
        this.rootLayout = rootLayout;
        this.centerDivider = centerDivider;
        this.noDataView = noDataView;
        this.tvDistance = tvDistance;
        this.tvEnd = tvEnd;
        this.tvStart = tvStart;
        this.tvVehicle = tvVehicle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * The order is center_divider, no_data_view, tv_distance, tv_end, tv_start, tv_vehicle. For
     * example, if only tv_end and tv_vehicle are missing, the block exits at tv_end and the
     * exception names it, so fixing the layout may reveal tv_vehicle on the next run. A view found
     * with the wrong type throws ClassCastException on assignment instead.
     */
    @NonNull
    public static OfflineReportOdometerValueBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.center_divider;
            View centerDivider = ViewBindings.findChildViewById(rootView, id);
            if (centerDivider == null) {
                break missingId;
            }

            id = R.id.no_data_view;
            AppCompatTextView noDataView = ViewBindings.findChildViewById(rootView, id);
            if (noDataView == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_end;
            AppCompatTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_start;
            AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.tv_vehicle;
            AppCompatTextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
            if (tvVehicle == null) {
                break missingId;
            }

            // Casting here means a root of any other type passes every lookup and then fails with
            // ClassCastException.
            return new OfflineReportOdometerValueBinding((RelativeLayout) rootView, centerDivider,
                    noDataView, tvDistance, tvEnd, tvStart, tvVehicle);
        }
        // id still holds the id whose lookup failed, because each step sets id before searching
        // and breaks out straight after a null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OfflineReportOdometerValueBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the result is the row's root and the row gets layout
        // params from parent, which suits a parent that adds the row itself.
        View root = inflater.inflate(R.layout.item_offline_report_odometer_value, parent, false);
        // Manual attach path; parent must be non-null here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
