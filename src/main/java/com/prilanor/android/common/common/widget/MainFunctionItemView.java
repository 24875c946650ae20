/*
 * A function row preset that adds an arrow, secondary-colored 15dp right text, 15dp left text with
 * a 22dp icon margin and a hidden divider. Its selector background is replaced by backgroundRes
 * when that attribute is set.
 */
package com.prilanor.android.common.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.common.ViewUtils;

public class MainFunctionItemView extends CommonFunctionItemView {

    public MainFunctionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyStyle() {
        setRightDrawableRes(R.drawable.ic_setting_arrow);
        setRightTextColor(R.color.app_font_secondary_desc_color);
        setRightIconPadding(ViewUtils.dpToPx(getContext(), 19));
        setRightNamePadding(ViewUtils.dpToPx(getContext(), 16));
        setRightTextSize(ViewUtils.dpToPx(getContext(), 15));

        int padding = ViewUtils.dpToPx(getContext(), 22);
        // The left icon's layout params are changed in place. No layout is requested on the icon
        // itself.
        LayoutParams lp = (LayoutParams)ivLeftIcon.getLayoutParams();
        lp.setMargins(padding, 0, 0, 0);
        tvRightName.requestLayout();
        setLeftTextSize(ViewUtils.dpToPx(getContext(), 15));
        setLeftTextColor(R.color.app_font_normal_color);
        // A width and height of 0 survive the constructor's -1 checks, so the divider is laid out
        // at 0x0.
        driverLineWidth = 0;
        driverLineHeight = 0;

        // DEFAULT_RES (0) means no backgroundResource attribute was given, so the white/gray
        // selector is used.
        if (backgroundRes == DEFAULT_RES) {
            setBackgroundResource(R.drawable.selector_white_gray);
        } else {
            setBackgroundResource(backgroundRes);
        }
    }
}
