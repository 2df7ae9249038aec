/*
 * Source-retained rotation constants checked through IntDef; AUTO (-1) lets RotateTransformation
 * pick 90 for landscape bitmaps and 0 otherwise.
 */
package com.ut.scaner.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({RotationDegrees.AUTO, RotationDegrees.DEGREES_90, RotationDegrees.DEGREES_180, RotationDegrees.DEGREES_270, RotationDegrees.DEGREES_360})
@Retention(RetentionPolicy.SOURCE)
public @interface RotationDegrees {
    int AUTO = -1;
    int DEGREES_90 = 90;
    int DEGREES_180 = 180;
    int DEGREES_270 = 270;
    int DEGREES_360 = 360;
}
