/*
 * Hides the soft keyboard when a touch starts outside every view in a given array. The hook
 * receives touch events through the component lifecycle. Only the first finger going down is
 * checked, and the event is never consumed, so normal touch handling continues.
 */
package com.prilanor.android.common.common.helper;

import android.view.MotionEvent;
import android.view.View;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.view.common.ViewUtils;

import app.util.AndroidKits;

import org.jetbrains.annotations.NotNull;

/**
 * 外部点击软键盘自动关闭服务
 */
public final class OutsideTouchHider extends ComponentLifecycle {

    public final View[] views;
    public final ViewComponent component;

    public OutsideTouchHider(View[] views, ViewComponent component) {
        this.views = views;
        this.component = component;
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // Only ACTION_DOWN is checked, so a drag that starts inside a view and moves out does not
        // hide the keyboard.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!ViewUtils.isPointInViews(event.getX(), event.getY(), views)){
                    AndroidKits.hideKeyboard(component.getAppContext(), component.getView());
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched views still get it.
        return false;
    }
}
