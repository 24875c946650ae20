/*
 * Glide DrawableImageViewTarget whose equality and hash follow only the wrapped ImageView, so two
 * target instances built for the same view compare equal.
 */
package com.prilanor.android.common.animatable

import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * 以所包装的ImageView判等的DrawableImageViewTarget
 * */
@PublishedApi
internal class TimelyClearedImageViewTarget(
    private val imageView: ImageView,
) : DrawableImageViewTarget(imageView) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelyClearedImageViewTarget) {
            return false
        }
        if (imageView != other.imageView) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses only the view so that it stays consistent with equals.
        return imageView.hashCode()
    }

    override fun toString(): String {
        return "TimelyClearedDrawableImageViewTarget(imageView=$imageView)"
    }
}
