/*
 * Holds the optional footer views of a paged list: empty, loading and footer slots. It also holds
 * a footer position and a finished flag. Each setter checks finished first and throws
 * IllegalStateException once it is set. setFooterView builds its slot inline and clears it on
 * null; the other two go through SlotBuilder.of.
 */
package com.prilanor.android.view.recycler.paging;

import android.view.View;
import android.view.ViewGroup;

import kotlin.PublishedApi;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public final class FooterConfig {

    @Nullable
    public SlotBuilder<? extends View> emptyView;
    @Nullable
    public SlotBuilder<? extends View> loadingView;
    @Nullable
    public SlotBuilder<? extends View> footerView;
    public int footerIndex;
    public boolean finished;

    public boolean pending;
    @PublishedApi
    public FooterConfig() {
        // The footer position starts at DEFAULT_FOOTER_INDEX, which is -2.
        footerIndex = FooterConfig.DEFAULT_FOOTER_INDEX;

    }

    /**
     * Guards every setter. finished is public and is not set anywhere in this class, so the config
     * freezes only when outside code sets it.
     */
    public final void checkNotFinished() {
        if (finished) {
            throw new IllegalStateException("已完成加载尾部配置".toString());
        }
    }


    /**
     * The view while the next page loads; same rules as setFooterView.
     */
    public final void setLoadingView(@Nullable Function2<? super SlotBuilder<? extends View>, ? super ViewGroup, ? extends View> ui) {
        this.checkNotFinished();
        this.loadingView = SlotBuilder.of(ui);
    }

    /**
     * The view when the next page failed; same rules as setFooterView.
     */
    public final void setEmptyView(@Nullable Function2<? super SlotBuilder<? extends View>, ? super ViewGroup, ? extends View> ui) {
        this.checkNotFinished();
        this.emptyView = SlotBuilder.of(ui);
    }

    public final void setFooterView(@Nullable Function2<? super SlotBuilder<? extends View>, ? super ViewGroup, ? extends View> ui) {

        if (ui == null) {
            this.checkNotFinished();
            this.footerView = null;
        } else {
            // The slot is filled before checkNotFinished runs, so on a finished config it is
            // built, then discarded, and the call still throws.
            SlotBuilder slot = new SlotBuilder();
            slot.checkNotBuilt();
            slot.viewFactory = ui;
            this.checkNotFinished();
            this.footerView = slot;
        }


    }

    public static final int DEFAULT_FOOTER_INDEX = -2;
}
