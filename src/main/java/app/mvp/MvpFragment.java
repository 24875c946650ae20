/*
 * Base screen built on FeatureActivity that ties a presenter, kept in a PresenterHolder, to its
 * lifecycle. The holder is created and attached in onPerformCreate, the presenter restores from
 * and saves into the instance-state Bundle, and the holder is detached after the view is
 * destroyed. Toasts and the application context come from ViewComponentKits, and the component is
 * the object itself.
 */
package app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ViewComponentKits;
import app.mvp2.PresenterHolder;
import app.pager.FeatureActivity;
import app.mvp.MvpView;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import org.jetbrains.annotations.NotNull;

public abstract class MvpFragment<P extends IPresenter<?, ?>> extends FeatureActivity implements MvpView {
    /**
     * Public, and with no getPresenter here, so the presenter is read as mvpDelegate.presenter.
     */
    public PresenterHolder<P> mvpDelegate;

    @Override
    @NotNull
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        PresenterHolder<P> mvpDelegate = new PresenterHolder();
        mvpDelegate.attach(this);
        P presenter = mvpDelegate.presenter;
        if (presenter != null && savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
        // The holder is stored before super.onPerformCreate, so the presenter is reachable during
        // that call.
        this.mvpDelegate = mvpDelegate;
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    public void onPerformDestroyView() {
        // Detaching follows the parent's teardown, and a holder that was never created is skipped.
        super.onPerformDestroyView();
        PresenterHolder<P> presenterHolder = this.mvpDelegate;
        if (presenterHolder != null) {
            presenterHolder.detach();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter writes into the Bundle that onPerformCreate later passes to
        // restoreState.
        super.onSaveInstanceState(outState);
        PresenterHolder<P> presenterHolder = this.mvpDelegate;
        if (presenterHolder != null) {
            P presenter = presenterHolder.presenter;
            if (presenter != null) {
                presenter.saveState(outState);
            }
        }
    }

    @Override
    public void showToast(@Nullable String msg) {
        // The toast is shown through ViewComponentKits with this screen as the component.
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
