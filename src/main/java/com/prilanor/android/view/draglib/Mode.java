/*
 * Drag directions with integer codes read from the drag_mode attribute; getMode maps a code back
 * to a mode, and contains tells whether a configured mode allows a given direction.
 */
package com.prilanor.android.view.draglib;

public enum Mode {
    Disable(-1), Never(0), Both(1), Start(2), End(3);

    public int value;

    Mode(int value) {
        this.value = value;
    }

    public static Mode getMode(int value) {
        switch (value) {
            // Code 1 and any unrecognised code both map to Both.
            case -1:
                return Disable;
            case 0:
                return Never;
            case 2:
                return Start;
            case 3:
                return End;
            case 1:
            default:
                return Both;
        }
    }

    public boolean contains(Mode mode) {
        if (this == Disable) return false;
        // Never contains every mode here, just like Both.
        if (this == Both || this == Never) return true;
        return this == mode;
    }
}
