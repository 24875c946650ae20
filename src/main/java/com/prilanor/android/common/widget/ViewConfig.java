package com.prilanor.android.common.widget;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * Plain holder of display settings; visible defaults to true and clickable to false.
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
