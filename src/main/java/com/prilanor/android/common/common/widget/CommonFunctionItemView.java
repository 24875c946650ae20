/*
 * Builds one settings-style row: a left icon and name, a right name with a trailing drawable, a
 * red hint badge and a bottom divider. The constructor reads XML attributes into public fields,
 * inflates the row layout and calls the applyStyle hook. It then applies the attribute values.
 * Subclasses set defaults in applyStyle. The setters that use post() apply their change only once
 * the UI message queue runs, which is after the constructor has finished.
 */
package com.prilanor.android.common.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.common.ViewUtils;

public class CommonFunctionItemView extends RelativeLayout {

    /**
     * 字体颜色，字体大小,文字图片资源，下划线是否显示
     */
    public ImageView ivLeftIcon;
    public TextView tvLeftName;
    public TextView tvRightName;
    public TextView tvRightRedHint;
    public View dividerView;
    public String leftName;
    public String rightName;
    public int leftTextColor;
    public int leftTextSize;
    public int rightTextColor;
    public int rightTextSize;
    public Drawable leftIcon;
    public int rightDrawableRes;
    /**
     * Starts at -1, which is ViewGroup.LayoutParams.MATCH_PARENT, so a divider with no width
     * attribute spans the row.
     */
    public int driverLineWidth = -1;
    public int driverLineHeight = -1;
    public int driverLineLeftPadding;
    public int driverLineRightPadding;
    public boolean hideBottom;
    public boolean hideNextBtn;
    public int backgroundRes = 0;

    /**
     * A value of 0 for backgroundRes means no backgroundResource attribute was given, because
     * getResourceId returns that default.
     */
    public final static int DEFAULT_RES;

    static {
        DEFAULT_RES = 0;
    }

    public CommonFunctionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFunctionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each color or size attribute that is not present is read as -1. The code below treats -1
        // as "leave the layout's own value".
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonFunctionItemView, 0, 0);
        leftTextColor = a.getColor(R.styleable.CommonFunctionItemView_left_text_color, -1);
        leftTextSize = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_left_text_size, -1);
        rightTextColor = a.getColor(R.styleable.CommonFunctionItemView_right_text_color, -1);
        rightTextSize = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_right_text_size, -1);
        driverLineWidth = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_driver_line_width, -1);
        driverLineHeight = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_driver_line_height, -1);
        driverLineLeftPadding = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_driver_line_left_padding, 0);
        driverLineRightPadding = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_driver_line_right_padding, 0);
        leftName = a.getString(R.styleable.CommonFunctionItemView_left_text_name);
        rightName = a.getString(R.styleable.CommonFunctionItemView_rightName);
        leftIcon = a.getDrawable(R.styleable.CommonFunctionItemView_leftIcon);
        hideBottom = a.getBoolean(R.styleable.CommonFunctionItemView_hideBottom, false);
        hideNextBtn = a.getBoolean(R.styleable.CommonFunctionItemView_hideNextBtn, false);
        backgroundRes = a.getResourceId(R.styleable.CommonFunctionItemView_backgroundResource, 0);
        // Recycling must come after the last read, because the TypedArray cannot be used once it
        // is recycled.
        a.recycle();
        // Inflating with this as the root attaches the row's children to this view, so the
        // findViewById calls below find them.
        RelativeLayout.inflate(getContext(), R.layout.layout_function_item, this);
        // This default background is set before applyStyle, so a subclass that sets its own
        // background in applyStyle replaces it.
        this.setBackgroundResource(R.drawable.bg_item_white_gray_selector);
        ivLeftIcon = findViewById(R.id.iv_left_fuction_icon);
        tvLeftName = findViewById(R.id.iv_left_fuction_name);
        tvRightName = findViewById(R.id.tv_right_fuction_name);
        dividerView = findViewById(R.id.divide_small_bottom_v);
        tvRightRedHint = findViewById(R.id.tv_right_red_hint);

        // The hook runs after the child views are found but before the attribute values are
        // applied. A subclass can change fields such as driverLineWidth here and the divider code
        // below uses the new values. Its post-based setters run later still and override the
        // attribute-based text color and size.
        applyStyle();

        if (leftTextColor != -1) {
            tvLeftName.setTextColor(leftTextColor);
        }

        if (leftTextSize != -1) {
            tvLeftName.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }

        // The icon is only made visible when the leftIcon attribute is present. Otherwise its
        // visibility stays whatever the layout declares.
        if (leftIcon != null) {
            ivLeftIcon.setBackground(leftIcon);
            ivLeftIcon.setVisibility(View.VISIBLE);
        }

        if (rightTextColor != -1) {
            tvRightName.setTextColor(rightTextColor);
        }

        if (rightTextSize != -1) {
            tvRightName.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        driverLineWidth = driverLineWidth == -1 ? -1 : driverLineWidth;
        // A height of -1 falls back to about 0.6dp converted to pixels. If a subclass set both
        // sizes to 0 in applyStyle, then 0 is kept and the divider is laid out at 0x0.
        driverLineHeight = driverLineHeight == -1 ? ViewUtils.dpToPx(getContext(), (float) 0.6) : driverLineHeight;
        // The margins stand in for padding, so the left and right attributes inset the divider
        // horizontally.
        ViewGroup.LayoutParams olp = new LinearLayout.LayoutParams(driverLineWidth, driverLineHeight);
        ((LinearLayout.LayoutParams) olp).setMargins(driverLineLeftPadding, 0, driverLineRightPadding, 0);
        dividerView.setLayoutParams(olp);
        dividerView.setVisibility(hideBottom ? View.GONE : View.VISIBLE);

        // An empty or missing name keeps the text from the layout.
        if (!TextUtils.isEmpty(leftName))
            tvLeftName.setText(leftName);
        if (!TextUtils.isEmpty(rightName))
            tvRightName.setText(rightName);

        // This runs after applyStyle, so hideNextBtn also removes a trailing drawable that a
        // subclass added there.
        if (hideNextBtn && tvRightName != null) {
            tvRightName.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * This is an empty hook for subclasses. It is called from the constructor, so subclass fields
     * declared with initializers are not yet set when it runs.
     */
    public void applyStyle() {

    }

    /**
     * The parameter is a color resource id, which is resolved to a color int before it is applied.
     */
    public void setDriverLineColor(@ColorRes int color) {
        if (dividerView != null)
            dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * This sets the icon as the view's background, as the constructor does. It does not change the
     * icon's visibility, so an icon hidden in the layout stays hidden.
     */
    public void setLeftIcon(@DrawableRes int leftDrawableRes) {
        this.leftIcon = ResourcesCompat.getDrawable(getResources(), leftDrawableRes, null);
        this.post(() -> ivLeftIcon.setBackground(leftIcon));
    }

    /**
     * The value is used as a left margin in pixels, so callers must convert from dp first.
     */
    public void setLeftNamePadding(int dp) {
        ((LayoutParams) tvLeftName.getLayoutParams()).setMargins(dp, 0, 0, 0);
        tvLeftName.requestLayout();
    }

    /**
     * The resolved color is stored in the field at once. The text view is only updated when the
     * posted runnable runs.
     */
    public void setLeftTextColor(@ColorRes int leftTextColor) {
        this.leftTextColor = getContext().getResources().getColor(leftTextColor);
        this.post(() -> tvLeftName.setTextColor(getContext().getResources().getColor(leftTextColor)));
    }

    public void setLeftTextSize(int leftTextSize) {
        this.leftTextSize = leftTextSize;
        // The runnable reads the field when it runs, so a later call before then wins.
        this.post(() -> tvLeftName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.leftTextSize));
    }

    public void setRightDrawableRes(@DrawableRes int rightDrawableRes) {
        this.rightDrawableRes = rightDrawableRes;
        if (tvRightName != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), rightDrawableRes);
            if (drawable != null) {
                // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to
                // the drawable's minimum size. Without them the arrow would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRightName.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * This is a right margin in pixels on the right name view, not padding inside the icon.
     */
    public void setRightIconPadding(int dp) {
        ((LayoutParams) tvRightName.getLayoutParams()).setMargins(0, 0, dp, 0);
        tvRightName.requestLayout();
    }

    public void setRightName(String rightName) {
        if (tvRightName != null) {
            // The field is only updated when the view exists, so the stored name and the shown
            // text stay in step.
            this.rightName = rightName;
            tvRightName.setText(rightName);
        }
    }

    public void setRightNamePadding(int dp) {
        // Sets the gap in pixels between the right text and its trailing drawable.
        tvRightName.setCompoundDrawablePadding(dp);
    }

    public void setRightTextColor(@ColorRes int rightTextColor) {
        this.rightTextColor = getContext().getResources().getColor(rightTextColor);
        this.post(() -> tvRightName.setTextColor(getContext().getResources().getColor(rightTextColor)));
    }

    public void setRightTextSize(int rightTextSize) {
        this.rightTextSize = rightTextSize;
        this.post(() -> tvRightName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.rightTextSize));
    }

    public void setTvLeftName(String name) {
        if (tvLeftName != null) {
            this.leftName = name;
            tvLeftName.setText(name);
        }
    }

    public void setTvRightRedHint(String redHintNum) {
        // A null or empty value returns early without hiding the badge, so an earlier hint stays
        // visible.
        if (TextUtils.isEmpty(redHintNum)) return;
        tvRightRedHint.setVisibility(VISIBLE);
        tvRightRedHint.setText(redHintNum);
    }
}
