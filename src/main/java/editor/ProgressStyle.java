/*
 * Holds the settings of a progress indicator in public mutable fields. The constructor takes one
 * argument per field plus defaultsMask, where each set bit replaces one argument with a built-in
 * default. Bits 0x4 through 0x8000 each cover one field, except 0x40, which covers none. Bits 0x1
 * and 0x2 also change nothing. All defaults are resolved first, and only then is every field
 * assigned.
 */
package editor;

import android.graphics.Bitmap;
import android.graphics.Color;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class ProgressStyle {

    @Nullable
    public Bitmap foregroundBitmap;

    @Nullable
    public Bitmap backgroundBitmap;

    public float strokeWidth;

    public int color;

    public float radius;

    public int shadowColor;

    @Nullable
    public Function1<? super Long, String> formatter;

    public float size;

    public float textSize;

    public int textColor;

    public float spacing;

    public boolean autoPlay;

    public boolean loop;

    public long duration;

    public boolean reverse;

    public boolean visible;

    public ProgressStyle(Bitmap foregroundBitmap, Bitmap backgroundBitmap, float strokeWidth, int color, float radius, int shadowColor, Function1 formatter, float size, float textSize, int textColor, float spacing, boolean autoPlay, boolean loop, long duration, boolean reverse, boolean visible, int defaultsMask) {
        // Example: mask 0x2008 sets bits 0x8 and 0x2000, so color becomes the parsed default and
        // duration 3000L, while every other field keeps its argument.
        int colorValue = (defaultsMask & 0x8) != 0 ? Color.parseColor("#FFE000") : color;
        int textColorValue = (defaultsMask & 0x200) != 0 ? Color.parseColor("#80000000") : textColor;
        float strokeWidthValue = (defaultsMask & 0x4) != 0 ? 2.0F : strokeWidth;
        float radiusValue = (defaultsMask & 0x10) != 0 ? 10.0F : radius;
        int shadowColorValue = (defaultsMask & 0x20) != 0 ? -1 : shadowColor;
        float sizeValue = (defaultsMask & 0x80) != 0 ? 32.0F : size;
        float textSizeValue = (defaultsMask & 0x100) != 0 ? 14.0F : textSize;
        float spacingValue = (defaultsMask & 0x400) != 0 ? 2.0F : spacing;
        boolean autoPlayValue = (defaultsMask & 0x800) != 0 ? true : autoPlay;
        boolean loopValue = (defaultsMask & 0x1000) != 0 ? true : loop;
        long durationValue = (defaultsMask & 0x2000) != 0 ? 3000L : duration;
        // Unlike the other boolean bits, bit 0x4000 forces false, so reverse defaults to off.
        boolean reverseValue = (defaultsMask & 0x4000) != 0 ? false : reverse;
        boolean visibleValue = (defaultsMask & 0x8000) != 0 ? true : visible;
        // Both bitmaps and the formatter are stored as passed.
        this.foregroundBitmap = foregroundBitmap;
        this.backgroundBitmap = backgroundBitmap;
        this.strokeWidth = strokeWidthValue;
        this.color = colorValue;
        this.radius = radiusValue;
        this.shadowColor = shadowColorValue;
        this.formatter = formatter;
        this.size = sizeValue;
        this.textSize = textSizeValue;
        this.textColor = textColorValue;
        this.spacing = spacingValue;
        this.autoPlay = autoPlayValue;
        this.loop = loopValue;
        this.duration = durationValue;
        this.reverse = reverseValue;
        this.visible = visibleValue;
    }
}
