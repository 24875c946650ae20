/*
 * Holds line settings, namely color, Paint cap, width and length. Set bits 1, 2, 4 and 8 of
 * defaultsMask replace these in order with built-in defaults.
 */
package editor;

import android.graphics.Color;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

public final class StrokeStyle {

    public int color;

    @NotNull
    public Paint.Cap cap;

    public float width;

    public float length;

    public StrokeStyle(int color, Paint.Cap strokeCap, float width, float length, int defaultsMask) {
        int colorValue = (defaultsMask & 1) != 0 ? Color.parseColor("#1A1C1C") : color;
        // Without bit 2, cap takes the given strokeCap.
        Paint.Cap capValue = (defaultsMask & 2) != 0 ? Paint.Cap.ROUND : strokeCap;
        float widthValue = (defaultsMask & 4) != 0 ? 2.0F : width;
        // Example: mask 12 gives width 2.0 and length 70.0, while color and cap keep their
        // arguments.
        float lengthValue = (defaultsMask & 8) != 0 ? 70.0F : length;
        this.color = colorValue;
        this.cap = capValue;
        this.width = widthValue;
        this.length = lengthValue;
    }
}
