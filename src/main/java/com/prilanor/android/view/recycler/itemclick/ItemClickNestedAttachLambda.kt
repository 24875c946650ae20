/*
 * Runs once the adapter attaches to a RecyclerView and binds item clicks on it. It pairs a nested
 * touch lambda with a nested action lambda and uses the given interval.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

internal class ItemClickNestedAttachLambda<T : Any, VH : RecyclerView.ViewHolder>(
    private val adapter: RecyclerListAdapter<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val touchDelegate: ItemViewDelegate<T, VH>,
    private val target: (VH) -> View,
    private val actionDelegate: ItemViewDelegate<T, VH>,
    private val action: (VH, T) -> Unit
) : Function1<RecyclerView, Unit> {
    override operator fun invoke(parent: RecyclerView) {
        // The binding is written into the ListenerHolder that the attach lambda already published,
        // so the caller's wrapper reaches it without any further step.
        wrapper.listener = ItemClickBinder.of(parent).bind(
            intervalMs,
            ItemClickNestedTouchLambda(adapter, touchDelegate, target),
            ItemClickNestedActionLambda(adapter, actionDelegate, action)
        )
    }
}
