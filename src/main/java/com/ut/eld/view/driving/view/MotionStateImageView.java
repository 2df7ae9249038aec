/*
 * Shows a lock icon for the truck's motion state: closed while in motion and open otherwise. The
 * icon is tinted white in night mode and black in day mode. After inflation it starts locked.
 */
package com.ut.eld.view.driving.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ut.eld.R;
import com.ut.eld.data.UserData;

import vehicle2.MotionState;

public class MotionStateImageView extends AppCompatImageView {

    public MotionStateImageView(Context context) {
        super(context);
    }

    public MotionStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setTruckState(MotionState.InMotion);
    }

    public void setTruckState(@NonNull MotionState truckState) {
        // The drawable is fetched for each call before the colour filter is applied.
        Drawable drawable = ContextCompat.getDrawable(getContext(), truckState == MotionState.InMotion ?
                R.drawable.ic_lock_outline_black_48dp :
                R.drawable.ic_lock_open_black_48dp);

        // Night mode is read on every call, so a later state change picks up the current theme
        // colour.
        int color = ContextCompat.getColor(getContext(), UserData.INSTANCE.getSettings().isNightModeOn() ? R.color.colorWhite : R.color.colorBlack);
        // If the drawable cannot be loaded, the view is set to null and shows no image.
        if (drawable != null)
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        setImageDrawable(drawable);
    }

}
