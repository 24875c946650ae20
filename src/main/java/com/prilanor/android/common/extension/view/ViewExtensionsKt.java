/*
 * View helpers for press-scale feedback, screen hit tests, visibility changes and throttled
 * clicks. setTouchScale attaches a TouchScaleListener, which calls animatePressDown and
 * animatePressUp. setThrottleClickListener attaches a kind-0 ThrottleClickListener. That listener
 * reaches throttleWrapperProxy, where CheckAspect intercepts the call to throttleWrapper.
 */
package com.prilanor.android.common.extension.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import annotation.ClickGuard;
import app.aspect.CheckAspect;

public final class ViewExtensionsKt {
    @SuppressLint({"ClickableViewAccessibility"})
    public static final void setTouchScale(@NotNull View view, float scale) {
        view.setOnTouchListener(new TouchScaleListener(scale));
    }

    /**
     * Bit 0 of mask means scale was omitted, so 0.4 is used and the view shrinks to 40 percent on
     * press.
     */
    public static void setTouchScaleDefault$default(View view, float scale, int mask) {
        if ((mask & 1) != 0) {
            scale = 0.4f;
        }
        view.setOnTouchListener(new TouchScaleListener(scale));
    }

    public static final void animatePressDown(@NotNull View view, float scale) {
        // Each animation runs 200 ms from a fixed start value, 1.0 down to scale here and scale up
        // to 1.0 on release, so releasing mid-shrink jumps to scale first.
        view.clearAnimation();
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scale)).setDuration(200L).start();
    }

    public static final void animatePressUp(@NotNull View view, float scale) {
        view.clearAnimation();
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, scale, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scale, 1.0f)).setDuration(200L).start();
    }

    /**
     * Compares x and y with the view's screen position and measured size, edges included; e.g. a
     * 100x50 view at (10, 20) holds x 10 to 110 and y 20 to 70, so (110, 70) is inside. A null
     * view gives false.
     */
    public static final boolean isTouchInside(@Nullable View view, float x, float y) {
        boolean insideX = false;
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = view.getMeasuredWidth() + left;
        boolean insideY = y <= ((float) (view.getMeasuredHeight() + top)) && ((float) top) <= y;
        if (x <= right && left <= x) {
            insideX = true;
        }
        if (insideX && insideY) {
            return true;
        }
        return false;
    }

    public static final void setVisibility(@NotNull View view, int visibility) {
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * Only VISIBLE versus not VISIBLE is compared, so an INVISIBLE view with visible false stays
     * INVISIBLE, and true makes it VISIBLE.
     */
    public static final void setVisibleIf(@NotNull View view, boolean visible) {
        int visibility = view.getVisibility();
        if ((visibility == View.VISIBLE) != visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Private; the shown code reaches it only through the CallingPoint built in
     * throttleWrapperProxy, and its ClickGuard annotation names the checkLightClick requirement.
     */
    @ClickGuard(requires = "checkLightClick")
    private static final void throttleWrapper(Function0<Unit> action) {
        action.invoke();
    }

    // Lets the aspect decide whether throttleWrapper runs
    public static void throttleWrapperProxy(Function0 action, JoinPoint joinPoint) {
        // Describes throttleWrapper with its Function0 parameter and the action as the argument;
        // it is released once intercept returns.
        CallingPoint callingPoint = CallingPoint.newInstance(ViewExtensionsKt.class, true, "throttleWrapper", new Class[]{Function0.class},
                new Object[]{action});
        CheckAspect.INSTANCE.intercept(joinPoint, callingPoint);
        callingPoint.release();
    }

    public static final void setThrottleClickListener(@NotNull View view, @NotNull Function0<Unit> action) {
        // Kind 0 selects the aspect-checked path in ThrottleClickListener.
        view.setOnClickListener(new ThrottleClickListener(action, 0));
    }
}
