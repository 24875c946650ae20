/*
 * A vertical LinearLayout that shows an UltraTextView cut to maxCollapsedLines, with a toggle
 * label and icon that animate it between the cut height and the full text height. setText marks a
 * measure as pending, and the next onMeasure while visible measures the text with no line limit
 * and records fullTextHeight. If the text has more lines than the limit, that measure caps the
 * lines, shows the toggles and records the collapsed layout height. A click flips the state and
 * runs ExpandAnimation, which sets the layout height and the text's max height on every frame,
 * then notifies the OnExpandStateChangeListener. Children are looked up by id in onFinishInflate,
 * so the inflated content must contain those ids before any other method runs.
 */
package com.prilanor.android.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ExpandableLayout extends LinearLayout implements View.OnClickListener {
    public UltraTextView textView;
    public TextView toggleView;
    public ImageView toggleIcon;

    /**
     * Measured height of this whole layout in the collapsed state, recorded in onMeasure and used
     * as the end height when collapsing.
     */
    public int expandedHeight;
    /**
     * Height of every text line plus the text view's top and bottom compound padding, measured
     * with no line limit.
     */
    public int fullTextHeight;
    /**
     * Layout height minus text view height, measured after layout; it is subtracted from each
     * animated height to get the text's max height.
     */
    public int verticalOffset;
    public int animDuration;
    public float animAlphaStart;
    public boolean animating;
    /**
     * Starts true and is reset to true by every setText call.
     */
    public boolean collapsed = true;

    public float lineSpacing;
    public int maxCollapsedLines;
    public String expandText;
    public String collapseText;
    public Drawable expandDrawable;
    public Drawable collapseDrawable;
    public Drawable contentBackground;
    /**
     * Set by setText and consumed by the first onMeasure that runs while the layout is not GONE.
     */
    public boolean pendingMeasure;
    /**
     * When true, the first click hides both toggles, so the text can only be expanded; they come
     * back only when a later setText triggers a measure that needs them.
     */
    public boolean justExpandable;
    public boolean textSelectable;
    public int toggleTextColor = Color.BLUE;
    public int contentTextColor = Color.BLACK;
    public int contentTextSize = 20;
    public int toggleTextSize = 18;

    /**
     * 0, 1 and 2 map to start, center and end in onFinishInflate; any other value leaves the
     * container's gravity as inflated.
     */
    public int toggleGravity;

    /**
     * Compared with lineSpacing, so a spacing of 0 keeps the text view's own line spacing.
     */
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    @Nullable
    public CharSequence getText() {
        // Returns an empty string before onFinishInflate has found the text view.
        return textView == null ? "" : textView.getText();
    }

    public UltraTextView getTextView() {
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Both toggles are hidden when the text fits within maxCollapsedLines or after
        // justExpandable hid them, and then a click does nothing.
        if (toggleIcon.getVisibility() != VISIBLE && toggleView.getVisibility() != VISIBLE) {
            return;
        }

        collapsed = !collapsed;
        if (justExpandable) {
            toggleView.setVisibility(GONE);
            toggleIcon.setVisibility(GONE);
        }
        // Labels show the action that is available next, so the collapsed state shows expandText.
        toggleView.setText(collapsed ? expandText : collapseText);
        toggleIcon.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        animating = true;
        Animation animation;
        // Collapsing returns to the recorded collapsed height. Expanding grows by the height the
        // text is missing: with a layout of 400, a text view of 300 and full text of 700, the end
        // height is 400 + 700 - 300 = 800.
        if (collapsed) {
            animation = new ExpandableLayout.ExpandAnimation(this, getHeight(), expandedHeight);
        } else {
            animation = new ExpandableLayout.ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - textView.getHeight());
        }

        // Keeps the last frame applied until onAnimationEnd clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                OnExpandStateChangeListener listener = expandStateListener;
                if (listener != null) {
                    // The second argument means expanded, which is the inverse of collapsed.
                    listener.onExpandStateChanged(textView, !collapsed);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Starts the text faded; applyTransformation raises the alpha back to 1.
                textView.setAlpha(animAlphaStart);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * Moves the given view's height from startHeight to endHeight. On each frame it also caps the
     * outer textView's max height and fades its alpha from animAlphaStart up to 1.
     */
    public final class ExpandAnimation extends Animation {
        public final View view;
        public final int startHeight;
        public final int endHeight;


        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            // The duration is read once, when the animation is built, so a later change to
            // animDuration affects only later clicks.
            setDuration(animDuration);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }


        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear step between the two heights: start 400, end 800 at interpolatedTime 0.25
            // gives 500.
            int newHeight = (int)((float)this.startHeight + (float)(this.endHeight - this.startHeight) * interpolatedTime);
            textView.setMaxHeight(newHeight - verticalOffset);
            // Skipped when the start alpha is exactly 1, because the alpha would not change.
            if(Float.compare(animAlphaStart, 1.f) != 0) {
                textView.setAlpha(animAlphaStart + (1.f - animAlphaStart) * interpolatedTime);
            }

            // The layout params are changed in place, and requestLayout makes the new height take
            // effect on the next layout pass.
            ViewGroup.LayoutParams lp = this.view.getLayoutParams();
            lp.height = newHeight;
            this.view.requestLayout();
        }
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public ExpandableLayout.OnExpandStateChangeListener expandStateListener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults used when an attribute is missing: 8 collapsed lines, 300 ms duration and a
        // start alpha of 0.7.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        this.maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
        this.animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, 300);
        this.animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
        this.lineSpacing = typedArray.getDimension(R.styleable.ExpandableTextView_lineSpacing, 0);

        this.expandText = typedArray.getString(R.styleable.ExpandableTextView_expandText);
        this.collapseText = typedArray.getString(R.styleable.ExpandableTextView_collapseText);
        // Falls back to the library's own strings when the XML gives no labels.
        if(this.expandText == null) {
            this.expandText = getContext().getApplicationContext().getString(R.string.text_expand);
        }

        if(this.collapseText == null) {
            this.collapseText = getContext().getApplicationContext().getString(R.string.text_collapse);
        }
        this.expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        this.collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

        if (this.expandDrawable == null) {
            this.expandDrawable = loadDrawable(this.getContext(), R.mipmap.text_expand);
        }

        if (this.collapseDrawable == null) {
            this.collapseDrawable = loadDrawable(this.getContext(), R.mipmap.text_collapse);
        }

        this.contentBackground = typedArray.getDrawable(R.styleable.ExpandableTextView_contentBackground);
        if(contentBackground == null) {
            this.contentBackground = loadDrawable(this.getContext(), R.drawable.view_white_gray_bg);
        }

        // Each of these falls back to the field's initial value when the attribute is absent.
        this.toggleGravity = typedArray.getInt(R.styleable.ExpandableTextView_collapseExpandGravity, this.toggleGravity);
        this.contentTextColor = typedArray.getColor(R.styleable.ExpandableTextView_contentTextColor, this.contentTextColor);
        this.contentTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandableTextView_contentTextSize, this.contentTextSize);
        this.toggleTextColor = typedArray.getColor(R.styleable.ExpandableTextView_collapseExpandTextColor, toggleTextColor);
        this.toggleTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandableTextView_collapseExpandTextSize, toggleTextSize);
        this.textSelectable = typedArray.getBoolean(R.styleable.ExpandableTextView_textSelectable, textSelectable);
        this.justExpandable = typedArray.getBoolean(R.styleable.ExpandableTextView_justExpandable, justExpandable);
        typedArray.recycle();
        this.setOrientation(VERTICAL);
        // Starts hidden; setText makes it visible only for non-empty text.
        this.setVisibility(View.GONE);
    }

    @TargetApi(21)
    public static Drawable loadDrawable(@NonNull Context context, @DrawableRes int id) {
        // The two-argument getDrawable that takes a theme needs API 21.
        return context.getResources().getDrawable(id, context.getTheme());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.textView = this.findViewById(R.id.text_expandable_text);
        this.toggleView = this.findViewById(R.id.text_expand_collapse);
        this.toggleView.setText(this.collapsed ? this.expandText : this.collapseText);
        this.toggleView.setOnClickListener(this);
        this.toggleIcon = this.findViewById(R.id.text_expand_collapse_icon);
        this.toggleIcon.setImageDrawable(this.collapsed ? this.expandDrawable : this.collapseDrawable);
        this.toggleIcon.setOnClickListener(this);
        // The cast needs the toggle container's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewGroup) this.findViewById(R.id.text_expand_collapse_container)).getLayoutParams();
        switch (this.toggleGravity) {
            case 0:
                layoutParams.gravity = Gravity.START;
                break;
            case 1:
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                layoutParams.gravity = Gravity.END;
                break;
        }

        this.textView.setTextColor(contentTextColor);
        // Pixel units, because the size came from getDimensionPixelSize or is the 20 px default.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);


        this.textView.setBackground(contentBackground);

        this.toggleView.setTextColor(toggleTextColor);
        this.toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toggleTextSize);

        this.textView.setTextIsSelectable(textSelectable);
        // Spacing is applied only when it is not 0; setLineSpacing applies any value.
        if (this.lineSpacing != DEFAULT_STATE) {
            this.textView.setLineSpacing(lineSpacing, 1.0F);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the animation runs, touches go to this layout and not to its children, so the
        // toggles cannot be clicked again in the middle of an animation.
        return animating;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pendingMeasure && getVisibility() != View.GONE) {
            pendingMeasure = false;
            toggleView.setVisibility(GONE);
            toggleIcon.setVisibility(GONE);
            // Removes the line limit so the first measure counts every line of the text.
            textView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Text that fits stays uncapped with the toggles hidden, and pendingMeasure is already
            // cleared, so no further check runs until the next setText.
            if (textView.getLineCount() <= maxCollapsedLines) {
                return;
            }
            android.text.Layout layout = textView.getLayout();
            // getLineTop at the line count gives the bottom of the last line: 10 lines of 40 px
            // gives 400, and with 16 px of padding fullTextHeight is 416.
            int textHeightWithoutPadding = layout.getLineTop(textView.getLineCount());
            int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
            fullTextHeight = textHeightWithoutPadding + padding;
            // If the state is already expanded, the full text stays uncapped and only the toggles
            // are shown.
            if (collapsed) {
                textView.setMaxLines(maxCollapsedLines);
            }
            toggleView.setVisibility(VISIBLE);
            toggleIcon.setVisibility(VISIBLE);

            // Measures again because the line cap and the visible toggles both change the size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (collapsed) {
                // space below the text, applied when animating the text's max height
                textView.post(() -> verticalOffset = getHeight() - textView.getHeight());
                expandedHeight = getMeasuredHeight();
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Changes the state without animating: it updates the labels, drops any running or
     * filled-after animation and lets the layout wrap its content again, not the height the
     * animation left.
     */
    public void setExpand(boolean expend) {
        this.collapsed = !expend;
        this.clearAnimation();
        this.toggleView.setText(this.collapsed ? this.expandText : this.collapseText);
        this.toggleIcon.setImageDrawable(this.collapsed ? this.expandDrawable : this.collapseDrawable);
        // Needs layout params, so the view must already have a parent.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.requestLayout();
    }

    /**
     * Stores the value so it survives until onFinishInflate if the text view has not been found
     * yet.
     */
    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        if (this.textView != null) {
            this.textView.setLineSpacing(lineSpacing, 1.0F);
        }
    }

    public void setOnExpandStateChangeListener(@Nullable ExpandableLayout.OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            // A horizontal orientation is rejected, and this includes any attempt from XML
            // attributes during inflation.
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        } else {
            super.setOrientation(orientation);
        }
    }

    /**
     * Fully resets the widget: the next visible measure recomputes heights, and the text starts
     * collapsed. Null or empty text hides the layout, so the pending measure waits until the
     * layout is visible.
     */
    public void setText(@Nullable CharSequence text) {
        pendingMeasure = true;
        textView.setText(text);
        collapsed = true;
        this.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        this.clearAnimation();
        this.toggleView.setText(this.collapsed ? this.expandText : this.collapseText);
        this.toggleIcon.setImageDrawable(this.collapsed ? this.expandDrawable : this.collapseDrawable);
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.requestLayout();
    }
}
