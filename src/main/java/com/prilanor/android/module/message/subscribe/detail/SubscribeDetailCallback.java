package com.prilanor.android.module.message.subscribe.detail;

import com.prilanor.android.module.create.widget.TaskRunnable;
import com.prilanor.android.system.NetState;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.player.ui.PlayerListener;

import org.jetbrains.annotations.Nullable;

/**
 * Player listener that mirrors the buffering visibility into the detail screen's state flow.
 */
public final class SubscribeDetailCallback extends PlayerListener {
    public final SubscribeDetailActivity activity;

    public SubscribeDetailCallback(SubscribeDetailActivity subscribeDetailActivity) {
        this.activity = subscribeDetailActivity;
    }

    @Override
    public void onBufferUpdate(int percent, boolean hide) {
        SubscribeDetailViewModel viewModel = SubscribeDetailActivity.getViewModel(this.activity);
        MutableStateFlow<SubscribeDetailState> mutableStateFlow = viewModel.state;
        SubscribeDetailState subscribeDetailState = mutableStateFlow.getValue();
        // A new state is built only when the flag actually changes. Otherwise the same instance is
        // set again, and a StateFlow emits nothing for an equal value.
        if (subscribeDetailState.bufferHiding != hide) {
            // copy with only the buffer flag replaced
            subscribeDetailState = SubscribeDetailState.copy$default(subscribeDetailState, null, null, null, null, null,
                    null, null, null, null, null, false, false, false, false, false, false, false, hide, false, false,
                    917503);
        }
        mutableStateFlow.setValue(subscribeDetailState);
        // Showing the buffer indicator also schedules a TaskRunnable on the activity after 300 ms.
        // Hiding it schedules nothing.
        if (!hide) {
            SubscribeDetailActivity subscribeDetailActivity = this.activity;
            subscribeDetailActivity.postDelay(new TaskRunnable(subscribeDetailActivity), 300);
        }
    }

    @Override
    public void onNetStateChanged(@Nullable NetState netState, @Nullable Runnable reconnect) {
        // The player may report a net change without a reconnect action. Then this does nothing.
        if (reconnect != null) {
            reconnect.run();
        }
    }
}
