/*
 * Detects the soft keyboard by comparing the window's visible frame at each global layout with the
 * frame captured in the constructor. A shrink of more than 300 px counts as shown. The keyboard
 * height is then saved both in a static field shared by every instance and under "sk_height" in
 * the "ui.dat" preferences, and onMeasure sizes the layout to that height plus a top band. A
 * shrink no larger than the navigation bar height plus 10 px counts as hidden, and each change
 * between the two states is reported once to the listener.
 */
package com.prilanor.android.view.core.container;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DeviceUtils;

/**
 * 可以动态感知软键盘弹出/隐藏的布局
 */
public class KeyboardLayout extends RelativeLayout
        implements ViewTreeObserver.OnGlobalLayoutListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Visible frame heights from the last shown and last hidden layout, -1 until first seen; once
     * hiddenVisibleHeight is positive, the keyboard height is taken as their difference.
     */
    public int visibleHeight = -1;
    public int hiddenVisibleHeight = -1;
    public ValueAnimator heightAnimator;
    public SoftKeyboardListener softKeyboardListener;
    /*窗口矩形*/
    public Rect windowRect = new Rect();
    /*顶部模块高度*/
    public int topHeight;
    /*默认键盘高度*/
    public int defaultKeyboardHeight;
    /*软键盘高度*/
    public static int softKeyboardHeight;
    /*键盘是否显示*/
    public boolean keyboardShown;
    public SharedPreferences preferences;

    public static int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    public KeyboardLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
        if (!isInEditMode()) {
            // Converts 38 dp to pixels, rounded half away from zero: at density 2.75 that is
            // 104.5, giving 105.
            float topPixels = getContext().getResources().getDisplayMetrics().density * 38.0f;
            topHeight = (int) (topPixels >= 0.0f ? topPixels + 0.5f : topPixels - 0.5f);
            // Baseline visible frame that onGlobalLayout measures every later frame against;
            // nothing shown here refreshes it afterwards.
            getRootView().getWindowVisibleDisplayFrame(windowRect);
            getRootView().getViewTreeObserver().addOnGlobalLayoutListener(this);

            // Fallback keyboard height: for example, a 2400 px screen and a 105 px band give 1305.
            defaultKeyboardHeight = getResources().getDisplayMetrics().heightPixels / 2 + topHeight;

            preferences = context.getSharedPreferences("ui.dat", Context.MODE_PRIVATE);
            // Starts from a height saved by an earlier detection, else the fallback; being static,
            // the value is shared by all instances.
            softKeyboardHeight = preferences.getInt("sk_height", defaultKeyboardHeight);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        requestFocusFromTouch();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        event.getKeyCode();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // Ignores the parent's height. A stored height above 300 wins, so 880 + 105 gives
            // 1005; otherwise the fallback is used, so 1305 + 105 gives 1410, because the fallback
            // already includes the band.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultKeyboardHeight + topHeight, MeasureSpec.UNSPECIFIED);
            int keyBHeight = softKeyboardHeight;
            if (keyBHeight > 300) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(keyBHeight + topHeight, MeasureSpec.UNSPECIFIED);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private float getKeyboardHeight() {
        return 300 < softKeyboardHeight ? softKeyboardHeight : defaultKeyboardHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float)animation.getAnimatedValue();
        setTranslationY(value);
        Math.abs(getKeyboardHeight() - value);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && null != heightAnimator && !heightAnimator.isRunning()) {
            setTranslationY(0f);
            return;
        }
        throw null;
    }

    public final void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
        // Re-measures with the new band; defaultKeyboardHeight keeps the band it was computed
        // with.
        requestLayout();
    }

    /**
     * 设置软键盘显示/隐藏监听
     *
     * @param listener 软键盘显示状态变化时回调
     */
    public void setSoftKeyboardListener(SoftKeyboardListener listener) {
        this.softKeyboardListener = listener;
    }

    public void setTextColor(int color) {
        throw null;
    }

    public void setTypeface(String name) {
        Typeface tf = Typeface.create(name, Typeface.NORMAL);
        if (null == tf) {
            tf = Typeface.DEFAULT;
        }
        throw null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);

        int screenHeight = windowRect.height();//初始窗口可见高度
        int heightDifference = screenHeight - r.height();//与当前可见高度的差
        if (heightDifference > 300) {
            visibleHeight = r.height();
            setTranslationY(0f);
            // Before any hidden frame is known, the raw shrink is saved as the keyboard height;
            // apply() writes the preference asynchronously.
            if (hiddenVisibleHeight <= 0 && (softKeyboardHeight == 0 || softKeyboardHeight != heightDifference)) {
                softKeyboardHeight = heightDifference;
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("sk_height", softKeyboardHeight);
                editor.apply();
                requestLayout();
            }
            // With both frames known, their gap replaces the saved height: a baseline of 2400, a
            // hidden frame of 2280 and a shown frame of 1400 store 880 rather than the raw 1000.
            if (visibleHeight > 0 && hiddenVisibleHeight > 0) {
                if (Math.abs(visibleHeight - hiddenVisibleHeight) != softKeyboardHeight) {
                    softKeyboardHeight = Math.abs(visibleHeight - hiddenVisibleHeight);
                    @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("sk_height", softKeyboardHeight);
                    editor.apply();
                    requestLayout();
                }
            }
            if (!keyboardShown) {
                keyboardShown = true;
                if (softKeyboardListener != null) {
                    softKeyboardListener.onSoftKeyboardChanged(true);
                }
            }
        } else if (DeviceUtils.getNavigationBarHeight(getContext()) + 10 >= heightDifference) {
            hiddenVisibleHeight = r.height();
            if (keyboardShown) {
                keyboardShown = false;
                if (softKeyboardListener != null) {
                    softKeyboardListener.onSoftKeyboardChanged(false);
                }
            }
        }
    }

    /**
     * Receives true when the keyboard appears and false when it goes, only on a change of state.
     */
    public interface SoftKeyboardListener {
        void onSoftKeyboardChanged(boolean visible);
    }
}
