/*
 * Binds the views of the dialog_adverse_driving layout to typed fields, so callers can reach them
 * without their own lookups. inflate builds the view tree from the layout and hands its root to
 * bind. bind finds each required child by id in a fixed order and, once all are present, passes
 * them to the private constructor. The first view not found stops the search and raises a
 * NullPointerException naming its resource id. The loading view is wrapped in a nested
 * StatusIndicatorBinding, so its children are reached through that object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ut.eld.R;

public final class AdverseDrivingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView adverseAutoComplete;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton yesButton;

  @NonNull
  public final LinearLayout secondaryButtons;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText enterTextField;

  /**
   * Holds a StatusIndicatorBinding built from the loading_view child, not the raw view, so its
   * inner views are reached through that binding.
   */
  @NonNull
  public final StatusIndicatorBinding loadingView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final TextInputLayout reasonLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private AdverseDrivingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView adverseAutoComplete, @NonNull MaterialButton noButton,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton yesButton,
      @NonNull LinearLayout secondaryButtons, @NonNull LinearLayout contentLayout,
      @NonNull TextInputEditText enterTextField, @NonNull StatusIndicatorBinding loadingView,
      @NonNull TextView messageText, @NonNull TextInputLayout descriptionLayout,
      @NonNull TextInputLayout reasonLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adverseAutoComplete = adverseAutoComplete;
    this.noButton = noButton;
    this.primaryButton = primaryButton;
    this.yesButton = yesButton;
    this.secondaryButtons = secondaryButtons;
    this.contentLayout = contentLayout;
    this.enterTextField = enterTextField;
    this.loadingView = loadingView;
    this.messageText = messageText;
    this.descriptionLayout = descriptionLayout;
    this.reasonLayout = reasonLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdverseDrivingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout parameters; adding
    // the root is left to the step below.
    View root = inflater.inflate(R.layout.dialog_adverse_driving, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up twelve ids below rootView, and rootView must be a LinearLayout because the
   * constructor call casts it. A lookup result of the wrong type fails with a ClassCastException
   * at its assignment, not with the missing-view error.
   */
  @NonNull
  public static AdverseDrivingDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each break jumps past the return to the error code below, leaving id set to the view that
    // was not found; for example, a missing btn_yes leaves id equal to R.id.btn_yes and skips
    // every later lookup.
    missingId: {
      id = R.id.autocomplete_adverse;
      AutoCompleteTextView adverseAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (adverseAutoComplete == null) {
        break missingId;
      }

      id = R.id.btn_no;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.btn_primary;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.btns_secondary;
      LinearLayout secondaryButtons = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtons == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.enter_text;
      TextInputEditText enterTextField = ViewBindings.findChildViewById(rootView, id);
      if (enterTextField == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Binds the loading view's own children; this runs only after loading_view was found, so
      // StatusIndicatorBinding.bind never receives null here.
      StatusIndicatorBinding binding_loadingView = StatusIndicatorBinding.bind(loadingView);

      id = R.id.message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.til_description;
      TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.til_reason;
      TextInputLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      // The title id comes from com.pt.sdk.R rather than the app's own R class, so the layout's
      // title view must carry that id.
      id = com.pt.sdk.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AdverseDrivingDialogBinding((LinearLayout) rootView, adverseAutoComplete,
          noButton, primaryButton, yesButton, secondaryButtons, contentLayout, enterTextField,
          binding_loadingView, messageText, descriptionLayout, reasonLayout, titleText);
    }
    // Reached only through a break. getResourceName turns the stored id into a name of the form
    // package:id/entry, so a missing btn_yes is reported by the entry name btn_yes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
