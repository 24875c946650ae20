/*
 * Turns an EventStream into a kotlinx Flow by calling the stream's own asFlow, adding no mapping
 * or buffering of its own.
 */
package com.prilanor.android.module.websocket.adapter;

import websocket.Converter2;
import websocket.EventStream;

import kotlinx.coroutines.flow.Flow;

/**
 * description：接收数据适配器
 */
public final class ReceiveFlowAdapter<T> implements Converter2<T, Flow<T>> {
    @Override
    public Flow<T> adapt(final EventStream<T> eventStream) {
        return eventStream.asFlow();
    }
}
