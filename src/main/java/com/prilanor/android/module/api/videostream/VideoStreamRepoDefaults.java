package com.prilanor.android.module.api.videostream;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

/**
 * Default body of {@link VideoStreamRepository#resolveKey}: the key is returned unchanged.
 */
public final /* synthetic */ class VideoStreamRepoDefaults {
    /**
     * Hands back nextKey unchanged and ignores sourceList.
     */
    @Nullable
    public static /* synthetic */ Object resolveKey(VideoStreamRepository $this, String nextKey, List sourceList, Continuation $completion) {
        return nextKey;
    }
}
