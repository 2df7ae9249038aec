/*
 * Gives typed access to the views of the dialog_certify_dates layout: a RelativeLayout root
 * holding cancel and certify text views, a select-all checkbox, two dividers, a footer, a
 * RecyclerView, a subtitle and a title. Callers either inflate the layout through inflate, which
 * hands the new view to bind, or pass an existing view straight to bind. bind looks up each
 * required child in a fixed order and stops at the first one not found, throwing with its resource
 * name. An instance therefore exists only when all nine children were found, and its final fields
 * keep those references for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ut.eld.R;

public final class CertifyDatesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView certifyText;

  @NonNull
  public final MaterialCheckBox checkAll;

  @NonNull
  public final FrameLayout divider1;

  @NonNull
  public final FrameLayout divider2;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CertifyDatesDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView certifyText, @NonNull MaterialCheckBox checkAll,
      @NonNull FrameLayout divider1, @NonNull FrameLayout divider2, @NonNull LinearLayout footer,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.certifyText = certifyText;
    this.checkAll = checkAll;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.footer = footer;
    this.recyclerView = recyclerView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertifyDatesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which is what bind expects,
    // while a non-null parent still supplies layout parameters. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_certify_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertifyDatesDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps past this block to the throw, with id still holding the lookup that failed.
    // For example, if check_all is absent, cancel and certify are found first, id equals
    // R.id.check_all, and the message names that resource.
    missingId: {
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.certify;
      TextView certifyText = ViewBindings.findChildViewById(rootView, id);
      if (certifyText == null) {
        break missingId;
      }

      id = R.id.check_all;
      MaterialCheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.div_1;
      FrameLayout divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.div_2;
      FrameLayout divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This title id comes from com.pt.sdk.R, not the app's R, so the layout's title view must
      // carry that id.
      id = com.pt.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The bound view must itself be a RelativeLayout,
      // or the cast throws ClassCastException even though all children exist.
      return new CertifyDatesDialogBinding((RelativeLayout) rootView, cancelText, certifyText,
          checkAll, divider1, divider2, footer, recyclerView, subtitle, title);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message points
    // at a name a maintainer can search for in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
