/*
 * Material button for the driving status. Its label depends on the duty event type and the current
 * `belteTiaUseCase` state, and it is disabled while the truck is moving. After inflation it starts
 * disabled, as if in motion, until `setTruckState` reports otherwise.
 */
package com.ut.eld.view.driving.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.ut.eld.App;
import com.ut.eld.R;

import beltetia.BelteTiaState;

import beltetia.BelteTiaType;

import vehicle2.MotionState;

import app.eld4.EventType;

public class DrivingButton extends MaterialButton {

    public DrivingButton(@NonNull Context context) {
        super(context);
    }

    public DrivingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrivingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button starts disabled until a real motion state arrives.
        setTruckState(MotionState.InMotion);
    }

    /**
     * Personal conveyance takes priority over yard moves, and either can come from the use-case
     * state or from the event type. For example, a yard-moves state with event
     * `DutyOffPersonalConveyance` gives the "off duty PC" label; with neither match, the label is
     * the driving one.
     */
    public void setTitle(EventType eventType) {
        BelteTiaState useCase = App.getInstance().belteTiaUseCase;
        boolean isOffDutyPc = useCase.getStateFlow().getValue() == BelteTiaType.PersonalConveyance ||
                eventType==EventType.DutyOffPersonalConveyance;

        boolean isOnDutyYm = useCase.getStateFlow().getValue() == BelteTiaType.YardMoves ||
                eventType==EventType.DutyOnYardMoves;
        setText(isOffDutyPc ? R.string.off_duty_pc_full : isOnDutyYm ? R.string.on_duty_ym_full : R.string.ds_driving);
    }

    public void setTruckState(@NonNull MotionState truckState) {
        // Any state other than `InMotion` enables the button.
        setEnabled(truckState != MotionState.InMotion);
    }

}
