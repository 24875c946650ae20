package com.prilanor.android.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.common.widget.DispatchTouchListener;

/**
 * ViewPager whose swipe handling two public flags can block or force. forceIntercept makes the
 * pager take every touch, and otherwise disallowIntercept, recorded from any
 * requestDisallowInterceptTouchEvent call, turns off both interception and its own touch handling.
 * Each child that is added gets a DispatchTouchListener bound to this pager.
 */
public class DisTouchedViewPager extends ViewPager {

    public boolean disallowIntercept, forceIntercept;

    public DisTouchedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // forceIntercept wins over disallowIntercept; when neither is set, ViewPager decides as
        // usual.
        if (forceIntercept) return true;
        else if (disallowIntercept) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!forceIntercept && disallowIntercept) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnTouchListener(new DispatchTouchListener(this));
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        super.requestDisallowInterceptTouchEvent(disallow);
        // The request is also stored, so a child that asks for no interception makes this pager
        // ignore touches in onTouchEvent until the flag is cleared.
        disallowIntercept = disallow;
    }

    public void setForceIntercept(boolean forceIntercept) {
        this.forceIntercept = forceIntercept;
    }

    public static final int DEFAULT_MODE = 0;
}
