/*
 * Detects the soft keyboard from global layout passes and lifts an anchor view by animating its
 * bottom margin. onGlobalLayout compares the window's visible frame with fullHeight, which is
 * measured on the first pass. When the frame shrinks while the window has focus, the margin grows
 * by the covered height; when the frame returns to full height, hideKeyboardPanel animates the
 * margin back to savedMargin. onWindowFocusChanged records focus, which gates raising, and on
 * focus loss it hides the keyboard and restores the margin.
 */
package keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.Nullable;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.util.AndroidKits;
import app.util.DeviceUtils;

/**
 * 监听软键盘弹起，通过底部边距上移锚点 view
 */
public class SoftKeyboardDetector implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnWindowFocusChangeListener
{
    public final Logcat logger;

    /**
     * Told true when a raise is started and false when the anchor is sent back.
     */
    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    public SoftKeyboardDetector(Context context, Window window, View anchor, @Nullable VisibilityCallback listener) {
        this.logger = new Logcat(SoftKeyboardDetector.class.getSimpleName(), null);
        this.context = context;
        this.window = window;
        this.anchor = anchor;
        this.listener = listener;
    }

    public final Window window;
    public final Context context;

    // 当前根view
    public final View anchor;

    // 能弹出键盘的根view高度
    public int fullHeight = 0;

    /**
     * True only while a raise animation runs, from its start after showDelay until its end. A new
     * raise is skipped while it is true.
     */
    public boolean animating = false;

    /**
     * Set when a raise is started and cleared by hideKeyboardPanel, so one keyboard appearance
     * lifts the anchor only once.
     */
    public boolean keyboardShown = false;

    public boolean hasFocus = false;

    /**
     * Margin restored on hide. It is captured on a raise only while it is still 0, so the first
     * nonzero pre-raise margin is kept.
     */
    public int savedMargin = 0;

    public final VisibilityCallback listener;

    /**
     * Milliseconds a raise waits before starting. animDuration is the length of both the raise and
     * the return animations.
     */
    public int showDelay = 100;

    public int animDuration = 200;

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleDisplayHeight = rect.height();

        // 取不到值的情况，初始化
        if (fullHeight == 0) {
            fullHeight = DeviceUtils.getScreenHeight(context) - DeviceUtils.getStatusBarHeight(context);
            return;
        }

        int softKeyboardHeight = fullHeight - visibleDisplayHeight;
        logger.log(LoggerLevel.VERBOSE, "softKeyboardHeight = " + softKeyboardHeight);
        if (visibleDisplayHeight < fullHeight ) {
            if (hasFocus && !keyboardShown) {
                if (!anchor.getGlobalVisibleRect(rect)) return;

                // 底部至anchor重叠的部分高度
                // 如果显示部分已经遮住 anchor，那么原键盘弹起已经出来的高度应该减掉重叠的高度
                softKeyboardHeight = softKeyboardHeight - (context.getResources().getDisplayMetrics().heightPixels - rect.bottom);
                // No lift happens when the keyboard stays below the anchor or when a raise is
                // already running.
                if (softKeyboardHeight <= 0 || animating) return;

                keyboardShown = true;

                ViewGroup.MarginLayoutParams lpAnchor = (ViewGroup.MarginLayoutParams) anchor.getLayoutParams();
                int currentMargin = lpAnchor.bottomMargin;

                if (savedMargin == 0) {
                    savedMargin = currentMargin;
                }

                ValueAnimator animator = ValueAnimator.ofInt(currentMargin, currentMargin + softKeyboardHeight);
                animator.addUpdateListener(new PopupMarginAnimator(this, 0));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animating = true;
                    }
                });
                animator.setStartDelay(showDelay);
                animator.setDuration(animDuration);
                animator.start();
                if (listener != null) {
                    listener.onVisibilityChanged(true);
                }
            }
        } else {
            if (keyboardShown) {
                hideKeyboardPanel();
            }
        }
    }

    public final void hideKeyboardPanel() {
        keyboardShown = false;
        ValueAnimator animator = ValueAnimator.ofInt(((ViewGroup.MarginLayoutParams) anchor.getLayoutParams()).bottomMargin, savedMargin);
        animator.addUpdateListener(new PopupMarginAnimator(this, 1));
        animator.setDuration(animDuration);
        animator.start();
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            AndroidKits.hideKeyboard(context, anchor);
            if (keyboardShown) {
                hideKeyboardPanel();
            }
        }
        this.hasFocus = hasFocus;
        logger.log(LoggerLevel.VERBOSE, "onWindowFocusChanged = " + hasFocus);
    }
}
