/*
 * Orientation enum holding 1 for LAND and 2 for PORT, the same values as ScreenOrientation.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

@Keep
public enum Orientation {
    LAND(1),
    PORT(2);

    private int orientation;

    Orientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Any int other than 1 maps to PORT, so 0, 2 and 99 all give PORT; only 1 gives LAND.
     */
    public static Orientation getValue(int orientation) {
        Orientation type = PORT;
        if (Orientation.LAND.getOrientation() == orientation) {
            type = Orientation.LAND;
        }
        return type;
    }

    public int getOrientation() {
        return orientation;
    }
}
