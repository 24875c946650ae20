/*
 * Styles a range of text with a fixed colour and no underline when drawn, and with the given text
 * size when measured.
 */
package app.ui2;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextStyleSpan extends MetricAffectingSpan {

    /**
     * Read only by updateMeasureState, which sets it as the paint's text size.
     */
    public final float size;
    public final int color;

    public TextStyleSpan(float size, int color) {
        this.size = size;
        this.color = color;
    }

    @Override
    public void updateDrawState(@Nullable TextPaint tp) {
        if (tp == null) {
            return;
        }
        // The colour applies only while drawing; measuring leaves colour alone.
        tp.setColor(color);
        tp.setTextSize(tp.getTextSize());
        tp.setUnderlineText(false);
    }

    @Override
    public void updateMeasureState(@NotNull TextPaint p) {
        p.setTextSize(size);
    }

}
