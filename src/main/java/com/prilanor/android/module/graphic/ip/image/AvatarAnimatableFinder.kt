/*
 * Pulls the avatar drawable from an image row's view holder as an Animatable, returning null when
 * the avatar view or an animatable drawable is missing.
 */
package com.prilanor.android.module.graphic.ip.image

import android.graphics.drawable.Animatable
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.databinding.ItemIpImageBinding
import app.adapter.ItemViewHolder

class AvatarAnimatableFinder : (RecyclerView.ViewHolder) -> Animatable? {
    override fun invoke(holder: RecyclerView.ViewHolder): Animatable? {
        // Both casts assume an ItemViewHolder bound to ItemIpImageBinding; any other holder throws
        // ClassCastException.
        return ((holder as ItemViewHolder).binding as ItemIpImageBinding)
            .ivAvatar?.drawable as? Animatable
    }
}
