/*
 * Styles the tab titles. updateTabStyles sets size, shadow, colour, typeface and scale for every
 * tab according to the selected index. onPageScrolled blends the colours of two adjacent titles
 * while the pager moves between them. TabLayoutTask supplies tabItems and currentPosition, and
 * setCurrentPosition restyles without forcing the selected scale.
 */
package com.prilanor.android.pager.tabstrip;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import selection.TextAttr;

public final class TextStyleUpdater {

    public int currentPosition;

    @NotNull
    public final ArgbEvaluator argbEvaluator;

    @NotNull
    public final TextAttr textAttr;

    @NotNull
    public final CommonTabBasicAttr basicAttr;

    @NotNull
    public final ArrayList<CommonTabItem> tabItems;

    public TextStyleUpdater(@NotNull TextAttr textAttr,
                            @NotNull CommonTabBasicAttr basicAttr) {
        this.textAttr = textAttr;
        this.basicAttr = basicAttr;
        this.argbEvaluator = new ArgbEvaluator();
        this.tabItems = new ArrayList<>();
    }

    /**
     * Without forceScale, unselected tabs reset to scale 1 but the selected tab keeps whatever
     * scale it already has.
     */
    public final void setCurrentPosition(int position) {
        this.currentPosition = position;
        updateTabStyles(this.currentPosition, false);
    }

    /**
     * While the pager moves from position to position + 1, blends the two titles' colours by the
     * offset (the leaving title fades to the default colour, the coming one to the selected one).
     */
    public final void onPageScrolled(int position, float positionOffset) {
        // The last position has no following tab, so there is nothing to blend.
        if (position < 0 || position + 1 >= tabItems.size()) return;
        // Example: offset 0.25 moves the leaving title a quarter of the way from the selected
        // colour to the default colour.
        int from = (int) argbEvaluator.evaluate(positionOffset, textAttr.colorSelected, textAttr.colorDefault);
        int to = (int) argbEvaluator.evaluate(positionOffset, textAttr.colorDefault, textAttr.colorSelected);
        tabItems.get(position).setTextColor(from);
        tabItems.get(position + 1).setTextColor(to);
    }

    /**
     * Scales the whole item, not the text size. requestLayout and invalidate make the change take
     * effect.
     */
    public final void setItemScale(CommonTabItem item, float value) {
        item.setScaleX(value);
        item.setScaleY(value);
        item.requestLayout();
        item.invalidate();
    }

    public final void updateTabStyles(int selectedPosition, boolean forceScale) {
        Iterator<CommonTabItem> iterator = tabItems.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int i = position;
            position++;
            CommonTabItem item = (CommonTabItem) next;

            TextView textView = item.getTitleTxt();
            // Every tab gets the default size in pixels. The selected look comes from scaling the
            // item instead.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textAttr.textSizeDefault);

            float radiusShadow = textAttr.shadowRadius;
            float dxShadow = textAttr.shadowX;
            float dyShadow = textAttr.shadowY;
            int shadowColor = textAttr.shadowColor;
            // A shadow is drawn only with a positive radius and a positive x or y offset. Negative
            // offsets, or radius 2 with offsets 0, clear it.
            if (radiusShadow > 0 && (dxShadow > 0 || dyShadow > 0)) {
                textView.setShadowLayer(radiusShadow, dxShadow , dyShadow , shadowColor);
            } else {
                textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            }

            if (i == selectedPosition) {
                textView.setTextColor(textAttr.colorSelected);
                if (forceScale) {
                    // The float cast applies to the numerator, so the division is not integer
                    // division: 18 over 14 gives about 1.286.
                    setItemScale(item, (float) textAttr.textSizeSelected / textAttr.textSizeDefault);
                }
                textView.setTypeface(textAttr.typeface, textAttr.boldSelected ? Typeface.BOLD : Typeface.NORMAL);
            } else {
                textView.setTextColor(textAttr.colorDefault);
                // Unselected tabs always return to scale 1, undoing any earlier selected scale.
                setItemScale(item,1f);
                textView.setTypeface(textAttr.typeface, Typeface.NORMAL);

            }
        }
    }
}
