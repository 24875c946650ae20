package com.prilanor.android.common.extension.jetpack;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;

import org.jetbrains.annotations.NotNull;

public final class LiveDataObserveKt {

    /**
     * LiveData基础订阅
     */
    @MainThread
    public final static <T> void observeWithLifecycle(
            @NotNull LiveData<T> observable,
            @NotNull ViewComponent host,
            @NotNull Observer<? super T> observer) {

        // observeForever ignores lifecycle, so removal depends entirely on the callbacks below.
        observable.observeForever(observer);

        // Observer removal happens on restart or any hidden change, or at the latest when the
        // host is destroyed, whichever comes first; removing twice has no effect.
        host.addCallback(new ComponentLifecycle() {
            /**
             * 移除监听
             */
            @Override
            final public void onRestart() {
                observable.removeObserver(observer);
            }
        });

        host.addCallback(new ComponentLifecycle() {
            /**
             * 移除监听
             */
            @Override
            final public void onHiddenChanged(boolean hidden) {
                observable.removeObserver(observer);
            }

            /**
             * ActivityBase and ComponentFragment hand a destroy to onShow.
             */
            @Override
            final public void onShow() {
                observable.removeObserver(observer);
            }
        });
    }
}
