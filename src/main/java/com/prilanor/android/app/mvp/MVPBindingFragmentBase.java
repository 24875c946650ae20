package com.prilanor.android.app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ViewBinder;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import framework.common.android.app.component.ContextProvider;
import framework.common.android.app.component.FragmentBase;
import framework.common.android.app.mvp.binding.PresenterBinder;
import framework.common.android.app.mvp.binding.ViewBindHelper;
import framework.common.android.app.mvp.contract.PresenterView;

import java.util.Objects;

/**
 * Base for fragments that own a presenter through presenterBinder and keep a ViewBindHelper for
 * view binding.
 */
public abstract class MVPBindingFragmentBase<P extends IPresenter<?, ?>> extends FragmentBase implements PresenterView, ViewBinder {
    public ViewBindHelper bindingHelper;
    public PresenterBinder<P> presenterBinder;

    @Override
    public void onCreateComponent(@Nullable Bundle savedInstanceState) {
        // A fresh binder is made on every create, so a presenter never carries over from an
        // earlier instance of this component.
        presenterBinder = new PresenterBinder<>();
        presenterBinder.bind(this);
        // Restore runs before super.onCreateComponent, so the presenter already holds its saved
        // state when subclass setup code runs.
        if (null != presenterBinder.presenter && null != savedInstanceState) { // 恢复presenter
            presenterBinder.presenter.restoreState(savedInstanceState);
        }
        super.onCreateComponent(savedInstanceState);
    }

    @Override
    @Nullable
    public View onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // The helper is set before super.onSetupView, so it already exists during any view setup
        // that super drives.
        bindingHelper = new ViewBindHelper(this);
        super.onSetupView(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void requestPermissions(String permissions) {
        ContextProvider.requestPermissions(this, permissions);
    }

    @Override
    public ViewComponent getComponent() {
        return this;
    }

    @Override
    public void onDestroyComponent() {
        // The binder is unbound only after super has finished teardown, so subclass destroy code
        // can still reach the presenter.
        super.onDestroyComponent();
        if (null != presenterBinder) {
            presenterBinder.unbind();
        }
        if (null != bindingHelper) {
            Objects.requireNonNull(bindingHelper);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both checks are needed because saving can come before onCreateComponent, or after the
        // binder failed to supply a presenter.
        if (null != presenterBinder && null != presenterBinder.presenter) { // 保存presenter
            presenterBinder.presenter.saveState(outState);
        }
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ContextProvider.$default$getAppContext(this);
    }
}
