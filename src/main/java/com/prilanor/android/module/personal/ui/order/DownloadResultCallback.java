/*
 * Connects a download's cache-state callbacks to a suspended coroutine. Only onCacheChange acts.
 * When the state reports completion, it resumes the continuation with the file's full absolute
 * path. For any other state it resumes with a failure holding an IOException built from the
 * state's error. onCacheStart and onCacheStop do nothing.
 */
package com.prilanor.android.module.personal.ui.order;

import com.prilanor.android.downloader.download.CacheState;

import java.io.IOException;

import app.download.CacheStateListener;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;

public final class DownloadResultCallback implements CacheStateListener {

    public final CancellableContinuation<String> continuation;

    public DownloadResultCallback(CancellableContinuation<? super String> continuation) {
        // The cast only narrows the generic type. Since the continuation accepts a supertype of
        // String, resuming it with a String path is valid.
        this.continuation = (CancellableContinuation<String>) continuation;
    }

    @Override
    public void onCacheStart(@NotNull CacheState state) {

    }

    @Override
    public void onCacheChange(@NotNull CacheState state) {
        if (state.isComplete()) {
            // From Java a Result is its value, or the Failure createFailure makes.
            continuation.resumeWith(state.getFullAbsolutePath());
        } else {
            continuation.resumeWith(ResultKt.createFailure(new IOException(state.getError())));
        }
    }

    @Override
    public void onCacheStop(@NotNull CacheState state) {

    }
}
