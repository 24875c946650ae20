/*
 * Holds the header views of a paged list: refresh, failure and header slots. A finished flag makes
 * every setter throw IllegalStateException once it is set. setRefreshView and setHeaderView build
 * their slot inline and clear it when given null; setFailureView goes through SlotBuilder.of.
 */
package com.prilanor.android.view.recycler.paging;

import android.view.View;
import android.view.ViewGroup;

import kotlin.PublishedApi;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public final class HeaderConfig {

    @Nullable
    public SlotBuilder<? extends View> emptyView;

    @Nullable
    public SlotBuilder<? extends View> refreshView;
    @Nullable
    public SlotBuilder<? extends View> headerView;
    public boolean finished;

    @PublishedApi
    public HeaderConfig() {
    }

    /**
     * finished is public and is not set anywhere in this class, so the config freezes only when
     * outside code sets it.
     */
    public final void checkNotFinished() {
        if (finished) {
            throw new IllegalStateException("已完成加载头部配置".toString());
        }
    }


    public final void setRefreshView(@Nullable Function2<? super SlotBuilder<? extends View>, ? super ViewGroup, ? extends View> ui) {
        if (ui == null) {
            this.checkNotFinished();
            this.refreshView = null;
        } else {
            // The slot is built before the finished check, so on a finished config the call still
            // throws and the slot is dropped.
            SlotBuilder slot = new SlotBuilder();
            slot.checkNotBuilt();
            slot.viewFactory = ui;
            this.checkNotFinished();
            this.refreshView = slot;
        }

    }


    /**
     * The view while the first page failed; same rules as setRefreshView.
     */
    public final void setFailureView(@Nullable Function2<? super SlotBuilder<? extends View>, ? super ViewGroup, ? extends View> ui) {
        this.checkNotFinished();
        // The failure view is stored in emptyView; this class has no separate failure field.
        this.emptyView = SlotBuilder.of(ui);
    }

    public final void setHeaderView(@Nullable Function2<? super SlotBuilder<? extends View>, ? super ViewGroup, ? extends View> ui) {

        if (ui == null) {
            this.checkNotFinished();
            this.headerView = null;
        } else {
            SlotBuilder slot = new SlotBuilder();
            slot.checkNotBuilt();
            slot.viewFactory = ui;
            this.checkNotFinished();
            this.headerView = slot;
        }


    }
}
