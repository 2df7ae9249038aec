/*
 * Gives typed access to the fragment_inspection_module layout: a LinearLayout root with a toolbar,
 * a title text view, three card views and three buttons. inflate produces the view and passes it
 * to bind, and bind can also be called directly on a view created elsewhere. All eight children
 * are required. bind checks them in a fixed order and throws on the first absent one, so a
 * returned binding never has a null field. The fields are final, so each binding stays tied to the
 * single view tree it was built from.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ut.eld.R;

public final class InspectionModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton beginInspection;

  @NonNull
  public final MaterialCardView cardBeginInspect;

  @NonNull
  public final MaterialCardView cardSendLogs;

  @NonNull
  public final MaterialCardView cardSendOutputFile;

  @NonNull
  public final MaterialButton sendLogs;

  @NonNull
  public final MaterialButton sendOutputFile;

  @NonNull
  public final TextView titleBeginInspection;

  @NonNull
  public final MaterialToolbar toolbarInspectionModule;

  private InspectionModuleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton beginInspection, @NonNull MaterialCardView cardBeginInspect,
      @NonNull MaterialCardView cardSendLogs, @NonNull MaterialCardView cardSendOutputFile,
      @NonNull MaterialButton sendLogs, @NonNull MaterialButton sendOutputFile,
      @NonNull TextView titleBeginInspection, @NonNull MaterialToolbar toolbarInspectionModule) {
    this.rootView = rootView;
    this.beginInspection = beginInspection;
    this.cardBeginInspect = cardBeginInspect;
    this.cardSendLogs = cardSendLogs;
    this.cardSendOutputFile = cardSendOutputFile;
    this.sendLogs = sendLogs;
    this.sendOutputFile = sendOutputFile;
    this.titleBeginInspection = titleBeginInspection;
    this.toolbarInspectionModule = toolbarInspectionModule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind expects, while a
    // given parent still supplies layout parameters. If attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_inspection_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionModuleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // On a failed lookup the break leaves id at that view's id. For example, a layout lacking
    // send_logs but having the four views checked before it reports send_logs, and the later views
    // are never searched.
    missingId: {
      id = R.id.begin_inspection;
      MaterialButton beginInspection = ViewBindings.findChildViewById(rootView, id);
      if (beginInspection == null) {
        break missingId;
      }

      id = R.id.card_begin_inspect;
      MaterialCardView cardBeginInspect = ViewBindings.findChildViewById(rootView, id);
      if (cardBeginInspect == null) {
        break missingId;
      }

      id = R.id.card_send_logs;
      MaterialCardView cardSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (cardSendLogs == null) {
        break missingId;
      }

      id = R.id.card_send_output_file;
      MaterialCardView cardSendOutputFile = ViewBindings.findChildViewById(rootView, id);
      if (cardSendOutputFile == null) {
        break missingId;
      }

      id = R.id.send_logs;
      MaterialButton sendLogs = ViewBindings.findChildViewById(rootView, id);
      if (sendLogs == null) {
        break missingId;
      }

      id = R.id.send_output_file;
      MaterialButton sendOutputFile = ViewBindings.findChildViewById(rootView, id);
      if (sendOutputFile == null) {
        break missingId;
      }

      id = R.id.title_begin_inspection;
      TextView titleBeginInspection = ViewBindings.findChildViewById(rootView, id);
      if (titleBeginInspection == null) {
        break missingId;
      }

      id = R.id.toolbar_inspection_module;
      MaterialToolbar toolbarInspectionModule = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInspectionModule == null) {
        break missingId;
      }

      // Argument order follows the constructor, which here matches the lookup order. The root must
      // be a LinearLayout or the cast throws.
      return new InspectionModuleBinding((LinearLayout) rootView, beginInspection,
          cardBeginInspect, cardSendLogs, cardSendOutputFile, sendLogs, sendOutputFile,
          titleBeginInspection, toolbarInspectionModule);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // traced to its id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
