/*
 * Turns a page into a dialog-like overlay: the content view is wrapped in a clickable FrameLayout,
 * and that layout's black background is dimmed in step with the entry and exit view animations
 * named by the class's WindowAnimator annotation. Opening plays the entry animation when focus
 * reports the page visible but unfocused. Closing goes through onRequestFinish, which plays the
 * exit animation before its follow-up task runs. Back presses and touches that begin outside the
 * content can dismiss the overlay, gated by cancelable and touchOutsideCancelable, and exitPending
 * keeps one outside gesture from finishing more than once.
 */
package app.pager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.annotation.WindowAnimResolver;
import com.prilanor.android.app.annotation.WindowAnimResolver.WindowAnimConfig;
import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.view.common.ViewUtils;

import java.io.Serializable;

import animation.AnimationWrapper;
import app.callback.ComponentHandler;
import app.callback.ViewComponentKits;

@WindowAnimator(
        entryA = WindowAnimator.Anim.CENTER_FADE_IN,
        exitA = WindowAnimator.Anim.CENTER_FADE_OUT
)
public abstract class OverlayPage extends AnimatedPagerActivity {
    /**
     * Carries the follow-up task of a non-animated finish.
     */
    public final ComponentHandler handler = new ComponentHandler();
    /**
     * cancelable gates dismissal by back press, and touchOutsideCancelable gates dismissal by
     * outside touch.
     */
    public boolean exitRequested, cancelable = true;
    /**
     * Set by the first outside touch that starts a finish and cleared on every focus change; while
     * it is set, later outside events don't call finish again.
     */
    public boolean exitPending;
    public boolean touchOutsideCancelable = true;
    /**
     * Holds onTouchedOutside's result for the current gesture's ACTION_DOWN; the gesture's later
     * events are forwarded only while it is true.
     */
    public boolean outsideTouched;
    public ExitHandler exitHandler = new ExitHandler(null);
    public FrameLayout container;
    /**
     * Starts opaque black; onPerformCreateView makes it transparent so the entry animation can
     * raise it to the dim level.
     */
    public final ColorDrawable background = new ColorDrawable(Color.BLACK);
    public int gravity = Gravity.CENTER;
    /**
     * -2 is WRAP_CONTENT; the content view's own layout size replaces these when the view has
     * layout params.
     */
    public int contentWidth = -2, contentHeight = -2;
    public boolean exitLocked;
    /**
     * Null when no annotation resolves for the class, in which case every transition skips
     * animating and runs its end task at once.
     */
    public final WindowAnimConfig animAnnotation;
    /**
     * Peak background alpha as a fraction of 255: 0.40 gives (int) (0.40 * 0xFF) = 102.
     */
    public float dimAlpha = 0.40f;
    public static final int NO_ANIMATION = 0x0;
    public View contentView;
    public final Rect margins = new Rect();
    public FrameLayout.LayoutParams contentParams;

    public OverlayPage() {
        animAnnotation = WindowAnimResolver.resolve(getClass());
    }

    /**
     * Copies the content view's size, margins and gravity into contentParams, then returns
     * container with the content as its only child, so the page's root view is the full-size
     * container. With no layout params the content keeps WRAP_CONTENT and CENTER gravity.
     */
    @Override
    public @Nullable View onPerformCreateView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onPerformCreateView(contentView, savedInstanceState);
        this.contentView = contentView;
        {
            if (contentView.getLayoutParams() != null) {
                this.contentWidth = contentView.getLayoutParams().width;
                this.contentHeight = contentView.getLayoutParams().height;
                {
                    // Margins are read only from MarginLayoutParams; any other kind leaves margins
                    // as they were, zero on the first call.
                    if (contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        this.margins.left = ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).leftMargin;
                        this.margins.top = ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).topMargin;
                        this.margins.right = ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).rightMargin;
                        this.margins.bottom = ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams()).bottomMargin;
                    }
                }
                // Reuses the view's own FrameLayout params object, so the size, gravity and margin
                // writes below change that object too.
                if(contentView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                } else {
                    contentParams = new FrameLayout.LayoutParams(contentWidth,contentHeight);
                    this.contentWidth = contentView.getLayoutParams().width;
                    this.contentHeight = contentView.getLayoutParams().height;
                }
                // This runs in both branches: with FrameLayout params the view's own gravity
                // replaces CENTER, and otherwise the freshly built params' default gravity does.
                gravity = contentParams.gravity;
                contentParams.leftMargin = margins.left;
                contentParams.topMargin = margins.top;
                contentParams.rightMargin = margins.right;
                contentParams.bottomMargin = margins.bottom;
            } else {
                contentParams = new FrameLayout.LayoutParams(contentWidth, contentHeight);
            }
        }
        container = new FrameLayout(contentView.getContext());
        contentParams.width = this.contentWidth;
        contentParams.height = this.contentHeight;
        contentParams.gravity = this.gravity;
        // Only a fully opaque background is cleared, so an alpha already set by an animation is
        // kept.
        if (background.getAlpha() == 255) {
            background.setAlpha(0);
        }
        container.setBackground(background);
        container.setClickable(true); // 防止点击穿透
        container.requestLayout();
        // The content becomes child 0, and animateTransition animates that child.
        container.addView(contentView, contentParams);
        return container;
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
    }

    /**
     * 弹窗对话框可以选择播放退场动画，使用以下方法之一
     *
     * @see #finish(Serializable)
     * @see #finishSelf(Serializable)
     */
    @Override
    public final boolean onRequestFinish(boolean animated) {
        // Returns true only when the superclass accepts a non-animated finish, whose follow-up
        // task is posted on handler. An accepted animated finish returns false and leaves the
        // follow-up to the task run at the end of the exit animation.
        boolean success = super.onRequestFinish(animated);
        if (success) {
            if (animated) {
                final Runnable task = new DelayedTask(this, 2);
                animateTransition(animAnnotation != null ? animAnnotation.exitRes : NO_ANIMATION, task);
            } else {
                handler.post(new DelayedTask(this, 3));
            }
        }
        return success && !animated;
    }

    @Override
    @CallSuper
    public boolean onTouchedOutside(@NonNull MotionEvent event) {
        boolean dismiss = touchOutsideCancelable; // 点击外部直接退出
        if (dismiss) {
            // When exitRequested is already set, each unlocked call replaces exitHandler and
            // finishes again; while exitLocked is set, no finish starts.
            if (exitRequested) {
                if (exitLocked) {
                    new ExitHandler(() -> { });
                } else {
                    exitHandler = new ExitHandler(new DelayedTask(this, 1));
                    exitRequested = true;
                    exitPending = false;
                    finish(null);
                }
            } else {
                // 退场动画结束前，不接受其他退场动画
                if (exitLocked) {
                    new ExitHandler(() -> { });
                } else {
                    // The first unlocked call sets exitPending and finishes. Later events of the
                    // same gesture find exitPending set and skip the finish, until
                    // onPagerFocusChanged clears it.
                    exitHandler = new ExitHandler(new DelayedTask(this, 0));
                    boolean startExit = true;
                    if (exitPending) {
                        startExit = false;
                    } else {
                        if (!exitRequested) {
                            exitPending = true;
                        }
                    }
                    if (startExit) {
                        finish(null);
                    }
                }
            }
        }
        // The return value is touchOutsideCancelable whatever happened above, so a cancelable
        // overlay consumes the whole outside gesture.
        if (touchOutsideCancelable) {
            return true;
        }
        return false;
    }

    @Override
    public void onPagerFocusChanged(boolean visible, boolean focused) {
        super.onPagerFocusChanged(visible, focused);
        // A (true, false) call, such as the one LifecycleTask makes, plays the entry animation and
        // then runs task 5.
        if (visible && !focused) {
            final Runnable transitionAnimEndTask = new DelayedTask(this, 5);
            animateTransition(animAnnotation != null ? animAnnotation.entryRes : OverlayPage.NO_ANIMATION, transitionAnimEndTask);
        }
        // Reset on every focus change, visible or not, so a later outside touch can start a finish
        // again.
        exitPending = false;
    }

    @Override
    public boolean onBackPressed(boolean mainStack) {
        // A cancelable overlay finishes, and reports the press handled, only on the main stack; a
        // non-cancelable one always reports the press handled and stays open.
        if (cancelable) {
            if (mainStack) {
                finish();
            }
            return mainStack;
        }
        return true;
    }

    @Override
    @Deprecated
    public final void finish() {
        // Routes to finish(null), so a back press closes the overlay without result data.
        finish(null);
    }

    @Override
    @Deprecated
    public final boolean performFinish() {
        return super.performFinish();
    }

    @Override
    @Deprecated
    public final void finish(@Nullable Serializable data) {
        // Every finish path goes through runWhenVisible with a PagerFinishTask; id 0 ends in
        // finishSelf and id 1 in finishNow.
        runWhenVisible(new PagerFinishTask(this, data, 0), data);
    }

    @Override
    @Deprecated
    public final boolean performFinish(@Nullable Serializable data) {
        runWhenVisible(new PagerFinishTask(this, data, 1), data);
        // Always reports success, because the finish runs later through runWhenVisible.
        return true;
    }

    @Override
    @Deprecated
    public final boolean finishSelf(@Nullable Serializable data) {
        return super.finishSelf(data);
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    public static class ExitHandler {
        public Runnable onFinish, onCancel;

        public ExitHandler(Runnable onFinish) {
            // A null onFinish becomes a no-op. onCancel reads the onFinish field when it runs, so
            // reassigning onFinish later also changes what cancel does.
            this.onFinish = onFinish == null ? () -> { } : onFinish;
            this.onCancel = () -> this.onFinish.run();
        }
    }

    /**
     * Lays the overlay's container out again (DelayedTask's actions 0 and 1).
     */
    public final void updateLayout() {
        if (container != null) {
            container.requestLayout();
        }
    }

    public final void animateTransition(@AnimRes int anim, Runnable endRunnable) {
        // With no animation, the end task runs immediately before returning, so callers get the
        // same follow-up either way.
        if (anim == NO_ANIMATION || animAnnotation == null) {
            if (endRunnable != null) {
                endRunnable.run();
            }
            return;
        }
        // Animates child 0, the content view added in onPerformCreateView, so container must
        // already exist.
        AnimationWrapper animator = new AnimationWrapper(container.getChildAt(0), anim);
        final ValueAnimator startAnimator;
        // The entry resource fades the dim in, e.g. from 0 to 102 at dimAlpha 0.40; any other
        // resource fades it out from 102 to 0.
        if (anim == animAnnotation.entryRes) {
            startAnimator = ValueAnimator.ofInt(0, (int) (dimAlpha * 0xFF));
        } else {
            startAnimator = ValueAnimator.ofInt((int) (dimAlpha * 0xFF), 0);
        }
        // A positive duration in the annotation wins; otherwise the dim uses the view animation's
        // own length, so both run for the same time.
        startAnimator.setDuration(animAnnotation.duration > 0 ? animAnnotation.duration : animator.getDuration());
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                background.setAlpha((Integer) valueAnimator.getAnimatedValue());
            }
        });
        animator.endListener = new AnimationWrapper.EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                // The dim animator starts together with the view animation, and the hardware layer
                // is kept only while the animation runs.
                lock();
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                startAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                unlock();
                container.setLayerType(View.LAYER_TYPE_NONE, null);
                if (endRunnable != null) {
                    endRunnable.run();
                }
            }
        };
        animator.animation.setAnimationListener(animator.listener);
        animator.start();
    }

    @Override
    public boolean dispatchEvent(@NonNull MotionEvent event) {
        // Only an ACTION_DOWN inside the page's view but outside the content decides the gesture.
        // The result kept in outsideTouched routes the gesture's remaining events, and the method
        // returns false otherwise.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (!ViewUtils.isPointInViews(event.getX(), event.getY(), contentView)
                        && ViewUtils.isPointInViews(event.getX(), event.getY(), getView())) {
                    outsideTouched = onTouchedOutside(event);
                } else {
                    outsideTouched = false;
                }
                break;
            }
            default: {
                if (outsideTouched) {
                    return onTouchedOutside(event);
                }
                break;
            }
        }
        return false;
    }
}
