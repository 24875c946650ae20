package com.prilanor.android.module.graphic.effect

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target

/**
 * Its (Throwable?) -> Unit shape fits invokeOnCancellation as a handler.
 */
internal class AwaitBitmapCancellation(
    private val requestManager: RequestManager,
    target: EffectBitmapTarget
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // The target is not kept, so no specific target is cleared here
        requestManager.clear(null as Target<*>?)
    }
}
