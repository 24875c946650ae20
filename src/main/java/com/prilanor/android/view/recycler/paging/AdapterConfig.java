/*
 * Mutable adapter settings: two optional listeners, refresh and load switches that start enabled,
 * and a connected flag.
 */
package com.prilanor.android.view.recycler.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class AdapterConfig {

    public boolean connected;

    @Nullable
    public Function1<? super FooterConfig, Unit> attachListener;

    @Nullable
    public Function1<? super HeaderConfig, Unit> detachListener;

    public boolean refreshEnabled = true;

    public boolean loadEnabled = true;

    /**
     * Throws IllegalStateException when connected is true; it never sets the flag itself.
     */
    public final void checkNotConnected() {
        if (connected) {
            throw new IllegalStateException("已完成适配器的连接工作");
        }
    }
}
