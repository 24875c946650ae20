/*
 * Bridges a compression callback onto a suspended coroutine: an error or a null result resumes the
 * continuation with a failure, and a real file resumes it with that file.
 */
package com.prilanor.android.common.upload;

import com.prilanor.android.media.bitmap.compress.CompressFile;


import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.Nullable;

public final class CompressCallback extends app.compress.CompressCallback {

    public final CancellableContinuation<CompressFile> continuation;

    public CompressCallback(CancellableContinuation<? super CompressFile> continuation) {
        // Narrowing the wildcard lets resumeWith take a plain CompressFile in onSuccess.
        this.continuation = (CancellableContinuation<CompressFile>) continuation;
    }

    @Override
    public void onError(@Nullable Throwable throwable) {
        // A null throwable still becomes a failure, so the awaiting coroutine is not left
        // suspended just because no cause was given.
        continuation.resumeWith(ResultKt.createFailure(throwable == null ? new IllegalStateException("压缩失败") : throwable));
    }

    @Override
    public void onSuccess(@Nullable CompressFile result) {
        if (result == null) {
            continuation.resumeWith(ResultKt.createFailure(new IllegalArgumentException("压缩成功，但结果null")));
            return;
        }
        continuation.resumeWith(result);
    }
}
