/*
 * Ties a VideoConverter's completion to a suspended coroutine: onSuccess resumes it normally and
 * onFailure resumes it with the error.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.media.codec.VideoConverter
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes DocumentUploadViewModel's clip when the converter ends (its failure is thrown there).
 */
internal class ConverterCallback(private val continuation: CancellableContinuation<Unit>) : VideoConverter.Callback {
    /**
     * The isActive check leaves a cancelled or already resumed continuation alone, so a late or
     * repeated callback has no effect.
     */
    override fun onSuccess(dest: File) {
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onFailure(error: Throwable) {
        if (continuation.isActive) continuation.resumeWithException(error)
    }
}
