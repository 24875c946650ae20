/*
 * Changes tab visibility for one of two owners, chosen by the constructor used. The
 * LiveCutTabLayoutDelegate constructor sets mode 1, which just forwards to that delegate's
 * applyTabVisibility. The AbsEditPreviewActivity constructor sets mode 0, which cross-fades the
 * nav scroller against the second tab frame. It cancels any running animator in rotationAnimator,
 * makes both views visible, captures their alpha and translation, and starts a 0-to-1
 * TabFadeAnimator whose update callback moves each view toward its target. The new animator is
 * then stored back in rotationAnimator.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import app.animation.AnimatorWrapper;
import app.animation.TabFadeAnimator;
import com.prilanor.android.module.live_cut.delegate.LiveCutTabLayoutDelegate;
import com.prilanor.android.view.common.ViewUtils;

public final class TabVisibilityRunnable implements Runnable {
    /**
     * tab and target are typed Object because each mode stores a different pair. run casts them
     * back by mode, so a mismatched pair would fail with ClassCastException.
     */
    public final Object tab;
    public final Object target;
    public final int mode;
    public final boolean visible;

    public TabVisibilityRunnable(AbsEditPreviewActivity absEditPreviewActivity, boolean visible, SecondTab secondTab) {
        this.mode = 0;
        this.target = absEditPreviewActivity;
        this.visible = visible;
        this.tab = secondTab;
    }

    public TabVisibilityRunnable(LiveCutTabLayoutDelegate liveCutTabLayoutDelegate, boolean visible, View view) {
        this.mode = 1;
        this.target = liveCutTabLayoutDelegate;
        this.visible = visible;
        this.tab = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            default: {
                LiveCutTabLayoutDelegate.applyTabVisibility((LiveCutTabLayoutDelegate)target, this.visible, (View)this.tab);
                return;
            }
            case 0: {
                AbsEditPreviewActivity absEditPreviewActivity = (AbsEditPreviewActivity)target;
                boolean visible = this.visible;
                SecondTab secondTab = (SecondTab)this.tab;
                int requestCode = AbsEditPreviewActivity.REQUEST_CODE;
                // -20 dp in pixels. When showing, the nav slides this far left; when hiding, the
                // second tab moves the same distance right (the negated offset).
                int offset = ViewUtils.dpToPx(-20);
                AnimatorWrapper animatorWrapper = absEditPreviewActivity.rotationAnimator;
                // Cancelling first keeps an earlier run from driving the same alpha and
                // translation at the same time as this one.
                if (animatorWrapper != null && animatorWrapper.isRunning()) {
                    absEditPreviewActivity.rotationAnimator.cancel();
                }
                HorizontalScrollView horizontalScrollView = absEditPreviewActivity.getBinding().layNav.getRoot();
                FrameLayout frameLayout = absEditPreviewActivity.getBinding().layTabSecond;
                // 0 is View.VISIBLE. Both views are shown before animating so they can be seen
                // while they cross-fade.
                horizontalScrollView.setVisibility(0);
                frameLayout.setVisibility(0);
                TabFadeAnimator tabFadeAnimator = new TabFadeAnimator(false, 1);
                float navAlpha = horizontalScrollView.getAlpha();
                // Each delta is target minus current, so an interrupted fade carries on from where
                // it stopped. For example, nav alpha at 0.4 heading to 0 gives a delta of -0.4.
                float navAlphaDelta = (visible ? 0.0f : 1.0f) - navAlpha;
                float navTranslationX = horizontalScrollView.getTranslationX();
                float navTranslationDelta = (visible ? offset : 0) - navTranslationX;
                float tabAlpha = frameLayout.getAlpha();
                float tabAlphaDelta = (visible ? 1.0f : 0.0f) - tabAlpha;
                float tabTranslationX = frameLayout.getTranslationX();
                float tabTranslationDelta = (!visible ? -offset : 0) - tabTranslationX;
                float[] values = new float[]{0.0f, 1.0f};
                tabFadeAnimator.setFloatValues(values);
                // Duration scales with how far the tab alpha must move: a full 0-to-1 fade takes
                // 320 ms, while a remaining 0.25 takes 80 ms.
                tabFadeAnimator.setDuration((long)(Math.abs(tabAlphaDelta) * 320));
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                tabFadeAnimator.getAnimator().setInterpolator(linearInterpolator);
                AbsEditPreviewActivity$startTabVisibleAnim$1$1$1 absEditPreviewActivity$startTabVisibleAnim$1$1$1 = new AbsEditPreviewActivity$startTabVisibleAnim$1$1$1(horizontalScrollView, navAlpha, navAlphaDelta, navTranslationX, navTranslationDelta, frameLayout, tabAlpha, tabAlphaDelta, tabTranslationX, tabTranslationDelta);
                tabFadeAnimator.onUpdate(absEditPreviewActivity$startTabVisibleAnim$1$1$1);
                // The start callback, which receives the SecondTab, is attached only when showing.
                // The end callback is attached in both cases.
                if (visible) {
                    tabFadeAnimator.onStart = new AbsEditPreviewActivity$startTabVisibleAnim$1$1$2(absEditPreviewActivity, secondTab);
                    tabFadeAnimator.attachListener();
                }
                tabFadeAnimator.onEnd = new AbsEditPreviewActivity$startTabVisibleAnim$1$1$3(horizontalScrollView, visible, frameLayout, absEditPreviewActivity);
                tabFadeAnimator.attachListener();
                tabFadeAnimator.start();
                // Stored so that the next run can find and cancel it.
                absEditPreviewActivity.rotationAnimator = tabFadeAnimator;
            }
        }
    }
}
