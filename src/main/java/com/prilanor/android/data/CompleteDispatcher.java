/*
 * Routes a completion payload to a Future.VComplete listener by callbackType: type 0 hands it over
 * as a Serializable result, and every other type hands it over as a Throwable error.
 */
package com.prilanor.android.data;

import java.io.Serializable;

/**
 * 按类型把完成回调转发给 {@link Future.VComplete}：0 为结果，其他为异常
 */
public final class CompleteDispatcher implements ValueCallback, Serializable {
    public final int callbackType;
    public final Future.VComplete listener;

    public CompleteDispatcher(Future.VComplete listener, int callbackType) {
        this.callbackType = callbackType;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Object data) {
        // A payload that does not fit the cast for the chosen type throws ClassCastException here,
        // before the listener is reached.
        switch (callbackType) {
            case 0:
                Future.VComplete.deliverValue(listener, (Serializable) data);
                break;
            default:
                Future.VComplete.deliverError(listener, (Throwable) data);
                break;
        }
    }
}
