/*
 * Shows an icon for the mode the tap will switch to: the day icon while night mode is on and the
 * night icon otherwise. Any tap toggles night mode through `NightModeManager`.
 */
package com.ut.eld.view.driving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.ut.eld.App;
import com.ut.eld.R;
import com.ut.eld.data.UserData;
import com.ut.eld.shared.NightModeManager;

public class DayNightModeView extends AppCompatImageView {

    public DayNightModeView(Context context) {
        super(context);
    }

    public DayNightModeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DayNightModeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The night-mode setting is read once, at inflation, so the icon does not follow later
        // changes unless the view is inflated again.
        setImageResource(UserData.INSTANCE.getSettings().isNightModeOn() ? R.drawable.ic_day_mode : R.drawable.ic_night_mode);
        // Passing null still installs the toggle handler, because the override below discards its
        // argument.
        setOnClickListener(null);
    }

    // The given listener is ignored; a click always toggles night mode.
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(v->{
            // The view disables itself before the context check, so it stops taking taps even when
            // the toggle is skipped, and nothing here enables it again.
            setEnabled(false);
            Context context = getContext();
            if (context instanceof AppCompatActivity) {
                NightModeManager.toggleNightMode((AppCompatActivity) context);
                // The flag is set only when the view lives in an `AppCompatActivity` and the
                // toggle actually ran.
                App.shouldRecreateBottomActivity=true;
            }

        });
    }
}
