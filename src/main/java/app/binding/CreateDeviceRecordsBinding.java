/*
 * Holds typed references to the views of the fragment_create_device_records layout, so callers can
 * reach its date, time and odometer inputs, the two buttons, the record type label and the records
 * list without doing their own id lookups. inflate builds the view tree and hands its root to
 * bind. bind resolves each required child by id in a fixed order and constructs the holder only
 * when all of them exist. The holder keeps the root for getRoot and exposes the children as public
 * final fields, each set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class CreateDeviceRecordsBinding implements ViewBinding {
    /**
     * The view getRoot returns. bind casts the inflated root to FrameLayout, so the layout's outer
     * element must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AutoCompleteTextView dateStart;

    @NonNull
    public final TextInputLayout dateStartLayout;

    @NonNull
    public final TextInputEditText odometerStart;

    @NonNull
    public final TextInputLayout odometerStartLayout;

    @NonNull
    public final MaterialButton processRecords;

    @NonNull
    public final TextView recordType;

    @NonNull
    public final RecyclerView recordsList;

    @NonNull
    public final MaterialButton saveTestRecord;

    @NonNull
    public final AutoCompleteTextView startTime;

    @NonNull
    public final TextInputLayout startTimeLayout;

    /**
     * Private, so instances come only from bind after every child has been found. Each argument is
     * stored as given.
     */
    private CreateDeviceRecordsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
            @NonNull AutoCompleteTextView dateStart, @NonNull TextInputLayout dateStartLayout,
            @NonNull TextInputEditText odometerStart,
            @NonNull TextInputLayout odometerStartLayout, @NonNull MaterialButton processRecords,
            @NonNull TextView recordType, @NonNull RecyclerView recordsList,
            @NonNull MaterialButton saveTestRecord, @NonNull AutoCompleteTextView startTime,
            @NonNull TextInputLayout startTimeLayout) {
        this.rootView = rootView;
        this.container = container;
        this.dateStart = dateStart;
        this.dateStartLayout = dateStartLayout;
        this.odometerStart = odometerStart;
        this.odometerStartLayout = odometerStartLayout;
        this.processRecords = processRecords;
        this.recordType = recordType;
        this.recordsList = recordsList;
        this.saveTestRecord = saveTestRecord;
        this.startTime = startTime;
        this.startTimeLayout = startTimeLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateDeviceRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters and the inflater
        // returns the layout's own root, not parent. bind depends on receiving that root.
        View root = inflater.inflate(R.layout.fragment_create_device_records, parent, false);
        // When attachToParent is true, parent must be non-null despite its Nullable annotation,
        // because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateDeviceRecordsBinding bind(@NonNull View rootView) {
        // id is set before each lookup. When a lookup returns null and control breaks out of the
        // labeled block, id still holds the view that was missing.
        int id;
        // Each break jumps past the return to the exception below. Only a run in which all eleven
        // lookups succeed reaches the constructor.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.date_start;
            AutoCompleteTextView dateStart = ViewBindings.findChildViewById(rootView, id);
            if (dateStart == null) {
                break missingId;
            }

            id = R.id.odometer_start;
            TextInputEditText odometerStart = ViewBindings.findChildViewById(rootView, id);
            if (odometerStart == null) {
                break missingId;
            }

            id = R.id.process_records;
            MaterialButton processRecords = ViewBindings.findChildViewById(rootView, id);
            if (processRecords == null) {
                break missingId;
            }

            id = R.id.record_type;
            TextView recordType = ViewBindings.findChildViewById(rootView, id);
            if (recordType == null) {
                break missingId;
            }

            id = R.id.records_list;
            RecyclerView recordsList = ViewBindings.findChildViewById(rootView, id);
            if (recordsList == null) {
                break missingId;
            }

            id = R.id.save_test_record;
            MaterialButton saveTestRecord = ViewBindings.findChildViewById(rootView, id);
            if (saveTestRecord == null) {
                break missingId;
            }

            id = R.id.start_time;
            AutoCompleteTextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            // The til_ wrappers are looked up after the inputs they hold. If both date_start and
            // til_date_start are absent, the error names date_start, because it is the first
            // failure in this order.
            id = R.id.til_date_start;
            TextInputLayout dateStartLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateStartLayout == null) {
                break missingId;
            }

            id = R.id.til_odometer_start;
            TextInputLayout odometerStartLayout = ViewBindings.findChildViewById(rootView, id);
            if (odometerStartLayout == null) {
                break missingId;
            }

            id = R.id.til_start_time;
            TextInputLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (startTimeLayout == null) {
                break missingId;
            }

            // Arguments are reordered into the constructor's order, which pairs each input with
            // its layout. The cast assumes the root is a FrameLayout.
            return new CreateDeviceRecordsBinding((FrameLayout) rootView, container, dateStart,
                    dateStartLayout, odometerStart, odometerStartLayout, processRecords, recordType,
                    recordsList, saveTestRecord, startTime, startTimeLayout);
        }
        // getResourceName turns the numeric id into its full resource name, so the message reads
        // Missing required view with ID: followed by that name. The failure is thrown as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
