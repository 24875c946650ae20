/*
 * Draws an ImageSpan's drawable centred on the midpoint of the font's ascent and descent, not
 * resting on the baseline.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY;

        // Example: baseline y=100, ascent -20, descent 6 gives a midpoint of 100 + (-14)/2 = 93. A
        // drawable whose bounds.bottom is 20 starts at 93 - 10 = 83 and ends at 103. Its bounds
        // top is taken as 0.
        transY = y + (fm.descent + fm.ascent) / 2 - b.getBounds().bottom / 2;

        // save/restore keeps the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
