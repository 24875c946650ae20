/*
 * A RelativeLayout title bar with back, title and options text views inflated from a layout, plus
 * an optional one-pixel bottom line. The constructor reads styled attributes, applies the major
 * color (which picks light or dark default icons from its brightness), then XML drawables, texts
 * and visibility flags, with later steps overriding earlier ones. One listener handles all three
 * clicks: back calls the Activity's onBackPressed unless a ready callback is set, title calls
 * onCancel and options calls onConfirm. statusBarHeight is static and shared by every instance.
 */
package com.prilanor.android.view.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.prilanor.android.view.common.R;
import com.prilanor.android.view.common.ViewUtils;

import app.util.DeviceUtils;

import app.toast.ToastCallback;

import ui.ViewInflater;

public class TitleBar extends RelativeLayout {

    public TextView backView;
    public TextView optionsView;
    public TextView titleView;
    public View bottomDecor;

    /**
     * Null means setMajorColor supplies a default icon; setBack and setOptions store whatever they
     * are given, including null.
     */
    public Drawable backDrawable;
    public Drawable optionsDrawable;

    /**
     * Pixel height from XML, or WRAP_CONTENT as a marker that setLayoutParams turns into 44dp.
     */
    public int barHeight;

    public boolean backable = true;
    public boolean optionsEnabled = false;
    public boolean backgroundEnabled = true;
    public boolean bottomDecorEnabled = true;

    public boolean belowStatus;
    /**
     * Read on the first construction and then shared; 0 marks "not yet read", so a device
     * reporting 0 is queried again by each new bar.
     */
    public static int statusBarHeight;

    /**
     * Optional; when ready it stops back clicks from going to onBackPressed, and it receives title
     * and options clicks.
     */
    public ToastCallback callback;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (0 == statusBarHeight) {
            statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
        }

        // Attaches the inflated children to this view, so the findViewById calls below can find
        // them.
        ViewInflater.inflate(getClass().getSimpleName(), context, R.layout.view_titlebar_layout, this, true);

        backView = findViewById(R.id.tv_back);
        optionsView = findViewById(R.id.tv_options);
        titleView = findViewById(R.id.tv_title);

        BarClickListener listener = new BarClickListener();
        backView.setOnClickListener(listener);
        titleView.setOnClickListener(listener);
        optionsView.setOnClickListener(listener);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // Only resource references are read for back text and title; a literal string in XML
        // yields id 0 and is treated as empty, unlike option_text, which is read with getString.
        int strResId = ta.getResourceId(R.styleable.TitleBar_back_text, 0);
        String backText = strResId > 0 ? context.getString(strResId) : "";

        strResId = ta.getResourceId(R.styleable.TitleBar_title, 0);
        String title = strResId > 0 ? context.getString(strResId): "";

        barHeight = ta.getDimensionPixelSize(R.styleable.TitleBar_bar_height, ViewGroup.LayoutParams.WRAP_CONTENT);

        backable = ta.getBoolean(R.styleable.TitleBar_backable, backable);
        optionsEnabled = ta.getBoolean(R.styleable.TitleBar_options, optionsEnabled);
        String optionsText = ta.getString(R.styleable.TitleBar_option_text);
        belowStatus = ta.getBoolean(R.styleable.TitleBar_below_status, false);

        backDrawable = ta.getDrawable(R.styleable.TitleBar_back_drawable);
        optionsDrawable = ta.getDrawable(R.styleable.TitleBar_option_drawable);
        // Defaults to the inflated title's current text color.
        int color = ta.getColor(R.styleable.TitleBar_major_color, titleView.getCurrentTextColor());

        bottomDecorEnabled = ta.getBoolean(R.styleable.TitleBar_bottom_decor_enable, bottomDecorEnabled);
        // Created even when disabled so setMajorColor can always color it; it joins the layout
        // only when enabled.
        bottomDecor = new View(context);

        if (bottomDecorEnabled) {
            LayoutParams decorLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            decorLp.addRule(ALIGN_PARENT_BOTTOM);
            addView(bottomDecor, decorLp);
        }

        // backDrawable and optionsDrawable already hold the XML values here, so default icons go
        // only to the sides that XML left null.
        setMajorColor(color);

        if (backDrawable != null) {
            // Passing null text clears any back text.
            setBack(backDrawable, null);
        }

        if (optionsDrawable != null) {
            setOptions(optionsDrawable, optionsText);
        }

        titleView.setText(TextUtils.isEmpty(title) ? "" : title);

        // The backable flag overrides the visibility setBack chose above.
        if (backable) {
            backView.setVisibility(View.VISIBLE);
        }
        else {
            backView.setVisibility(View.GONE);
        }

        // A null optionsDrawable here replaces the default options icon from setMajorColor with
        // the placeholder.
        if (!TextUtils.isEmpty(optionsText)) {
            setOptions(optionsDrawable, optionsText);
        }

        // The optionsEnabled flag overrides the visibility setOptions chose above.
        if (optionsEnabled) {
            optionsView.setVisibility(View.VISIBLE);
        }
        else {
            optionsView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(backText)) {
            // The back drawable set from XML above, if any, stays beside the text; without one the
            // placeholder icon replaces the default.
            setBack(backDrawable, backText);
        }

        backgroundEnabled = ta.getBoolean(R.styleable.TitleBar_background_enable, true);
        if (!backgroundEnabled) {
            // The super call clears the background directly, since the override ignores it once
            // backgroundEnabled is false. Every later setBackground call is ignored.
            super.setBackground(null);
        }

        // Recycled last because every attribute read above uses ta.
        ta.recycle();
    }

    /**
     * Storing null stops a later setMajorColor from showing a default icon. The view is hidden
     * only when both drawable and text are empty.
     */
    public void setOptions(Drawable drawable, String text) {
        this.optionsDrawable = drawable;
        optionsView.setText(text == null ? "" : text);
        ViewUtils.setCompoundDrawablesOrPlaceholder(optionsView, drawable, null, null, null);

        if (drawable == null) {
            if (TextUtils.isEmpty(text)) {
                optionsView.setVisibility(GONE);
            }
            else {
                optionsView.setVisibility(VISIBLE);
            }
        }
        else {
            optionsView.setVisibility(VISIBLE);
        }
    }

    public TextView getBack() {
        return backView;
    }

    /**
     * Default color of the title's color list, which setMajorColor sets on all three text views.
     */
    public @ColorInt int getMajorColor() {
        return titleView.getTextColors().getDefaultColor();
    }

    public TextView getOptions() {
        return optionsView;
    }

    public TextView getTitle() {
        return titleView;
    }

    /**
     * Same rules as setOptions, applied to the back view.
     */
    public void setBack(Drawable drawable, String text) {
        this.backDrawable = drawable;
        backView.setText(text == null ? "" : text);
        ViewUtils.setCompoundDrawablesOrPlaceholder(backView, drawable, null, null, null);

        if (drawable == null) {
            if (TextUtils.isEmpty(text)) {
                backView.setVisibility(GONE);
            }
            else {
                backView.setVisibility(VISIBLE);
            }
        }
        else {
            backView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // While backgroundEnabled is false, every background passed here is dropped.
        if (backgroundEnabled) {
            super.setBackground(background);
        }
    }

    public void setCallback(ToastCallback callback) {
        this.callback = callback;
    }

    /**
     * belowStatus 时顶部留出状态栏高度; 未指定高度时默认高度为 44dp
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams lp) {
        // belowStatus pushes the bar below the status bar through the top margin, only for
        // margin-capable params.
        if (lp instanceof MarginLayoutParams && belowStatus) {
            ((MarginLayoutParams) lp).topMargin = statusBarHeight;
        }
        // The height is always replaced: WRAP_CONTENT becomes 44dp (132px at density 3) and any
        // explicit barHeight is used as is, so a height in lp never survives.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT == barHeight ? ViewUtils.dpToPx(getContext(), 44) : barHeight;
        super.setLayoutParams(lp);
    }

    public void setMajorColor(@ColorInt int majorColor) {
        this.titleView.setTextColor(majorColor);
        this.optionsView.setTextColor(majorColor);
        this.backView.setTextColor(majorColor);

        float[] hsv = new float[3];
        Color.colorToHSV(majorColor, hsv);

        // HSV value below 0.7 counts as dark and picks the dark icons: white has value 1.0 and
        // gets light ones, #808080 about 0.50 and gets dark ones.
        boolean dark = hsv[2] < 0.7F;

        // setCompoundDrawablesRes fills the other three sides with the placeholder.
        if (backDrawable == null) {
            ViewUtils.setCompoundDrawablesRes(backView, dark ? R.mipmap.view_back_dark : R.mipmap.view_back_light, 0, 0, 0);
        }

        if (optionsDrawable == null) {
            ViewUtils.setCompoundDrawablesRes(optionsView, dark ? R.mipmap.view_options_dark : R.mipmap.view_options_light, 0, 0, 0);
        }

        if (this.bottomDecor != null) {
            this.bottomDecor.setBackgroundColor(majorColor);
        }
    }

    public void setTitle(@StringRes int resid) {
        // Id 0 clears the text but leaves visibility unchanged; a real id also makes the title
        // visible.
        if (resid != 0 ) {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(resid != 0 ? getContext().getText(resid) : "");
    }

    public void setTitle(String title) {
        // Empty or null text leaves visibility as it was.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
        }
        this.titleView.setText(title);
    }

    public class BarClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Without a callback, or with one that is not ready, the Activity goes back only when
            // backable; a ready callback suppresses it. The context is cast to Activity, so it
            // must be one.
            if (v == backView) {
                if (callback == null || !callback.isReady()) {
                    if (backable) {
                        ((Activity)getContext()).onBackPressed();
                    }
                }
            } else if (v == titleView) {
                if (callback != null) {
                    callback.onCancel();
                }
            } else if (v == optionsView) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        }
    }
}
