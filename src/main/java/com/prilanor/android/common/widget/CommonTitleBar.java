/*
 * A deprecated RelativeLayout title bar. It inflates a layout that holds back, title and option
 * text views, a debug text, a divider line, and center and right containers. The constructor reads
 * styleable attributes into fields and applies them through applyTitleStyle and updateDriverLine;
 * it uses a white background when none is set. Each divider setter updates its field and then
 * calls updateDriverLine, which reapplies all divider state. A back click calls
 * Activity.onBackPressed unless the Callback intercepts it, and an option click goes to the
 * Callback.
 */
package com.prilanor.android.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.prilanor.android.common.common.R;
import com.prilanor.android.text.TextLimitUtils;
import com.prilanor.android.view.common.ViewUtils;

import ui.ViewInflater;

@Deprecated
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    public Callback callback;
    public TextView debugInfo;
    public TextView leftBack;
    public TextView mainTitle;
    public TextView rightOption;
    public String mainTitleText;
    /**
     * -1 marks a color, size, height or padding as unset; the code that applies these values skips
     * -1 or turns it into 0.
     */
    public int mainTitleColor = -1;
    public int mainTitleSize = -1;
    public boolean mainTitleBold;
    public int backColor = -1;
    public int backSize = -1;
    public boolean backBold;
    public String backTitleText;
    public int optionColor = -1;
    public int optionSize = -1;
    public boolean optionBold;
    public String optionTitleText;
    public boolean driverLineVisible = true;
    public int driverLineHeight = -1;
    public int driverLineColor = -1;
    public int driverLinePaddingLeft = -1;
    public int driverLinePaddingRight = -1;
    public View driverLine;
    public FrameLayout centerContainer;
    public LinearLayout rightContainer;
    /**
     * When true, titles from XML and from setTitle(String) go through
     * TextLimitUtils.truncateByWeight.
     */
    public boolean mainTitleLimit = true;

    /**
     * onOptionClick in this base class executes throw null, which throws a NullPointerException. A
     * Callback used with a clickable option therefore has to override it.
     */
    public static class Callback {
        public void onOptionClick() {
            throw null;
        }

        /**
         * Returning true stops the back click from calling onBackPressed.
         */
        public boolean interceptBack() {
            return false;
        }
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewInflater.inflate(getClass().getSimpleName(), context, R.layout.dp_action_title_bar, CommonTitleBar.this, true);
        this.debugInfo = findViewById(R.id.tv_title_debug_url);
        this.leftBack = findViewById(R.id.tv_back);
        this.rightOption = findViewById(R.id.tv_options);
        this.mainTitle = findViewById(R.id.tv_title);
        this.driverLine = findViewById(R.id.view_title_bar_driver_line);
        this.centerContainer = findViewById(R.id.fl_center_container);
        this.rightContainer = findViewById(R.id.fl_right_container);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        mainTitleText = typedArray.getString(R.styleable.CommonTitleBar_main_title_text);
        // When the attribute is absent, the default is the view's current text color, so the
        // unconditional setTextColor in applyTitleStyle keeps the layout's color.
        mainTitleColor = typedArray.getColor(R.styleable.CommonTitleBar_main_title_color, mainTitle.getTextColors().getDefaultColor());
        mainTitleBold = typedArray.getBoolean(R.styleable.CommonTitleBar_main_title_bold, false);
        // The default of -1 survives when the attribute is absent, and applyTitleStyle then leaves
        // the layout's size alone.
        mainTitleSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_main_title_size, mainTitleSize);
        mainTitleLimit = typedArray.getBoolean(R.styleable.CommonTitleBar_main_title_limit, mainTitleLimit);
        // The maximum is read here only; setTitle(String) always uses 10, whatever this attribute
        // says.
        int mainTitleMaxLength = typedArray.getInt(R.styleable.CommonTitleBar_main_title_max, 10);
        backTitleText = typedArray.getString(R.styleable.CommonTitleBar_back_title_text);
        backColor = typedArray.getColor(R.styleable.CommonTitleBar_back_color, leftBack.getTextColors().getDefaultColor());
        backBold = typedArray.getBoolean(R.styleable.CommonTitleBar_back_bold, false);
        backSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_back_size, backSize);
        optionTitleText = typedArray.getString(R.styleable.CommonTitleBar_option_title_text);
        optionColor = typedArray.getColor(R.styleable.CommonTitleBar_option_color, rightOption.getTextColors().getDefaultColor());
        optionBold = typedArray.getBoolean(R.styleable.CommonTitleBar_option_bold, false);
        optionSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_option_size, optionSize);
        driverLineVisible = typedArray.getBoolean(R.styleable.CommonTitleBar_driver_line_visible, driverLineVisible);
        driverLineHeight = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_driver_line_height_size, driverLineHeight);
        driverLineColor = typedArray.getColor(R.styleable.CommonTitleBar_driver_line_color, driverLineColor);
        driverLinePaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_driver_line_paddingLeft, driverLinePaddingLeft);
        driverLinePaddingRight = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_driver_line_paddingRight, driverLinePaddingRight);
        typedArray.recycle();

        leftBack.setOnClickListener(this);
        mainTitle.setOnClickListener(this);
        rightOption.setOnClickListener(this);

        // Truncation is applied to the XML title before it is shown; mainTitleText keeps the
        // truncated value.
        if (mainTitleLimit) {
            mainTitleText = TextLimitUtils.truncateByWeight(mainTitleText, mainTitleMaxLength);
        }
        applyTitleStyle(mainTitle, mainTitleText, mainTitleColor, mainTitleSize, mainTitleBold);
        applyTitleStyle(leftBack, backTitleText, backColor, backSize, backBold);
        applyTitleStyle(rightOption, optionTitleText, optionColor, optionSize, optionBold);

        // White is used only when XML gave no background.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        updateDriverLine();
    }

    public void hideRightOption() {
        this.rightOption.setVisibility(GONE);
    }

    /**
     * Empty text leaves the view's current text and visibility unchanged. The size is in pixels,
     * because the constructor reads pixel dimensions.
     */
    public final void applyTitleStyle(TextView textView, String text, int textColor, float textSize, boolean isBold) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
        textView.setTextColor(textColor);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.getPaint().setFakeBoldText(isBold);
    }

    /**
     * All four values are in dp and converted to pixels.
     */
    public void setPaddingDp(View view, int l, int t, int r, int b) {
        view.setPadding(
                ViewUtils.dpToPx(getContext(), l),
                ViewUtils.dpToPx(getContext(), t),
                ViewUtils.dpToPx(getContext(), r),
                ViewUtils.dpToPx(getContext(), b)
        );
    }

    public void showRightOption() {
        this.rightOption.setVisibility(VISIBLE);
    }

    /**
     * Recomputes the divider from its fields. Unset -1 paddings become 0, and the color is applied
     * only when it was set.
     */
    public final void updateDriverLine() {
        driverLine.setVisibility(driverLineVisible ? VISIBLE : GONE);
        if (driverLineColor != -1) {
            driverLine.setBackgroundColor(driverLineColor);
        }
        driverLine.setPadding(driverLinePaddingLeft == -1 ? 0 : driverLinePaddingLeft, 0, driverLinePaddingRight == -1 ? 0 : driverLinePaddingRight, 0);
        // Each call with a positive height posts a new layout change, so repeated setter calls
        // queue repeated updates.
        if (driverLineHeight > 0) {
            // Apply the configured line height once the view is laid out
            driverLine.post(() -> {
                ViewGroup.LayoutParams params = driverLine.getLayoutParams();
                params.height = driverLineHeight;
                driverLine.setLayoutParams(params);
            });
        }
    }

    public TextView getDebugInfo() {
        return debugInfo;
    }

    public TextView getLeftBack() {
        return leftBack;
    }

    public TextView getMainTitle() {
        return mainTitle;
    }

    public TextView getRightOption() {
        return rightOption;
    }

    @Override
    public void onClick(View v) {
        if (v == leftBack) {
            // The back action runs when there is no callback or when interceptBack returns false.
            // It requires the context to be an Activity, because of the cast.
            if (callback == null ? true : !callback.interceptBack()) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (v == mainTitle) {
            if (callback != null) {
            }
        } else if (v == rightOption) {
            if (callback != null) {
                callback.onOptionClick();
            }
        }
    }

    public void setBackTextSize(int size) {
        // Uses the int overload of setTextSize, so size is in sp.
        leftBack.setTextSize(size);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A null view is ignored. Each call adds another child without removing earlier ones, and the
     * main title is hidden.
     */
    public void setCenterContainer(@Nullable View view) {
        if (centerContainer != null && view != null) {
            centerContainer.addView(view);
            centerContainer.setVisibility(VISIBLE);
            if (mainTitle != null) {
                mainTitle.setVisibility(GONE);
            }
        }
    }

    public void setDebugInfoText(String text) {
        // Empty text is ignored, so the previous debug text stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        debugInfo.setText(text);
    }

    public void setDebugInfoVisible(boolean visible) {
        debugInfo.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Takes a color resource id and stores the resolved color int.
     */
    public void setDriverLineColor(@ColorRes int color) {
        driverLineColor = ContextCompat.getColor(getContext(), color);
        updateDriverLine();
    }

    public void setDriverLinePaddingLeft(int driverLinePaddingLeft) {
        this.driverLinePaddingLeft = driverLinePaddingLeft;
        updateDriverLine();
    }

    public void setDriverLinePaddingRight(int driverLinePaddingRight) {
        this.driverLinePaddingRight = driverLinePaddingRight;
        updateDriverLine();
    }

    public void setDriverLineVisible(boolean driverLineVisible) {
        this.driverLineVisible = driverLineVisible;
        updateDriverLine();
    }

    public void setLeftBackColor(@ColorRes int color) {
        // Takes a color resource id, resolves it to a color int and keeps it in backColor.
        backColor = getContext().getResources().getColor(color);
        leftBack.setTextColor(backColor);
    }

    public void setLeftBackDrawablePadding(int pixelSize) {
        leftBack.setCompoundDrawablePadding(pixelSize);
    }

    /**
     * A resource that resolves to a null drawable hides the back view.
     */
    public void setLeftBackDrawble(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        ViewUtils.setCompoundDrawablesOrPlaceholder(leftBack, drawable, null, null, null);
        if (drawable != null) {
            leftBack.setVisibility(VISIBLE);
        } else {
            leftBack.setVisibility(GONE);
        }
    }

    public void setLeftBackPaddingLeft(int left) {
        setPaddingDp(leftBack, left, 0, 0, 0);
    }

    /**
     * Shows the title without truncation and does not update mainTitleText.
     */
    public void setNoLimitTitle(String title) {
        mainTitle.setText(title);
    }

    public void setOptionColor(@ColorRes int color) {
        optionColor = getContext().getResources().getColor(color);
        rightOption.setTextColor(optionColor);
    }

    public void setOptionEnable(boolean enable) {
        rightOption.setEnabled(enable);
    }

    public void setOptionPaddingRight(int right) {
        setPaddingDp(rightOption, 0, 0, right, 0);
    }

    public void setOptionSize(int size) {
        rightOption.setTextSize(size);
    }

    @SuppressLint("ResourceType")
    public void setOptions(@DrawableRes int resId) {
        // A resource id of 0 or less hides the option; a positive id shows it.
        ViewUtils.setCompoundDrawablesRes(rightOption, resId, 0, 0, 0);
        if (resId > 0) {
            showRightOption();
        } else {
            hideRightOption();
        }
    }

    /**
     * A null view is ignored; otherwise the view is added and the text option is hidden.
     */
    public void setRightContainer(@Nullable View view) {
        if (rightContainer != null && view != null) {
            rightContainer.setVisibility(VISIBLE);
            rightContainer.addView(view);
            rightContainer.invalidate();
            if (rightOption != null) {
                rightOption.setVisibility(GONE);
            }
        }
    }

    public void setRightOptDrawablePadding(int pixelSize) {
        rightOption.setCompoundDrawablePadding(pixelSize);
    }

    /**
     * Empty titles are ignored. mainTitleText keeps the full text, while the view shows it
     * truncated to 10 whenever mainTitleLimit is on.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mainTitleText = title;
            title = mainTitleLimit ? TextLimitUtils.truncateByWeight(mainTitleText, 10) : mainTitleText;
            mainTitle.setText(title);
        }
    }

    public void setTitleColor(@ColorRes int color) {
        mainTitleColor = getContext().getResources().getColor(color);
        mainTitle.setTextColor(mainTitleColor);
    }

    public void setTitleSize(int size) {
        // Uses the int overload of setTextSize, so size is in sp.
        mainTitle.setTextSize(size);
    }

    public void setOptions(String option) {
        // Sets the text, then passes null for all four drawables, so a text option replaces an
        // icon option; empty text hides it.
        rightOption.setText(option);
        ViewUtils.setCompoundDrawablesOrPlaceholder(rightOption, null, null, null, null);
        if (!TextUtils.isEmpty(option)) {
            showRightOption();
        } else {
            hideRightOption();
        }
    }

    public void setTitle(@StringRes int title) {
        // A string resource title skips truncation and leaves mainTitleText unchanged.
        mainTitle.setText(title);
    }
}
