/*
 * A ConstraintLayout that can be checked and that hands measuring, padding, touch and drawing to a
 * CornerClipper, updating a RotateAnimator after each clipped draw. The ClipHost callbacks give
 * the helper the superclass behaviour, because calling the overridden methods would loop back into
 * the helper. When auto-check is on, a click toggles the checked state; when recursive checking
 * applies, the state is pushed to Checkable children and shown through the drawable state.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilanor.android.view.core.R;

import check.AutoCheckView;

/**
 * 裁剪角落、支持按比例布局
 */
public class SuperConstraintLayout extends ConstraintLayout implements AutoCheckView , CornerClipper.ClipHost {
    /**
     * Chooses when checked state spreads to children: 1 means always, any negative value (default
     * -1) only when ViewRects.isParentIdle(this) holds, and 0 or any value above 1 means never.
     */
    public int checkRecursive = -1;
    /**
     * Decides whether performClick toggles this view; it is separate from isAutoCheckEnabled,
     * which governs spreading to children.
     */
    public boolean autoCheckEnabled = true;
    public boolean checked;
    /**
     * Field initializers run only after the ConstraintLayout constructor returns, so both helpers
     * are null during it.
     */
    public CornerClipper layoutHelper = new CornerClipper(this);
    public RotateAnimator smoothRotator = new RotateAnimator(this, false);

    public SuperConstraintLayout(Context context , AttributeSet attrs) {
        super(context , attrs);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SuperConstraintLayout);
        // Absent attributes keep the field values: auto check true, checked false, recursive -1.
        autoCheckEnabled = styledAttrs.getBoolean(R.styleable.SuperConstraintLayout_scl_auto_check, autoCheckEnabled);
        checked = styledAttrs.getBoolean(R.styleable.SuperConstraintLayout_scl_checked, checked);
        checkRecursive = styledAttrs.getInt(R.styleable.SuperConstraintLayout_scl_check_recursive, checkRecursive);

        // The corner helper reads from this TypedArray, so it must run before recycle; the rotator reads SuperFrameLayout's.
        layoutHelper.loadAttributes(styledAttrs);
        smoothRotator.loadAttributes(context, attrs);

        styledAttrs.recycle();

        // ViewGroups skip draw(Canvas) by default and go straight to dispatchDraw; clearing
        // willNotDraw makes the overridden draw below run.
        setWillNotDraw(false);
        setAutoCheck(autoCheckEnabled);
    }

    @Override
    public boolean onHandleTouch(MotionEvent event) {
        // Plain ConstraintLayout touch handling for the helper; calling onTouchEvent here would
        // re-enter the helper.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isAutoCheckEnabled() {
        return checkRecursive == 1 || (checkRecursive < 0 && ViewRects.isParentIdle(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return layoutHelper.interceptTouch(ev);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        // The superclass draw is not called here; drawContent below is the helper's route to it.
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
        // onMeasure is routed to the helper, so this is how the helper reaches the
        // ConstraintLayout measuring.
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
        // Despite its name, this runs the framework dispatchTouchEvent for the helper;
        // onDispatchTouch below runs interception.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onDispatchTouch(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void layoutView(int left , int top, int right, int bottom) {
        // Sets the real padding; setPadding is routed to the helper, so the helper needs this path
        // to avoid looping.
        super.setPadding(left,top,right,bottom);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the false sent from onDetachedFromWindow.
        layoutHelper.notifyCallbacks(true);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot leaves room for the checked state that mergeDrawableStates writes into
        // the array.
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
        // For child layouts of these classes, turning off auto-check stops performClick from
        // toggling them, so only this parent's setChecked changes them.
        if (isAutoCheckEnabled() && child instanceof AutoCheckView) {
            ((AutoCheckView) child).setAutoCheck(false);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Guards against a call made during the superclass constructor, before the helper fields
        // are assigned.
        if (null != smoothRotator) {
            smoothRotator.onVisibilityChanged(visibility);
        }
        if (null != layoutHelper) {
            layoutHelper.notifyVisibility(changedView, visibility);
        }
    }

    @Override
    public boolean performClick() {
        if (autoCheckEnabled) {
            // Toggling first means click listeners run by super.performClick already see the new
            // state.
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
        layoutHelper.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void setAutoCheck(boolean enabled) {
        autoCheckEnabled = enabled;
    }

    @Override
    public void setChecked(boolean check) {
        // XOR is true only when the requested state differs, so repeating the current state
        // updates no children and refreshes nothing.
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
        // Only stores the value on the rotator; like the other rotator setters, it requests no
        // redraw here.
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
        layoutHelper.applyInsets(left, top, right, bottom);
    }

    /**
     * 是否平滑旋转
     */
    public void setSmooth(boolean isSmooth) {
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
