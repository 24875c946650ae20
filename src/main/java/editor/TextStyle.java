/*
 * Holds label text settings in public mutable fields. Set bits 1 to 128 of defaultsMask replace
 * color, size, backgroundColor, spacing, width, height, padding and bold with built-in defaults.
 */
package editor;

import android.graphics.Color;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class TextStyle {

    public int color;

    public float size;

    public int backgroundColor;

    public float spacing;

    public float width;

    public float height;

    public float padding;

    public boolean bold;

    @Nullable
    public Function1<? super Long, String> formatter;

    public TextStyle(int color, float size, int backgroundColor, float spacing, float width, float height, float padding, boolean bold, Function1 formatter, int defaultsMask) {
        // Example: mask 6 sets bits 2 and 4, so size becomes 13.0 and backgroundColor the parsed
        // default, while the rest keep their arguments. The 511 passed by StyleConfig covers all
        // eight, and its bit 256 matches none.
        int colorValue = (defaultsMask & 1) != 0 ? Color.parseColor("#666666") : color;
        int backgroundColorValue = (defaultsMask & 4) != 0 ? Color.parseColor("#1A1C1C") : backgroundColor;
        float sizeValue = (defaultsMask & 2) != 0 ? 13.0F : size;
        float spacingValue = (defaultsMask & 8) != 0 ? 13.0F : spacing;
        float widthValue = (defaultsMask & 16) != 0 ? 44.0F : width;
        float heightValue = (defaultsMask & 32) != 0 ? 14.0F : height;
        float paddingValue = (defaultsMask & 64) != 0 ? 16.0F : padding;
        boolean boldValue = (defaultsMask & 128) != 0 ? true : bold;
        this.color = colorValue;
        this.size = sizeValue;
        this.backgroundColor = backgroundColorValue;
        this.spacing = spacingValue;
        this.width = widthValue;
        this.height = heightValue;
        this.padding = paddingValue;
        this.bold = boldValue;
        // The formatter is taken from the argument.
        this.formatter = formatter;
    }
}
