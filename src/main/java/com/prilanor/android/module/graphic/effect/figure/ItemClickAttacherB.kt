/*
 * Attaches click handling for a single delegate's rows in a RecyclerView. It binds immediately
 * when the adapter already has a RecyclerView, or otherwise defers binding to a callback added
 * with addAttachCallback. Hit tests ignore rows of other view types, and a click on a matching row
 * selects its FigureHead through the fragment's view model unless it is already selected.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView
import touch.itemClickBinder

class ItemClickAttacherB(
    private val item: ItemViewDelegate<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {

    /**
     * A new ListenerHolder is created per call and replaces the one held by wrapper.
     */
    override fun invoke(recyclerView: RecyclerView) {
        val baseAdapter = item.getAdapter()
        val newListener = ListenerHolder()
        val binding: ClickBinding = baseAdapter.recyclerView?.let { rv ->
            newListener.listener = rv.itemClickBinder().bindClick(
                intervalMs = intervalMs,
                onHitTest = {v, ev -> hitTestMultiItem(v, item, baseAdapter, ev)},
                onPerformClick = {v -> itemsClickPerform(v, item, baseAdapter, fragment)}
            )
            // In the immediate case there is nothing pending, so EmptySubscription serves as the
            // binding kept in newListener.
            EmptySubscription
        } ?: run {
            // The adapter is not attached yet: bind once it gets its RecyclerView
            AttachCallbackHolder().also { callbackHolder ->
                callbackHolder.adapter = baseAdapter
                // The binder result is stored in the same newListener once the callback runs, and
                // the holder object was already added to it as its binding.
                callbackHolder.callback = { recyclerView ->
                    newListener.listener = recyclerView.itemClickBinder().bindClick(
                        intervalMs = intervalMs,
                        onHitTest = {v, ev -> hitTestMultiItem(v, item, baseAdapter, ev)},
                        onPerformClick = {v -> itemsClickPerform(v, item, baseAdapter, fragment)}
                    )}
                baseAdapter.addAttachCallback(callbackHolder)
            }
        }
        newListener.add(binding)

        wrapper.listener = newListener
    }
}

private fun hitTestMultiItem(
    view: View,
    item: ItemViewDelegate<*>,
    adapter: RecyclerView.Adapter<*>,
    event: MotionEvent
): View? {
    val holder = view.findViewHolder(adapter) ?: return null
    // A holder whose itemViewType differs from item.itemType, such as 2 versus 4, hands null to
    // hitTestView instead of its itemView.
    return holder.hitTestView(holder.takeIf { it.itemViewType == item.itemType }?.itemView, event)
}

private fun itemsClickPerform(
    view: View,
    item: ItemViewDelegate<*>,
    adapter: RecyclerView.Adapter<*>,
    fragment: FigureHeadListFragment
) {
    val holder = view.findViewHolder(adapter) ?: return
    // A null item at bindingAdapterPosition stops the click without any selection.
    val data = RecyclerListHelper.getItemOrNull(adapter as RecyclerListAdapter<*>, holder.bindingAdapterPosition) ?: return
    if (holder.itemViewType == item.itemType) {
        val head = data as FigureHead
        // A head that is already selected triggers no select call.
        if (!fragment.itemSelection.isSelected(head)) {
            fragment.viewModel.select(head)
        }
    }
}
