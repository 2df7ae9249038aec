/*
 * Binds the item_offline_report_recap layout to a holder of eleven views: a LinearLayout found by
 * the id right, seven numbered text views, and the text views tvAvailable, tvRecap and tvWorked.
 * inflate creates the view and passes it to bind, which can also wrap a view made elsewhere. bind
 * looks up every child in turn and throws on the first one missing. The root is kept as a plain
 * View, so bind accepts any root type.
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

import com.pt.sdk.R;

public final class OfflineReportRecapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvRecap;

  @NonNull
  public final TextView tvWorked;

  private OfflineReportRecapBinding(@NonNull View rootView, @NonNull LinearLayout rightLayout,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull TextView tvAvailable, @NonNull TextView tvRecap, @NonNull TextView tvWorked) {
    this.rootView = rootView;
    this.rightLayout = rightLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tvAvailable = tvAvailable;
    this.tvRecap = tvRecap;
    this.tvWorked = tvWorked;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineReportRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.ut.eld.R while the imported R is com.pt.sdk.R, hence the full
    // name. attachToRoot is false so bind receives the item's own root rather than the parent.
    View root = inflater.inflate(com.ut.eld.R.layout.item_offline_report_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineReportRecapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break leaves id on the failed lookup. For example, if tv_4 is absent, right and tv_1 to
    // tv_3 are found first, and the thrown message names tv_4.
    missingId: {
      // This id resolves through the imported com.pt.sdk.R, whereas every id below is written with
      // com.ut.eld.R, so the right view must carry the former's id.
      id = R.id.right;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_available;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      // Unlike its neighbours this id is camel-case, so the layout must use tvRecap exactly as
      // written.
      id = com.ut.eld.R.id.tvRecap;
      TextView tvRecap = ViewBindings.findChildViewById(rootView, id);
      if (tvRecap == null) {
        break missingId;
      }

      id = com.ut.eld.R.id.tv_worked;
      TextView tvWorked = ViewBindings.findChildViewById(rootView, id);
      if (tvWorked == null) {
        break missingId;
      }

      // No cast is needed because the root field is typed View; whatever view was passed in
      // becomes getRoot().
      return new OfflineReportRecapBinding(rootView, rightLayout, tv1, tv2, tv3, tv4, tv5, tv6, tv7,
          tvAvailable, tvRecap, tvWorked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
