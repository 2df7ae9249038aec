/*
 * Binds the item_offline_report_branera_header layout, a ConstraintLayout holding three divider
 * views, a header row and two text views, to typed fields. inflate creates the tree and passes its
 * root to bind. bind checks six ids in turn and, if all are found, builds the binding through the
 * private constructor; otherwise it throws a NullPointerException naming the first id absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ut.eld.R;

public final class OdometerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final TextView noRecordsText;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so the only way to get an instance is bind, after every view has been found.
   */
  private OdometerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull LinearLayout headerLayout,
      @NonNull View leftDivider, @NonNull TextView noRecordsText, @NonNull View rightDivider,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.headerLayout = headerLayout;
    this.leftDivider = leftDivider;
    this.noRecordsText = noRecordsText;
    this.rightDivider = rightDivider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdometerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only provides layout parameters; when attachToParent
    // is true, the root is added manually and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_offline_report_branera_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three divider fields are typed as plain View, so any view class works for bottom_div,
   * left_div and right_div. rootView must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static OdometerHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves id at the failing lookup; for example, if no_records is absent, id is
    // R.id.no_records and right_div and title are never searched.
    missingId: {
      id = R.id.bottom_div;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.left_div;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.no_records;
      TextView noRecordsText = ViewBindings.findChildViewById(rootView, id);
      if (noRecordsText == null) {
        break missingId;
      }

      id = R.id.right_div;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      // The title id is taken from com.pt.sdk.R, not from the app's R, so the header's title view
      // has to use that id.
      id = com.pt.sdk.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new OdometerHeaderBinding((ConstraintLayout) rootView, bottomDivider, headerLayout,
          leftDivider, noRecordsText, rightDivider, titleText);
    }
    // Runs only after a break, turning the last assigned id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
