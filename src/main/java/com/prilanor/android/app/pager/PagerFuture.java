/*
 * Specializes ComponentFuture for pager results, with accessors that read and write the inherited
 * lifecycle field directly.
 */
package com.prilanor.android.app.pager;

import com.prilanor.android.app.core.ComponentFuture;
import com.prilanor.android.app.core.ComponentLifecycle;

import java.io.Serializable;

public class PagerFuture<T extends Serializable> extends ComponentFuture<T> {

    /**
     * Type binding that ties a Serializable result type to PagerFuture.
     */
    public static class ResultType<Ret extends Serializable> extends ComponentFuture.ComponentFutureBase<Ret, PagerFuture<Ret>> { }

    @Override
    public void setLifecycle(ComponentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public ComponentLifecycle getLifecycle() {
        return lifecycle;
    }
}
