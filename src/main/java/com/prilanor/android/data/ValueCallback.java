/*
 * Single-method callback that receives one result when work completes.
 */
package com.prilanor.android.data;

/**
 * 结果回调
 */
public interface ValueCallback<T> {
    void onComplete(T value);
}
