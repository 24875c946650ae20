package com.prilanor.android.app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ComponentFragment;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import app.callback.ViewComponentKits;
import app.mvp.MvpView;
import app.mvp2.PresenterHolder;

/**
 * Base for fragments that own a presenter through presenterBinder.
 */
public abstract class MVPBindingFragmentBase<P extends IPresenter<?, ?>> extends ComponentFragment implements MvpView {
    public PresenterHolder<P> presenterBinder;

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // A fresh binder is made on every create, so a presenter never carries over from an
        // earlier instance of this component.
        presenterBinder = new PresenterHolder<>();
        presenterBinder.attach(this);
        // Restore runs before super.onPerformCreate, so the presenter already holds its saved
        // state when subclass setup code runs.
        if (null != presenterBinder.presenter && null != savedInstanceState) { // 恢复presenter
            presenterBinder.presenter.restoreState(savedInstanceState);
        }
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public ViewComponent getComponent() {
        return this;
    }

    @Override
    public void onPerformDestroy() {
        // The binder is unbound only after super has finished teardown, so subclass destroy code
        // can still reach the presenter.
        super.onPerformDestroy();
        if (null != presenterBinder) {
            presenterBinder.detach();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both checks are needed because saving can come before onPerformCreate, or after the
        // binder failed to supply a presenter.
        if (null != presenterBinder && null != presenterBinder.presenter) { // 保存presenter
            presenterBinder.presenter.saveState(outState);
        }
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }
}
