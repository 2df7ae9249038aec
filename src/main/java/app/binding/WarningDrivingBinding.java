/*
 * Binds the item_warning_driving layout, rooted in a ConstraintLayout, to typed fields. bind
 * requires a floating action button, an exclamation icon frame and two text views, and throws a
 * NullPointerException naming the first of these it cannot find. Four more views, three line
 * frames and a text container, are looked up without a check and stored as null when absent.
 * Callers must null-check line, lineLeft, lineRight and textContainer before use, while the other
 * fields are always set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.ut.eld.R;

public final class WarningDrivingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout exclamationIcon;

  /**
   * Null whenever the layout in use has no R.id.line view; bind stores the lookup result
   * unchecked.
   */
  @Nullable
  public final FrameLayout line;

  @Nullable
  public final FrameLayout lineLeft;

  @Nullable
  public final FrameLayout lineRight;

  /**
   * Like the three line fields, may be null because its lookup in bind is never checked.
   */
  @Nullable
  public final LinearLayout textContainer;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView violationText;

  /**
   * Private, so instances come only from bind, which has checked the four required views but not
   * the four nullable ones.
   */
  private WarningDrivingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout exclamationIcon,
      @Nullable FrameLayout line, @Nullable FrameLayout lineLeft,
      @Nullable FrameLayout lineRight, @Nullable LinearLayout textContainer,
      @NonNull MaterialTextView descriptionText, @NonNull MaterialTextView violationText) {
    this.rootView = rootView;
    this.fab = fab;
    this.exclamationIcon = exclamationIcon;
    this.line = line;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.textContainer = textContainer;
    this.descriptionText = descriptionText;
    this.violationText = violationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout parameters; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_warning_driving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningDrivingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves id at the required view that failed; for example, a missing img_exclamation
    // leaves id equal to R.id.img_exclamation, and the later lookups never run.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.img_exclamation;
      FrameLayout exclamationIcon = ViewBindings.findChildViewById(rootView, id);
      if (exclamationIcon == null) {
        break missingId;
      }

      // These views are optional in some layout variants.
      FrameLayout line = ViewBindings.findChildViewById(rootView, R.id.line);
      // These lookups pass their ids directly instead of through id, so a null result never
      // reaches the error path below.
      FrameLayout lineLeft = ViewBindings.findChildViewById(rootView, R.id.line_left);
      FrameLayout lineRight = ViewBindings.findChildViewById(rootView, R.id.line_right);
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, R.id.ll_text_container);

      id = R.id.tv_description;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_violation;
      MaterialTextView violationText = ViewBindings.findChildViewById(rootView, id);
      if (violationText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast; the four nullable views are passed
      // through as found, possibly null.
      return new WarningDrivingBinding((ConstraintLayout) rootView, fab, exclamationIcon, line,
          lineLeft, lineRight, textContainer, descriptionText, violationText);
    }
    // Reached only through a break after a required view was not found, so the reported name is
    // always fab, img_exclamation, tv_description or tv_violation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
