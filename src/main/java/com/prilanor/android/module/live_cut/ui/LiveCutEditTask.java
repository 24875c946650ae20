/*
 * Runnable that performs one of two actions on the edit fragment, chosen by type. Type 0 seeks to
 * the live time; every other value, not only 1, resets the fragment's player mediator.
 */
package com.prilanor.android.module.live_cut.ui;

import com.prilanor.android.module.live_cut.ui.mediator.LiveCutPlayerMediator;

public final class LiveCutEditTask implements Runnable {

    public final int type;
    public final LiveCutEditFragment fragment;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LiveCutEditFragment$onBinding$14$toLiveTime$1.seekToLiveTime(this.fragment);
                return;
            default:
                LiveCutPlayerMediator.reset(this.fragment.getPlayerMediator(), 0, 1);
                return;
        }
    }

    public LiveCutEditTask(LiveCutEditFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
