/*
 * Supplies the Animatable for a RecyclerView holder only when that holder is bound by the one
 * wrapped adapter, and returns null for holders bound by any other adapter.
 */
package com.prilanor.android.common.animatable

import android.graphics.drawable.Animatable
import androidx.recyclerview.widget.RecyclerView

/**
 * AnimatableProvider for other RecyclerView.Adapter
 * */
class AdapterAnimatableProvider<VH : RecyclerView.ViewHolder> constructor(
    private val adapter: RecyclerView.Adapter<VH>,
    private val animatableProvider: (holder: VH) -> Animatable
) : AnimatableProvider {
    override fun getAnimatable(holder: RecyclerView.ViewHolder): Animatable? {
        if (holder.bindingAdapter != adapter) {
            return null
        }
        // The cast is unchecked; it relies on the bindingAdapter check above to mean the holder
        // was created by this adapter and so has type VH.
        return animatableProvider(holder as VH)
    }
}
