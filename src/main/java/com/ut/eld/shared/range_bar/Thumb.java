/*
 * Mutable holder of the horizontal position of one range bar thumb, visible only inside the
 * range_bar package.
 */
package com.ut.eld.shared.range_bar;

/**
 * One thumb of a range bar; x is its centre in the bar's coordinates.
 */
class Thumb {

    private float mX;

    Thumb(final float x) {
        mX = x;
    }

    float getX() {
        return mX;
    }

    void setX(final float x) {
        mX = x;
    }
}
