/*
 * Radio button that draws a tinted drawable in its start compound-drawable slot and, for
 * text-start gravity, shifts it so the icon and text sit centered together. The three-argument and
 * two-argument constructors read the icon, padding, tint, tint mode, gravity and size from styled
 * attributes, then updateIcon wraps and tints the drawable and sets its bounds from iconLeft. Each
 * measure pass and text change calls updateIconPosition, which recomputes iconLeft from the
 * measured width and text width. It calls updateIcon again only when that offset changes. The
 * one-argument constructor reads no attributes, so no icon is set there.
 */
package com.ut.eld.shared.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.ut.eld.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IconRadioButton extends AppCompatRadioButton {

  /**
   * Horizontal offset of the icon bounds inside its start slot. It stays 0 for start gravity, is
   * computed by updateIconPosition for text-start gravity, and is negated in RTL.
   */
  @Px
  private int iconLeft;
  private Drawable icon;
  private ColorStateList iconTint;
  /**
   * Kept when the tint-mode attribute is absent or holds a value parseTintMode does not map.
   */
  private PorterDuff.Mode iconTintMode = PorterDuff.Mode.SRC_IN;
  /**
   * Edge length for a square icon; 0 means the drawable's intrinsic width and height are used.
   */
  @Px
  private int iconSize = 0;
  /**
   * Gap between icon and text. It is used only in the centering arithmetic of updateIconPosition.
   */
  @Px
  private int iconPadding = 0;
  private int iconGravity;

  @IntDef({IconGravity.ICON_GRAVITY_START,
      IconGravity.ICON_GRAVITY_TEXT_START
  })
  @Retention(RetentionPolicy.SOURCE)
  public @interface IconGravity {

    // Align the icon to the start of button (after padding). Default.
    int ICON_GRAVITY_START = 1;
    // Center the icon together with the text.
    int ICON_GRAVITY_TEXT_START = 2;

  }

  public IconRadioButton(@NonNull Context context) {
    super(context);
  }


  public IconRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    getAttrs(context, attrs, 0);
  }

  public IconRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    getAttrs(context, attrs, defStyleAttr);
  }

  /**
   * Turns drawing back on, then copies every value out of the TypedArray before recycling it,
   * because updateIcon must run after all fields are set. The numeric indices are positions in
   * R.styleable.IconRadioButton: 0 gravity, 1 drawable, 2 padding, 3 size, 4 tint, 5 tint mode.
   */
  private void getAttrs(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    setWillNotDraw(false);
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IconRadioButton,
        defStyleAttr, 0);
    icon = getDrawable(context, attributes, 1);
    iconPadding = attributes
        .getDimensionPixelSize(2, 0);
    // An absent attribute yields -1, which falls to parseTintMode's default branch and keeps
    // SRC_IN.
    iconTintMode = parseTintMode(
        attributes.getInt(5, -1), iconTintMode);
    iconTint = getColorStateList(getContext(), attributes,
        4);
    iconGravity = attributes.getInteger(0,
        IconGravity.ICON_GRAVITY_START);
    iconSize = attributes.getDimensionPixelSize(3, 0);
    attributes.recycle();
    updateIcon();
  }

  /**
   * A referenced resource is resolved through AppCompatResources first. The TypedArray's own value
   * is used for inline colors, a zero resource id, or a null result.
   */
  @Nullable
  public static ColorStateList getColorStateList(Context context, TypedArray array,
      @StyleableRes int index) {
    if (array.hasValue(index)) {
      int resourceId = array.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return array.getColorStateList(index);
  }

  /**
   * Resolves the drawable the same way as getColorStateList: AppCompatResources for a resource
   * reference, otherwise the TypedArray's own drawable.
   */
  @Nullable
  public static Drawable getDrawable(Context context, TypedArray array, @StyleableRes int index) {
    if (array.hasValue(index)) {
      int resourceId = array.getResourceId(index, 0);
      if (resourceId != 0) {
        Drawable value = AppCompatResources.getDrawable(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return array.getDrawable(index);
  }

  private boolean isLayoutRTL() {
    return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
  }

  private void log(@NonNull String msg) {
    Log.d("CenteredButton", msg);
  }

  /**
   * Only the listed integers map to a mode. Any other value, including -1 from an absent
   * attribute, returns defaultMode unchanged.
   */
  public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
    switch (value) {
      case 3:
        return PorterDuff.Mode.SRC_OVER;
      case 5:
        return PorterDuff.Mode.SRC_IN;
      case 9:
        return PorterDuff.Mode.SRC_ATOP;
      case 14:
        return PorterDuff.Mode.MULTIPLY;
      case 15:
        return PorterDuff.Mode.SCREEN;
      case 16:
        return PorterDuff.Mode.ADD;
      default:
        return defaultMode;
    }
  }

  /**
   * The drawable is wrapped and mutated so tinting changes its own state and not one shared with
   * other users of the resource. Bounds start at iconLeft. With iconSize 0, a 24×24 intrinsic
   * drawable and iconLeft 10, they become (10, 0, 34, 24). A null icon clears the start drawable.
   */
  private void updateIcon() {
    if (icon != null) {
      icon = DrawableCompat.wrap(icon).mutate();
      DrawableCompat.setTintList(icon, iconTint);
      if (iconTintMode != null) {
        DrawableCompat.setTintMode(icon, iconTintMode);
      }
      final int width = iconSize == 0 ? icon.getIntrinsicWidth() : iconSize;
      final int height = iconSize == 0 ? icon.getIntrinsicHeight() : iconSize;
      icon.setBounds(iconLeft, 0, iconLeft + width, height);
      log("updateIcon");
    }
    TextViewCompat.setCompoundDrawablesRelative(
        this, icon, null, null, null);
  }

  /**
   * Runs only for text-start gravity, and only once a text Layout exists, since getLayout returns
   * null before the first layout.
   */
  private void updateIconPosition() {
    log("updateIconPosition :: Start"
        + ", icon " + icon
        + " iconGravity " + iconGravity
        + " getLayout " + getLayout()
    );
    if (icon != null && iconGravity == IconGravity.ICON_GRAVITY_TEXT_START
        && getLayout() != null) {
      final Paint paint = getPaint();
      String text = getText().toString();
      TransformationMethod method = getTransformationMethod();
      if (method != null) {
        // Applies the same transformation the view shows, for example all-caps, so the measured
        // width matches the visible text.
        text = method.getTransformation(text, this).toString();
      }
      // Clamped to the layout width so long text cannot count for more than the space it actually
      // gets.
      final int textWidth = Math.min((int) paint.measureText(text), getLayout().getWidth());
      final int width = iconSize == 0 ? icon.getIntrinsicWidth() : iconSize;
      // Half of the space left after padding, text, icon and gap. Example: width 300, text 100,
      // paddings 16 each, icon 24, gap 8 gives (300−100−16−24−8−16)/2 = 68.
      int iconStart = (getMeasuredWidth() - textWidth - ViewCompat.getPaddingEnd(this) -
          width - iconPadding - ViewCompat.getPaddingStart(this)) / 2;

      if (isLayoutRTL()) {
        // In RTL the start slot is on the right, so the offset is negated to move the icon left,
        // toward the text.
        iconStart = -iconStart;
      }
      // updateIcon re-sets the compound drawable from inside onMeasure. Skipping unchanged offsets
      // keeps repeated passes from re-setting it each time.
      if (iconLeft != iconStart) {
        iconLeft = iconStart;
        updateIcon();
      }
      log("updateIconPosition");
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Runs after super so getMeasuredWidth and the text layout reflect this pass.
    updateIconPosition();
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    updateIconPosition();
  }
}
