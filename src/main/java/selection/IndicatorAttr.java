package selection;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * The tab strip's indicator: its size (width -1 = as wide as the tab), margins, colour and shadow.
 */
public final class IndicatorAttr {
    public int width = -1;
    public int height = (int) (2 * Resources.getSystem().getDisplayMetrics().density);
    public int radius;
    public int marginTop;
    public int marginBottom;
    public int color = Color.rgb(0xFF, 0x40, 0x50);
    public int shadowX;
    public int shadowY;
    public int shadowRadius;
    public int shadowColor = Color.TRANSPARENT;
}
