/*
 * Activity-based MVP page base that adds statistics event posting and forwards loading calls to
 * the owning activity. Events go to a StatisticsAPI that starts as the StatisticsService
 * singleton. The one- and two-argument postEvent overloads feed into the same three-argument API
 * call. The lifecycle overrides only delegate to super under @CallSuper, so subclass overrides
 * must chain to super.
 */
package ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.common.helper.LocalToast;

import app.callback.ViewComponentKits;
import app.mvp.MvpActivity;

/**
 * Base page that forwards loading and toast calls and posts statistics events.
 */
public abstract class StatPageBase<P extends IPresenter<?, ?>> extends MvpActivity<P> {

    /**
     * Private, so subclasses reach statistics only through the postEvent methods. The AutoWired
     * mark flags it for injection, and transient keeps it out of Java serialization.
     */
    @AutoWired
    private transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    /**
     * 0 means no layout resource is bound here; subclasses override this to supply one.
     */
    @Override
    @LayoutRes
    public int bindLayout() {
        return 0;
    }

    @Override
    @CallSuper
    public void onPerformCreate(Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onPerformExit(boolean shouldFinish) {
        super.onPerformExit(shouldFinish);
    }

    @Override
    @NonNull
    public final String[] getPermission() {
        return super.getPermission();
    }

    @Override
    public final boolean hasPermission(@NonNull String... permissions) {
        return super.hasPermission(permissions);
    }

    @Override
    @CallSuper
    public void onPerformDestroy() {
        super.onPerformDestroy();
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

    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @CallSuper
    public void onSetupView(@NonNull View contentView, Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    @Override
    @CallSuper
    public void onVisibilityChanged(boolean visible, boolean firstOrNot) {
        super.onVisibilityChanged(visible, firstOrNot);
    }

    /**
     * Same as postEvent(id, null): posts the id with no name.
     */
    public final void postEvent(@NonNull String id) {
        postEvent(id, null);
    }

    /**
     * Passes name as the API's second argument and null as the third. The three-argument overload
     * below puts group second and name third, so a name sent here fills the position that overload
     * uses for group.
     */
    public final void postEvent(@NonNull String id, @Nullable String name) {
        statisticsAPI.postEvent(id, name, null);
    }

    @Override
    public final void setPermission(String... permission) {
        super.setPermission(permission);
    }

    @Override
    public void showForceLoading(String text) {
        // Forwarded only while getTheActivity() is non-null; with no host activity the call does
        // nothing.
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

    /**
     * Unlike the fragment base, hideLoading is not final here, so subclasses may override it.
     */
    @Override
    public void hideLoading() {
        if (null != getTheActivity()) {
            getTheActivity().hideLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        // The context comes from getComponent() rather than from this class's own getAppContext().
        LocalToast.show(getComponent().getAppContext(), msg);
    }

    public void showToast(@StringRes int resId) {
        // Resolves the string resource first, then delegates to showToast(String), so an override
        // of that method also handles toasts given by resource id.
        showToast(getAppString(resId));
    }

    public final void postEvent(@NonNull String id, @NonNull String group, @Nullable String name) {
        statisticsAPI.postEvent(id, group, name);
    }
}
