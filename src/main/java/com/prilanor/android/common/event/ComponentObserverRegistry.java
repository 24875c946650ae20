/*
 * Keeps one observer per view component and passes each dispatched value to all observers held at
 * that moment. bind creates the observer through the subclass's createObserver and stores it under
 * a key derived from the component's ViewModelStore. It also registers a lifecycle callback under
 * the same key, which drops that observer on the first hidden change. Calls are expected on the
 * main thread.
 */
package com.prilanor.android.common.event;

import android.util.ArrayMap;

import androidx.annotation.MainThread;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;

import org.jetbrains.annotations.NotNull;

/**
 * 本地事件注册管理器
 *
 * @param <T> 事件值类型
 */
public abstract class ComponentObserverRegistry<T> {

    /**
     * Keyed by the identity hash of a component's ViewModelStore, so two components sharing one
     * store share a single entry.
     */
    @NotNull public final ArrayMap<Integer, Observer<T>> observers = new ArrayMap<>();

    /**
     * 为组件注册观察者，每个组件只注册一次
     *
     * @param component 组件
     */
    @MainThread
    public final void bind(@NotNull ViewComponent component) {
        if (!component.isAvailable()) {
            return;
        }
        // The cast requires every bound component to implement ViewModelStoreOwner, or a
        // ClassCastException is thrown. A second bind for the same store returns below without
        // creating a new observer.
        final int key = System.identityHashCode(((ViewModelStoreOwner) component).getViewModelStore());
        Observer<T> observer = observers.get(key);
        if (observer != null) {
            return;
        }
        observer = createObserver(component);
        observers.put(key, observer);

        component.addCallback(key, new ComponentLifecycle() {
            @Override
            public void onHiddenChanged(boolean hidden) {
                // The key is computed again at callback time, so removal matches whatever store
                // the component holds then. The callback fires for both hiding and showing, and a
                // later bind registers a fresh observer.
                int currentKey = System.identityHashCode(((ViewModelStoreOwner) component).getViewModelStore());
                observers.remove(currentKey);
                component.removeCallback(currentKey);
            }
        });
    }

    /**
     * 事件分发
     *
     * @param value 事件值
     */
    @MainThread
    public final void dispatchChanged(T value) {
        // Values are delivered in the map's iteration order, not in bind order.
        for (Observer<T> observer : this.observers.values()) {
            observer.onChanged(value);
        }
    }

    /**
     * 构建事件
     *
     * @param component 组件
     * @return 观察者
     */
    @NotNull
    public abstract Observer<T> createObserver(@NotNull ViewComponent component);
}
