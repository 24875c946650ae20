package com.prilanor.android.module.graphic.audio;

import org.jetbrains.annotations.NotNull;

public final class IdleStateKt {
    /**
     * Identity check against the recording singleton (another version named it IdleState).
     */
    public static final boolean isIdle(@NotNull AudioState state) {
        return state == AudioState.RecordingState.INSTANCE;
    }
}
