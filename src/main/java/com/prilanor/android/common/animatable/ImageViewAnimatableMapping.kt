/*
 * Maps a ViewHolder to the drawable of the ImageView its provider picks, and returns that drawable
 * only when it is Animatable; it returns null when the view or drawable is null or not Animatable.
 */
package com.prilanor.android.common.animatable

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

internal class ImageViewAnimatableMapping (
    private val provider: (registered: RecyclerView.ViewHolder) -> ImageView?,
) : (RecyclerView.ViewHolder) -> Animatable? {
    override fun invoke(registered: RecyclerView.ViewHolder): Animatable? {
        provider(registered)?.drawable?.let {
            if (it is Animatable) {
                return it
            }
        }
        return null
    }
}
