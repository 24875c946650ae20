/*
 * Loads a Glide request into an ImageView under a signature that mixes in an isolate value, so the
 * same source requested with different isolate values gets separate cache entries and request
 * identity. One overload takes Bitmap builders and the other Drawable builders. Each wraps the
 * builder's current signature in IsolateKey, then passes an anonymous ImageViewTarget that
 * forwards load-start and load-clear events to the caller's callbacks after Glide's default
 * placeholder handling.
 */
package com.prilanor.android.common.animatable

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * 按isolate区分请求签名后加载到当前ImageView
 * */
internal inline fun ImageView.intoIsolate(
    isolate: Any,
    builder: RequestBuilder<Bitmap>,
    crossinline onStart: ((target: ImageViewTarget<Bitmap>) -> Unit) = { },
    crossinline onCleared: ((target: ImageViewTarget<Bitmap>) -> Unit) = { }
): Target<Bitmap> {
    // builder.signature is read before it is replaced, so any signature already set is kept inside
    // IsolateKey rather than lost; into then runs on the builder that signature returns.
    return builder.signature(IsolateKey(builder.signature, isolate))
        .into(object : BitmapImageViewTarget(this) {
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                // super runs first, so the placeholder is already on the view when onStart
                // receives the target.
                onStart(this)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                super.onLoadCleared(placeholder)
                // The lambdas are crossinline because they run later inside this object, not in
                // the caller's frame; super has already applied the cleared placeholder.
                onCleared(this)
            }
        })
}

/**
 * 按isolate区分请求签名后加载到当前ImageView
 * */
@JvmName("intoIsolateDrawable")
internal inline fun ImageView.intoIsolate(
    isolate: Any,
    builder: RequestBuilder<Drawable>,
    crossinline onStart: ((target: ImageViewTarget<Drawable>) -> Unit) = { },
    crossinline onCleared: ((target: ImageViewTarget<Drawable>) -> Unit) = { }
): Target<Drawable> {
    // Follows the same flow as the Bitmap overload. JvmName keeps the two overloads from clashing
    // on the JVM, since both erase to the same RequestBuilder and function parameter types.
    return builder.signature(IsolateKey(builder.signature, isolate))
        .into(object : DrawableImageViewTarget(this) {
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                onStart(this)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                super.onLoadCleared(placeholder)
                onCleared(this)
            }
        })
}
