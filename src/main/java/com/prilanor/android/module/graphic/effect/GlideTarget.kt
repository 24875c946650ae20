/*
 * Suspends until Glide delivers a drawable for a request the caller configures. It resumes with
 * that drawable, throws on load failure, and clears the target if the coroutine is cancelled.
 */
package com.prilanor.android.module.graphic.effect

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal suspend fun RequestManager.awaitDrawable(
    block: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>
) = suspendCancellableCoroutine<Drawable> { coroutine ->
    val target = object : CustomTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            coroutine.resume(resource)
        }

        // Clearing needs no action here; cancellation is handled by invokeOnCancellation.
        override fun onLoadCleared(placeholder: Drawable?) = Unit

        override fun onLoadFailed(errorDrawable: Drawable?) {
            coroutine.resumeWithException(IllegalArgumentException("图片加载失败"))
        }

    }
    // The asDrawable builder passes through block so the caller can set the model and options
    // before into starts the load.
    block.invoke(asDrawable()).into(target)
    coroutine.invokeOnCancellation {
        clear(target)
    }
}
