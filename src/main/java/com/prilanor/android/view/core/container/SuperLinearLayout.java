/*
 * A LinearLayout whose measuring, padding, touch handling and drawing are handed to a
 * CornerClipper, with a RotateAnimator updated after each clipped draw. Since those overrides
 * forward to the helper, the ClipHost callbacks are the helper's only route to the LinearLayout
 * implementations without recursion. Clicking toggles the checked state when auto-check is on, and
 * when recursive checking applies, the new state is copied to Checkable children and reflected in
 * the drawable state.
 */
package com.prilanor.android.view.core.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.prilanor.android.view.core.R;

import check.AutoCheckView;

public class SuperLinearLayout extends LinearLayout implements AutoCheckView , CornerClipper.ClipHost {
    /**
     * Value 1 forces propagation to children, a negative value (default -1) defers to
     * ViewRects.isParentIdle(this), and anything else disables it.
     */
    public int checkRecursive = -1;
    /**
     * Controls click toggling in performClick, not propagation to children.
     */
    public boolean autoCheckEnabled = true;
    public boolean checked;
    /**
     * Assigned after the LinearLayout constructor returns, so it is null for any callback made
     * during that constructor.
     */
    public CornerClipper layoutHelper = new CornerClipper(this);
    public RotateAnimator smoothRotator = new RotateAnimator(this, false);

    public SuperLinearLayout(Context context , AttributeSet attrs) {
        super(context , attrs);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SuperLinearLayout);
        // Missing attributes leave the defaults: true, false and -1.
        autoCheckEnabled = styledAttrs.getBoolean(R.styleable.SuperLinearLayout_sll_auto_check, autoCheckEnabled);
        checked = styledAttrs.getBoolean(R.styleable.SuperLinearLayout_sll_checked, checked);
        checkRecursive = styledAttrs.getInt(R.styleable.SuperLinearLayout_sll_check_recursive, checkRecursive);

        // The corner helper must run before recycle, as it reads this TypedArray; the rotator reads SuperFrameLayout's.
        layoutHelper.loadAttributes(styledAttrs);
        smoothRotator.loadAttributes(context, attrs);

        styledAttrs.recycle();

        // Ensures the overridden draw runs instead of being skipped for dispatchDraw, the
        // ViewGroup default.
        setWillNotDraw(false);
        setAutoCheck(autoCheckEnabled);
    }

    @Override
    public boolean onHandleTouch(MotionEvent event) {
        // Framework touch handling for the helper, reached here without recursion.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isAutoCheckEnabled() {
        return checkRecursive == 1 || (checkRecursive < 0 && ViewRects.isParentIdle(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatch goes to the helper; onInterceptTouch gives it the framework dispatch.
        return layoutHelper.interceptTouch(ev);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        // super.draw is not called here; drawContent exposes it to the helper.
        layoutHelper.drawClipped(canvas);
        smoothRotator.updateRotation(canvas);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.draw(canvas);
    }

    @SuppressLint("WrongCall")
    @Override
    public void measureView(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper calls this to reach LinearLayout measuring, as onMeasure forwards to the
        // helper.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getAspectRatio() {
        return layoutHelper.aspectRatio;
    }

    public int getCorner() {
        return layoutHelper.radius;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        // Runs the framework dispatchTouchEvent, whatever the name suggests; onDispatchTouch runs
        // interception.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onDispatchTouch(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void layoutView(int left , int top, int right, int bottom) {
        // Real padding path; calling setPadding here would loop back into the helper.
        super.setPadding(left,top,right,bottom);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper gets true on attach and false on detach.
        layoutHelper.notifyCallbacks(true);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One spare entry holds the checked state merged in below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        layoutHelper.notifyCallbacks(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return layoutHelper.dispatchTouch(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layoutHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return layoutHelper.handleTouch(event);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children that follow this parent's checked state stop toggling themselves on click, when
        // they are layouts of these classes.
        if (isAutoCheckEnabled() && child instanceof AutoCheckView) {
            ((AutoCheckView) child).setAutoCheck(false);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Null only if called before the field initializers run, during the superclass
        // constructor.
        if (null != smoothRotator) {
            smoothRotator.onVisibilityChanged(visibility);
        }
        if (null != layoutHelper) {
            layoutHelper.notifyVisibility(changedView, visibility);
        }
    }

    @Override
    public boolean performClick() {
        // Flipping before super.performClick lets click listeners read the new state.
        if (autoCheckEnabled) {
            toggle();
        }
        return super.performClick();
    }

    /**
     * 支持一下宽高比例
     * <ul>
     * <li>1x1</li>
     * <li>3x4</li>
     * <li>4x3</li>
     * <li>16x9</li>
     * <li>9x16</li>
     * </ul>
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        layoutHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    /**
     * 支持自定义宽高比例
     */
    public void setAspectRatio(float aspectRatio) {
        // Stored directly on the helper, unlike the enum overload; requestLayout applies it.
        layoutHelper.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void setAutoCheck(boolean enabled) {
        autoCheckEnabled = enabled;
    }

    @Override
    public void setChecked(boolean check) {
        // Only a real change passes the XOR, so repeated calls with the same state skip children
        // and the drawable refresh.
        if (check ^ checked) {
            checked = !checked;
            if (isAutoCheckEnabled()) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof Checkable) {
                        ((Checkable) child).setChecked(check);
                    }
                }
            }
            refreshDrawableState();
        }
    }

    /**
     * 是否顺时针旋转
     */
    public void setClockwise(boolean isClockwise) {
        smoothRotator.clockwise = isClockwise;
    }

    /**
     * 角落裁剪半径
     */
    public void setCorner(int radius) {
        layoutHelper.radius = radius;
        requestLayout();
    }

    /**
     * provide interface for setting duration
     */
    public void setDuration(int duration) {
        smoothRotator.duration = duration;
    }

    public void setFitSystemBar(boolean fit) {
        layoutHelper.setFitSystemBar(fit);
    }

    /**
     * provide interface for setting intervalDegree
     */
    public void setIntervalDegree(float degree) {
        smoothRotator.degreeStep = degree;
    }

    /**
     * provide interface for setting intervalTime
     */
    public void setIntervalTime(int time) {
        smoothRotator.interval = time;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The helper receives the values and can apply them through layoutView.
        layoutHelper.applyInsets(left, top, right, bottom);
    }

    /**
     * 是否平滑旋转
     */
    public void setSmooth(boolean isSmooth) {
        // Stored on the rotator only; nothing is invalidated here.
        smoothRotator.smooth = isSmooth;
    }

    /**
     * 是否响应触摸
     */
    public void setTouchable(boolean touchable) {
        layoutHelper.touchable = touchable;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }
}
