/*
 * Adapts UploadManager's listener callbacks to a suspended coroutine, resuming it with either the
 * upload result or an error.
 */
package com.prilanor.android.module.graphic.segment

import com.prilanor.android.common.upload.UploadListener
import com.prilanor.android.common.upload.entity.SuccessEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UploadCallback(private val continuation: CancellableContinuation<SuccessEntity>, private val imagePath: String) : UploadListener(){

    override fun onError(msg: String?) {
        super.onError(msg)
        // A null message still produces an exception, which uploadImageOrNull turns into null.
        continuation.resumeWithException(IllegalArgumentException(msg))
    }

    override fun onSuccess(path: String, md5: String) {
        super.onSuccess(path, md5)
        // Pairs the local imagePath with the remote path and md5.
        continuation.resume(SuccessEntity(imagePath, path, md5))
    }
}
