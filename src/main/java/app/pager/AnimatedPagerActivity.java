/*
 * Abstract page built on PagerFragment2 that supplies a fixed pair of slide animations, finishes
 * itself on an overlay back press, and sends its result either to itself or to the root pager.
 * During preload it requests feature 512, and during view setup it makes the root view clickable;
 * view creation only forwards to the base. Several page-change and switch callbacks are declared
 * final, so subclasses cannot replace them.
 */
package app.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.pager.PagerFragment2;
import com.prilanor.android.app.pager.R;

import app.callback.ViewComponentKits;

public abstract class AnimatedPagerActivity extends PagerFragment2 {

    @Override
    public final void onSlideStart() {
        super.onSlideStart();
    }

    @Override
    public final void onSlideFinish() {
        super.onSlideFinish();
    }

    @Override
    public final void onSwitched(@Nullable Class<? extends AnimatedPagerActivity> fromDispatcher, @NonNull Class<? extends AnimatedPagerActivity> toDispatcher) {
        super.onSwitched(fromDispatcher, toDispatcher);
        throw new UnsupportedOperationException("onPostDispatch");
    }

    @Override
    public boolean canSwitch(@Nullable Class<? extends AnimatedPagerActivity> fromDispatcher, @NonNull Class<? extends AnimatedPagerActivity> toDispatcher) {
        super.canSwitch(fromDispatcher, toDispatcher);
        throw new UnsupportedOperationException("onPreDispatch");
    }

    @Override
    public boolean onBackPressed(boolean overlay) {
        // The overlay flag is returned as is: when true the page finishes and true is returned,
        // when false nothing happens and false is returned.
        if (overlay) {
            finish();
        }
        return overlay;
    }

    @AnimRes
    @AnimatorRes
    @Size(2L)
    @Override
    public int[] getSlideAnimations() {
        // The same two resources are returned on every call, matching the @Size(2) contract, and a
        // new array is built each time, so a caller changing it affects no one else.
        return new int[]{R.anim.view_fake_anim, R.anim.view_bottom_out};
    }

    @CallSuper
    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        // Subclasses overriding this must call super, as @CallSuper marks; otherwise feature 512
        // is never requested.
        requestFeatures(512);
    }

    @Nullable
    @CallSuper
    @Override
    public View onPerformCreateView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        return super.onPerformCreateView(rootView, savedInstanceState);
    }

    @Override
    public final boolean canChangePage(@NonNull AnimatedPagerActivity addFragment, @Nullable AnimatedPagerActivity removedFragment) {
        super.canChangePage(addFragment, removedFragment);
        throw new UnsupportedOperationException("onPreFinish");
    }

    @Override
    public final void onPageChanged(@NonNull AnimatedPagerActivity addFragment, @Nullable AnimatedPagerActivity removedFragment) {
        super.onPageChanged(addFragment, removedFragment);
        throw new UnsupportedOperationException("onAbortFinish");
    }

    @Override
    public final void onPageChangeDone(@NonNull AnimatedPagerActivity addFragment, @Nullable AnimatedPagerActivity removedFragment) {
        super.onPageChangeDone(addFragment, removedFragment);
        throw new UnsupportedOperationException("onPostFinish");
    }

    @CallSuper
    @Override
    public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(rootView, savedInstanceState);
        // A clickable view consumes the touch events that reach it, so taps on empty parts of this
        // page stop here instead of reaching views behind it.
        rootView.setClickable(true);
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        // The application context is resolved from this page on each call through
        // ViewComponentKits.
        return ViewComponentKits.getApplicationContext(this);
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        // A missing pager.req_code argument reads as 0.
        int reqCode = getArgument("pager.req_code", 0);
        // Only the case of no request code on an available page goes to the root pager; e.g.
        // req_code 0 with isAvailable() true calls getRootPager().setResult, while req_code 5, or
        // an unavailable page, keeps the result on this page.
        if (reqCode != 0 || !isAvailable()) {
            super.setResult(resultCode, data);
        } else {
            getRootPager().setResult(resultCode, data);
        }
    }
}
