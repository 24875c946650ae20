/*
 * Base screen that ties a presenter, kept in a PresenterHolder, to its lifecycle. onPerformCreate
 * creates and attaches the holder and lets the presenter restore from the saved Bundle;
 * onSaveInstanceState lets it write back into the outgoing Bundle; the holder is detached after
 * the view is destroyed. Toasts and the application context come from ViewComponentKits, and the
 * component is the object itself.
 */
package app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ViewComponentKits;
import app.mvp2.PresenterHolder;
import app.mvp.MvpView;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ComponentFragment;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import org.jetbrains.annotations.NotNull;

public abstract class MvpActivity<P extends IPresenter<?, ?>> extends ComponentFragment implements MvpView {
    private PresenterHolder<P> mMVPDelegate;

    /**
     * Throws NullPointerException if called before onPerformCreate has stored the holder.
     */
    @NotNull
    public final P getPresenter() {
        return this.mMVPDelegate.presenter;
    }

    /**
     * Only narrows the nullability annotation; the result is whatever the parent returns.
     */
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
        // State is restored only when the holder produced a presenter and a saved Bundle exists,
        // as when the screen is recreated.
        if (presenter != null && savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
        // The holder is stored before super.onPerformCreate, so the presenter is reachable during
        // that call.
        this.mMVPDelegate = mvpDelegate;
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    public View onPerformCreateView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        return super.onPerformCreateView(contentView, savedInstanceState);
    }

    @Override
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
        // Detaching follows the parent's teardown, and a holder that was never created is skipped.
        PresenterHolder<P> presenterHolder = this.mMVPDelegate;
        if (presenterHolder != null) {
            presenterHolder.detach();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        PresenterHolder<P> presenterHolder = this.mMVPDelegate;
        if (presenterHolder != null) {
            P presenter = presenterHolder.presenter;
            if (presenter != null) {
                presenter.saveState(outState);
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
