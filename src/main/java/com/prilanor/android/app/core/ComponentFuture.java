/*
 * Extends Future with a ComponentLifecycle slot. ComponentFutureBase.watch gives an inner
 * ComponentFuture a DelegatingLifecycle that forwards to the outer future's current lifecycle. On
 * onInitialized and onReload it re-reads future().getLifecycle() and reattaches before forwarding.
 * A lifecycle set on the outer future after watch, or a delegate dropped on detach, is therefore
 * picked up again.
 */
package com.prilanor.android.app.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prilanor.android.data.Future;

import java.io.Serializable;

public class ComponentFuture<T extends Serializable> extends Future<T> {

    public ComponentLifecycle lifecycle;

    public void setLifecycle(ComponentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public ComponentLifecycle getLifecycle() {
        return lifecycle;
    }

    @SuppressWarnings("unchecked")
    /**
     * duplicate
     * @see #setLifecycle(ComponentLifecycle)
     */
    @Deprecated
    public <LC extends ComponentLifecycle> ComponentFuture<T> withLifecycle(LC lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public static class DefaultComponentFuture<R extends Serializable> extends ComponentFutureBase<R, ComponentFuture<R>>{

    }

    @SuppressWarnings("unchecked")
    public abstract static class ComponentFutureBase <R extends Serializable, F extends ComponentFuture<R>> extends Future.VComplete<R, F>{

        /**
         * Non-ComponentFuture inner futures pass through unchanged; a ComponentFuture has its own
         * lifecycle replaced by the delegating one.
         */
        @Override
        public Future<R> watch(Future<R> inner) {
            if(inner instanceof ComponentFuture){
                ((ComponentFuture<R>)inner).setLifecycle(new ComponentLifecycle.DelegatingLifecycle(future().getLifecycle()){
                    @Override
                    public void onInitialized(@Nullable Bundle params) {
                        this.delegate = future().getLifecycle();
                        this.attachDelegate();
                        super.onInitialized(params);
                    }

                    @Override
                    public void onReload() {
                        this.delegate = future().getLifecycle();
                        this.attachDelegate();
                        super.onReload();
                    }
                });
            }
            return super.watch(inner);
        }
    }
}
