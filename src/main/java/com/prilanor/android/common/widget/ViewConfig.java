package com.prilanor.android.common.widget;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * Plain holder of display settings; visible defaults to true and clickable to false. EmptyView
 * reads backgroundColor as its prompt's text colour, width as the prompt's text size (dip), height
 * as the prompt's top margin, visible as whether the icon shows and clickable as centring the
 * content.
 */
public class ViewConfig {
    @ColorInt
    public int backgroundColor;
    public boolean clickable = false;
    public int height;
    public String hint;
    @DrawableRes
    public int iconRes;
    public int marginBottom;
    public int marginTop;
    public String text;
    public boolean visible = true;
    public int width;
}
