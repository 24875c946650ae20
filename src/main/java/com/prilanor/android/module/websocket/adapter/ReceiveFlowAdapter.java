package com.prilanor.android.module.websocket.adapter;

import websocket.Converter2;
import websocket.EventStream;

import kotlinx.coroutines.flow.FlowKt;

/**
 * description：接收数据适配器
 */
public final class ReceiveFlowAdapter<T> implements Converter2 {
    @Override
    public Object adapt(final EventStream eventStream) {
        // The returned flow is cold; nothing is collected from the event stream until a collector
        // subscribes.
        return FlowKt.flow(new ReceiveFLowAdapter$adapt$1(eventStream,null));
    }
}
