/*
 * A RelativeLayout that keeps a checked state, shows it as a drawable state and can push it to
 * Checkable children. Drawing, measuring, padding and the touch stages go to a CornerClipper, and
 * rotation goes to a RotateAnimator. Each overridden framework entry point forwards to the helper.
 * The ClipHost methods (drawContent, measureView, layoutView and the touch hooks) call
 * RelativeLayout's own super implementations for it. A click toggles the state when autoCheck is
 * set, and isAutoCheckEnabled decides whether children follow.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilanor.android.view.core.R;

import check.AutoCheckView;

/**
 * 可选中（check/checked）的、可圆角裁剪的相对布局
 */
public class SuperRelativeLayout extends RelativeLayout implements AutoCheckView, CornerClipper.ClipHost {

    public CornerClipper layoutHelper = new CornerClipper(this);

    public boolean autoCheck = true;

    public int checkRecursive = -1;

    public RotateAnimator animator = new RotateAnimator(this, false);

    public boolean checked;

    public SuperRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SuperRelativeLayout);

        autoCheck = array.getBoolean(R.styleable.SuperRelativeLayout_srl_auto_check, autoCheck);
        checked = array.getBoolean(R.styleable.SuperRelativeLayout_srl_checked, checked);
        checkRecursive = array.getInt(R.styleable.SuperRelativeLayout_srl_check_recursive, checkRecursive);

        layoutHelper.loadAttributes(array);
        animator.loadAttributes(context, attrs);

        // Recycled only after the corner helper has read its attributes from the array (the rotator reads SuperFrameLayout's).
        array.recycle();

        setWillNotDraw(false);
        setAutoCheck(autoCheck);
    }

    @Override
    public boolean onHandleTouch(MotionEvent event){
        return super.onTouchEvent(event);
    }

    /**
     * 1：总是同步子 View 的选中状态；小于 0：由父容器决定
     */
    @Override
    public boolean isAutoCheckEnabled() {
        // && binds tighter than ||, so this reads "equals 1, or (negative and parent idle)"; 0 and
        // any value above 1 give false, e.g. checkRecursive 2 → false.
        return checkRecursive == 1 || checkRecursive < 0 && ViewRects.isParentIdle(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch dispatch is handed to the helper; onInterceptTouch is the host method that runs
        // RelativeLayout's dispatchTouchEvent.
        return layoutHelper.interceptTouch(event);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        // super.draw is not called here; RelativeLayout's drawing is reached only through
        // drawContent, and the rotation update runs after the clipped drawing on the same canvas.
        layoutHelper.drawClipped(canvas);
        animator.updateRotation(canvas);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    @SuppressLint("WrongCall")
    public void measureView(int widthMeasureSpec, int heightMeasureSpec) {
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
        // The hook names are crossed with the framework ones: this runs super.dispatchTouchEvent,
        // while onDispatchTouch below runs super.onInterceptTouchEvent.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onDispatchTouch(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void layoutView(int left, int top, int right, int bottom) {
        // The public setPadding override goes to the helper's applyInsets, so this hook is the
        // only route here to View.setPadding.
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // true on attach here, false on detach in onDetachedFromWindow.
        layoutHelper.notifyCallbacks(true);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, AutoCheckView.CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        layoutHelper.notifyCallbacks(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return layoutHelper.dispatchTouch(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layoutHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The overridden onTouchEvent goes to the helper; onHandleTouch is the host route to
        // RelativeLayout's own onTouchEvent.
        return layoutHelper.handleTouch(event);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A checkable child added while propagation is on has its own auto-check switched off,
        // leaving its state to this layout's setChecked.
        if (isAutoCheckEnabled() && child instanceof AutoCheckView) {
            ((AutoCheckView) child).setAutoCheck(false);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Null checks are needed because the fields are assigned only after the super constructor
        // returns, so a visibility callback during construction would find them null.
        if (animator != null)
            animator.onVisibilityChanged(visibility);
        if (layoutHelper != null)
            layoutHelper.notifyVisibility(changedView,visibility);
    }

    @Override
    public boolean performClick() {
        if (autoCheck) {
            // toggle runs before super.performClick, so click listeners already see the new state.
            toggle();
        }
        return super.performClick();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        layoutHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    @Override
    public void setChecked(boolean checked) {
        // XOR is true only when the requested value differs, so repeating the current value
        // touches neither children nor drawable state. E.g. checked false, setChecked(true): flips
        // to true, pushes true to each Checkable child if enabled, then refreshes.
        if (checked ^ this.checked){
            this.checked = !this.checked;
            if (isAutoCheckEnabled()) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof Checkable) {
                        ((Checkable) child).setChecked(checked);
                    }
                }
            }
            // refreshDrawableState makes onCreateDrawableState run again, adding or dropping the
            // checked state.
            refreshDrawableState();
        }
    }

    public void setClockwise(boolean clockwise) {
        animator.clockwise = clockwise;
    }

    public void setCorner(int corner) {
        layoutHelper.radius = corner;
        requestLayout();
    }

    public void setDuration(int duration) {
        animator.duration = duration;
    }

    public void setFitSystemBar(boolean fitSystemBar) {
        layoutHelper.setFitSystemBar(fitSystemBar);
    }

    public void setIntervalDegree(float degree) {
        animator.degreeStep = degree;
    }

    public void setIntervalTime(int time) {
        animator.interval = time;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        layoutHelper.applyInsets(left, top, right, bottom);
    }

    public void setSmooth(boolean smooth) {
        this.animator.smooth = smooth;
    }

    public void setTouchable(boolean touchable) {
        layoutHelper.touchable = touchable;
    }

    public void setAspectRatio(float aspectRatio) {
        layoutHelper.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
