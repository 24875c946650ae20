/*
 * Holds dot-indicator settings; set bits 1, 2, 4 and 8 of defaultsMask replace color, size, alpha
 * and enabled with defaults -1, 50, 0.75 and true.
 */
package editor;

public final class IndicatorStyle {

    public int color;

    public float size;

    public float alpha;

    public boolean enabled;

    public IndicatorStyle(int color, float size, float alpha, boolean enabled, int defaultsMask) {
        int colorValue = (defaultsMask & 1) != 0 ? -1 : color;
        float sizeValue = (defaultsMask & 2) != 0 ? 50.0F : size;
        float alphaValue = (defaultsMask & 4) != 0 ? 0.75F : alpha;
        boolean enabledValue = (defaultsMask & 8) != 0 ? true : enabled;
        this.color = colorValue;
        this.size = sizeValue;
        this.alpha = alphaValue;
        this.enabled = enabledValue;
    }
}
