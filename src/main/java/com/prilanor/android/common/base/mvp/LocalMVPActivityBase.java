package com.prilanor.android.common.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.mvp.MVPBindingActivityBase;
import com.prilanor.android.app.mvp.base.IPresenter;

/**
 * MVP activity base of the app's screens. After the view is set up, onViewCreated runs; a screen
 * that hosts fragments puts them into getDecorContainerId.
 */
public abstract class LocalMVPActivityBase<P extends IPresenter<?, ?>> extends MVPBindingActivityBase<P> {

    @Override
    @CallSuper
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        onViewCreated(contentView, savedInstanceState);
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
