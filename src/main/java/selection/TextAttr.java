/*
 * Holds the settings for the tab strip's title text, filled with defaults. The pixel sizes are
 * computed once from the system display metrics, not from an Activity's resources.
 */
package selection;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The tab strip's title text: sizes and colours (selected -1/-2 = same as default), bold, padding,
 * margins and shadow.
 */
public final class TextAttr {
    /**
     * This is 15 scaled pixels. With a scaledDensity of 2 it becomes 30 px, and the int cast drops
     * any fraction.
     */
    public int textSizeDefault = (int) (15 * Resources.getSystem().getDisplayMetrics().scaledDensity);
    public int textSizeSelected = -1;
    public int colorDefault = Color.rgb(0x66, 0x66, 0x66);
    public int colorSelected = Color.rgb(0x22, 0x22, 0x22);
    public boolean boldSelected = true;
    public int paddingHorizontal = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
    public int marginTop;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public int shadowX;
    public int shadowY;
    public int shadowRadius;
    public int shadowColor = Color.TRANSPARENT;
    public Typeface typeface = Typeface.DEFAULT;
}
