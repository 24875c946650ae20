/*
 * Bridges download callbacks to a suspended coroutine. The waiting caller gets back its
 * TypefaceInfo when the download completes, or an exception otherwise. Only onCacheChange acts;
 * start and stop are ignored.
 */
package com.prilanor.android.shanjian.viewmodle;

import app.download.CacheStateListener;

import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.entity.TypefaceInfo;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;

public final class TypefaceDownloadListener implements CacheStateListener {

    public final TypefaceInfo info;
    public final CancellableContinuation<TypefaceInfo> continuation;

    /**
     * The continuation is cast to take TypefaceInfo, since only info or a failure is ever passed
     * to it.
     */
    public TypefaceDownloadListener(CancellableContinuation<? super TypefaceInfo> continuation, TypefaceInfo info) {
        this.continuation = (CancellableContinuation<TypefaceInfo>) continuation;
        this.info = info;
    }

    @Override
    public void onCacheStart(@NotNull CacheState state) {

    }

    @Override
    public void onCacheStop(@NotNull CacheState state) {

    }

    @Override
    public void onCacheChange(@NotNull CacheState state) {
        // Skips a cancelled or already resumed continuation, because resuming twice throws; any
        // change after the first is dropped.
        if (continuation.isActive()) {
            // Result is an inline class: a success is passed as the raw value, a failure as the created failure object
            if (state.isComplete()) {
                continuation.resumeWith(info);
            } else {
                continuation.resumeWith(ResultKt.createFailure(new Exception()));
            }
        }
    }
}
