/*
 * Fragment-based MVP page base that adds three behaviours on top of the parent lifecycle. It
 * colours any TitleBar in the content view from getColors(), reports page start and end to the
 * statistics service as visibility flips, and hides the soft keyboard when the page loses pager
 * focus. Loading indicators are delegated to the hosting activity, and toasts use the application
 * context. The lifecycle overrides only call super and carry @CallSuper, so subclasses overriding
 * them must chain to super too.
 */
package ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.common.app.TitleBar;
import com.prilanor.android.common.helper.LocalToast;

import app.util.AndroidKits;

import app.callback.ViewComponentKits;
import app.mvp.MvpFragment;

/**
 * Base page that tints its title bar, reports page visibility and hides the keyboard when losing pager focus.
 */
public abstract class PresenterActivityBase<P extends IPresenter<?, ?>> extends MvpFragment<P> {

    /**
     * 0 means no layout resource is bound here; concrete pages override this to supply their own
     * layout.
     */
    @Override
    @LayoutRes
    public int bindLayout() {
        return 0;
    }

    /**
     * Statistics sink used by onVisibilityChanged. It starts as the StatisticsService singleton
     * and is flagged for injection; transient keeps it out of Java serialization.
     */
    @AutoWired
    public transient StatisticsAPI statistics = StatisticsService.INSTANCE;

    @Override
    @CallSuper
    public void onPerformCreate(Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    public void onPerformExit(boolean shouldFinish) {
        super.onPerformExit(shouldFinish);
    }

    /**
     * The permission accessors are final, so subclasses cannot change how permissions are stored
     * or checked.
     */
    @Override
    @NonNull
    public final String[] getPermission() {
        return super.getPermission();
    }

    @Override
    @CallSuper
    public void onPerformDestroy() {
        super.onPerformDestroy();
    }

    @Override
    public final boolean hasPermission(@NonNull String... permissions) {
        return super.hasPermission(permissions);
    }

    @Override
    @CallSuper
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
    }

    @Override
    @CallSuper
    public void onPerformDetach() {
        super.onPerformDetach();
    }

    @Override
    @CallSuper
    public void onPerformPause() {
        super.onPerformPause();
    }

    @Override
    @CallSuper
    public void onPerformRestart() {
        super.onPerformRestart();
    }

    @Override
    @CallSuper
    public void onPerformResume() {
        super.onPerformResume();
    }

    @Override
    @CallSuper
    public void onPerformStart() {
        super.onPerformStart();
    }

    @Override
    @CallSuper
    public void onPerformStop() {
        super.onPerformStop();
    }

    @Override
    @CallSuper
    public void onPreload(@NonNull Context appContext, @Nullable Bundle bundle) {
        super.onPreload(appContext, bundle);
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);

        // Colouring runs only when the fragment's view is a ViewGroup and a TitleBar is found in
        // the content view; otherwise the title bar is left as it is.
        if (getView() instanceof ViewGroup) {
            TitleBar titleBar = ViewUtils.findChildByType((ViewGroup) contentView, TitleBar.class);
            if (titleBar != null) {
                // A major colour of 0 counts as unset, so a major colour already given to the
                // title bar is kept. getColors() must hold at least three entries: index 2
                // supplies the major colour and index 0 the background, which is always
                // overwritten.
                if (titleBar.getMajorColor() == 0) {
                    titleBar.setMajorColor(getColors()[2]);
                }
                titleBar.setBackgroundColor(getColors()[0]);
            }
        }
    }

    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }


    @Override
    public final void setPermission(String... permission) {
        super.setPermission(permission);
    }

    @Override
    public void showForceLoading(String text) {
        // Loading calls are dropped while the fragment has no host activity; otherwise they go to
        // the activity, which owns the dialog.
        if (null != getTheActivity()) {
            getTheActivity().showForceLoading(text);
        }
    }

    @Override
    public void showLoading(String text) {
        if (null != getTheActivity()) {
            getTheActivity().showLoading(text);
        }
    }

    @Override
    public final void hideLoading() {
        if (null != getTheActivity()) {
            getTheActivity().hideLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        LocalToast.show(getAppContext(), msg);
    }

    @CallSuper
    @Override
    public void onVisibilityChanged(boolean visible, boolean firstOrNot) {
        super.onVisibilityChanged(visible, firstOrNot);
        // The page is keyed by the runtime class's simple name, so each subclass reports under its
        // own name. A start is posted on becoming visible and an end on becoming hidden.
        if (visible) statistics.onPageStart(getAppContext(), getClass().getSimpleName());
        else statistics.onPageEnd(getAppContext(), getClass().getSimpleName());
    }

    @CallSuper
    @Override
    public void onPagerFocusChanged(boolean focus, boolean anim) {
        super.onPagerFocusChanged(focus, anim);
        // The keyboard is hidden only on losing focus; gaining focus leaves it untouched.
        if (!focus) {
            AndroidKits.hideKeyboard(getAppContext(), getView());
        }
    }
}
