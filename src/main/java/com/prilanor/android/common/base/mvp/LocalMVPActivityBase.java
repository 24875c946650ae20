package com.prilanor.android.common.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.mvp.MVPBindingActivityBase;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.common.base.LocalLoadingDialog;

import ui.base.LoadingTask;

/**
 * MVP activity base of the app's screens. After the view is set up, onViewCreated runs; a screen
 * that hosts fragments puts them into getDecorContainerId.
 */
public abstract class LocalMVPActivityBase<P extends IPresenter<?, ?>> extends MVPBindingActivityBase<P> {

    @Override
    @CallSuper
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        // LoadingTask, posted by pages as well as by showLoading, shows this dialog: it stands from the start
        if (null == loadingDialog) loadingDialog = LocalLoadingDialog.create(this);
        onViewCreated(contentView, savedInstanceState);
    }

    public LocalLoadingDialog loadingDialog;

    /**
     * The back key closes this loading; {@link #showForceLoading} stays until {@link #hideLoading}.
     */
    @Override
    public void showLoading(String text) {
        if (null == loadingDialog) loadingDialog = LocalLoadingDialog.create(this);
        postUI(new LoadingTask(this, text, 0));
    }

    @Override
    public void showForceLoading(String text) {
        if (null == loadingDialog) loadingDialog = LocalLoadingDialog.create(this);
        postUI(new LoadingTask(this, text, 1));
    }

    @Override
    public void hideLoading() {
        if (null != loadingDialog) loadingDialog.dismiss();
    }

    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * The container fragments are placed in: the activity's content frame.
     */
    @IdRes
    public int getDecorContainerId() {
        return android.R.id.content;
    }

    /**
     * Runs once the fragment placed in the container is committed.
     */
    public void onContainerCreated() {
    }
}
