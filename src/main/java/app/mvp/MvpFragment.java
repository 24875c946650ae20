package app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ViewComponentKits;
import app.mvp2.PresenterHolder;
import app.pager.FeatureActivity;
import app.presenter.MvpView;
import app.presenter.StatefulPresenter;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment-style counterpart of MvpActivity with the same presenter lifecycle.
 */
public abstract class MvpFragment<P extends IPresenter<?, ?>> extends FeatureActivity implements MvpView {
    public PresenterHolder<P> mvpDelegate;

    @Override
    @NotNull
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // The holder is attached and state restored before super.onPerformCreate, so the presenter
        // exists during the superclass create.
        PresenterHolder<P> mvpDelegate = new PresenterHolder();
        mvpDelegate.attach(this);
        StatefulPresenter presenter = mvpDelegate.presenter;
        if (presenter != null && savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        }
        // The field is public, so code outside the class can read or replace the holder.
        this.mvpDelegate = mvpDelegate;
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    public void onPerformDestroyView() {
        // Detach follows super so view teardown can still use the presenter.
        super.onPerformDestroyView();
        PresenterHolder<P> presenterHolder = this.mvpDelegate;
        if (presenterHolder != null) {
            presenterHolder.detach();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter writes into the Bundle that onPerformCreate later passes to
        // onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        PresenterHolder<P> presenterHolder = this.mvpDelegate;
        if (presenterHolder != null) {
            StatefulPresenter presenter = presenterHolder.presenter;
            if (presenter != null) {
                presenter.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void showToast(@Nullable String msg) {
        ViewComponentKits.showToast(this, msg);
    }

    @Override
    @DoNotStrip
    @NotNull
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    @Override
    @NotNull
    public ViewComponent getComponent() {
        return this;
    }
}
