/*
 * Binds the offline report statuses header row: a LinearLayout with TextViews for vehicle, time
 * with timezone, odometer, engine hours and recap, plus three divider Views. inflate creates the
 * row unattached, adds it to the parent only when attachToParent is true, and passes it to bind.
 * bind checks eight IDs in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. On success, each child is held in a public final field, and the root is returned by
 * getRoot.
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

/**
 * Generated view binding for the offline report statuses header layout.
 */
public final class ReportStatusesHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * The divider fields are typed as plain View, so only View methods can be used on them without
     * a cast.
     */
    @NonNull
    public final View dividerEngnHrs;

    @NonNull
    public final View dividerOdometer;

    /**
     * This field and the other TextView fields are cast in bind; if the layout held a different
     * view type under the same ID, bind would throw ClassCastException.
     */
    @NonNull
    public final TextView timeWithTimezone;

    @NonNull
    public final TextView tvEngineHrs;

    @NonNull
    public final TextView tvOdometer;

    @NonNull
    public final TextView tvRecap;

    @NonNull
    public final View vehicleDividerMain;

    @NonNull
    public final TextView vehicleMain;

    /**
     * The parameters mix three View and five TextView values, so arguments are matched purely by
     * position.
     */
    private ReportStatusesHeaderBinding(@NonNull LinearLayout root,
                                        @NonNull View dividerEngnHrs,
                                        @NonNull View dividerOdometer,
                                        @NonNull TextView timeWithTimezone,
                                        @NonNull TextView tvEngineHrs,
                                        @NonNull TextView tvOdometer,
                                        @NonNull TextView tvRecap,
                                        @NonNull View vehicleDividerMain,
                                        @NonNull TextView vehicleMain) {
        this.root = root;
        this.dividerEngnHrs = dividerEngnHrs;
        this.dividerOdometer = dividerOdometer;
        this.timeWithTimezone = timeWithTimezone;
        this.tvEngineHrs = tvEngineHrs;
        this.tvOdometer = tvOdometer;
        this.tvRecap = tvRecap;
        this.vehicleDividerMain = vehicleDividerMain;
        this.vehicleMain = vehicleMain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReportStatusesHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing the parent while keeping attachToRoot false lets the inflater build layout
        // params from the parent and still return the row's own root for bind.
        View view = inflater.inflate(R.layout.item_offline_report_statuses_header, parent, false);
        // With a null parent, attachToParent must be false, because addView is called on the
        // parent directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReportStatusesHeaderBinding bind(@NonNull View rootView) {
        // The lookup order is both dividers, time, engine hours, odometer, recap, vehicle divider,
        // vehicle. For example, if tv_odometer and vehicle_main are both missing, only tv_odometer
        // is reported.
        int id = R.id.divider_engnhrs;
        View dividerEngnHrs = ViewBindings.findChildViewById(rootView, id);
        if (dividerEngnHrs == null) {
            throw missingId(rootView, id);
        }

        id = R.id.divider_odometer;
        View dividerOdometer = ViewBindings.findChildViewById(rootView, id);
        if (dividerOdometer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.time_with_timezone;
        TextView timeWithTimezone = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (timeWithTimezone == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_engine_hrs;
        TextView tvEngineHrs = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvEngineHrs == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_odometer;
        TextView tvOdometer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvOdometer == null) {
            throw missingId(rootView, id);
        }

        // This ID is spelled tvRecap, unlike the underscore names used for the other IDs here;
        // renaming it in the layout also requires changing this constant.
        id = R.id.tvRecap;
        TextView tvRecap = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvRecap == null) {
            throw missingId(rootView, id);
        }

        id = R.id.vehicle_divider_main;
        View vehicleDividerMain = ViewBindings.findChildViewById(rootView, id);
        if (vehicleDividerMain == null) {
            throw missingId(rootView, id);
        }

        id = R.id.vehicle_main;
        TextView vehicleMain = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (vehicleMain == null) {
            throw missingId(rootView, id);
        }

        // Because several arguments share a type, reordering the arguments here would still
        // compile but would assign fields to the wrong views. A root that is not a LinearLayout
        // throws ClassCastException.
        return new ReportStatusesHeaderBinding(
                (LinearLayout) rootView,
                dividerEngnHrs,
                dividerOdometer,
                timeWithTimezone,
                tvEngineHrs,
                tvOdometer,
                tvRecap,
                vehicleDividerMain,
                vehicleMain
        );
    }

    /**
     * Each missing ID produces the same message form, with the resource name taken from the root
     * view's Resources.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
