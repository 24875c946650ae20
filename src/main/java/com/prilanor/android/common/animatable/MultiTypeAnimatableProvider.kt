/*
 * Supplies an Animatable only for holders that are bound by the adapter owning the given
 * ItemViewDelegate and whose view type equals that delegate's typeId; holders failing either check
 * get null.
 */
package com.prilanor.android.common.animatable

import android.graphics.drawable.Animatable
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate

/**
 * AnimatableProvider for MultiTypeAdapter
 * */
class MultiTypeAnimatableProvider<VH : RecyclerView.ViewHolder> constructor(
        private val adapter: ItemViewDelegate<*, VH>,
    private val animatableProvider: (holder: VH) -> Animatable
) : AnimatableProvider {
    override fun getAnimatable(holder: RecyclerView.ViewHolder): Animatable? {

        if (holder.bindingAdapter!= adapter.adapter) {
            return null
        }
        // The type check narrows the match to this delegate's rows, because one multi-type adapter
        // binds holders of several VH types.
        if (holder.itemViewType != adapter.typeId) {
            return null
        }
        return animatableProvider(holder as VH)
    }
}
