/*
 * Receives the outcome of an order: a success flag and the order, which may be null.
 */
package com.prilanor.android.module.api;

import com.prilanor.android.module.entity.MOrder;

import org.jetbrains.annotations.Nullable;

public interface OrderResultCallback {
    void onOrderResult(boolean success, @Nullable MOrder order);
}
