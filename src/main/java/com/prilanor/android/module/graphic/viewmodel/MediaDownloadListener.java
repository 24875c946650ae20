/*
 * Turns a download cache-state callback into the resumption of a suspended coroutine for one
 * MediaFile. Only onCacheChange acts; start and stop events are ignored.
 */
package com.prilanor.android.module.graphic.viewmodel;

import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.media.content.MediaFile;

import app.download.CacheStateListener;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;

public final class MediaDownloadListener implements CacheStateListener {
    public final MediaFile file;
    public final CancellableContinuation<Unit> continuation;

    public MediaDownloadListener(MediaFile file, CancellableContinuation<? super Unit> continuation) {
        this.file = file;
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public void onCacheChange(@NotNull CacheState cacheState) {
        // The path is stored only for a complete state, but the continuation below resumes on
        // every change. A resumed caller therefore finds serverTempPath updated only when the
        // cache has finished.
        if (cacheState.isComplete()) {
            this.file.setServerTempPath(cacheState.getFullAbsolutePath());
        }
        // A successful Result is passed as the bare value
        this.continuation.resumeWith(Unit.INSTANCE);
    }

    @Override
    public void onCacheStart(@NotNull CacheState cacheState) {
    }

    @Override
    public void onCacheStop(@NotNull CacheState cacheState) {
    }
}
