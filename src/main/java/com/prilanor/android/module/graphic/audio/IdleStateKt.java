package com.prilanor.android.module.graphic.audio;

import org.jetbrains.annotations.NotNull;

public final class IdleStateKt {
    /**
     * Identity check against the IdleState singleton.
     */
    public static final boolean isIdle(@NotNull RecordState state) {
        return state == RecordState.IdleState.INSTANCE;
    }
}
