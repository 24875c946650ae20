/*
 * Sets up click handling for one item delegate's rows. The click binder is bound right away if the
 * delegate's adapter already has a RecyclerView; otherwise binding waits in a callback registered
 * with addAttachCallback. Only rows of the delegate's view type are hit-tested, and a click
 * selects that row's FigureHead unless it is already selected.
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

class ItemClickAttacherA(
    private val item: ItemViewDelegate<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {

    /**
     * Each call builds a new ListenerHolder and puts it in wrapper, so any holder wrapper had
     * before is replaced, not merged.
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
            // When binding happens at once, EmptySubscription is the binding that gets added to
            // newListener.
            EmptySubscription
        } ?: run {
            // The adapter is not attached yet: bind once it gets its RecyclerView
            AttachCallbackHolder().also { callbackHolder ->
                callbackHolder.adapter = baseAdapter
                callbackHolder.callback = { ll ->
                    newListener.listener = ll.itemClickBinder().bindClick(
                        intervalMs = intervalMs,
                        onHitTest = {v, ev -> hitTestMultiItem(v, item, baseAdapter, ev)},
                        onPerformClick = {v -> itemsClickPerform(v, item, baseAdapter, fragment)}
                    )
                }
                // The callback holder becomes the binding added below, and its callback later
                // stores the binder result in this same newListener.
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
    // The itemView is passed only when the view types match, for example 3 and 3. For 5 against 3,
    // hitTestView gets null instead, so rows of other delegates never become a target.
    return holder.hitTestView(holder.takeIf { it.itemViewType == item.itemType }?.itemView, event)
}

private fun itemsClickPerform(
    view: View,
    item: ItemViewDelegate<*>,
    adapter: RecyclerView.Adapter<*>,
    fragment: FigureHeadListFragment
) {
    val holder = view.findViewHolder(adapter) ?: return
    // The row's data is looked up by bindingAdapterPosition, and the click ends quietly when no
    // item is found there.
    val data = RecyclerListHelper.getItemOrNull(adapter as RecyclerListAdapter<*>, holder.bindingAdapterPosition) ?: return
    if (holder.itemViewType == item.itemType) {
        val head = data as FigureHead
        // Because only unselected heads are selected, clicking the current head again makes no
        // select call.
        if (!fragment.itemSelection.isSelected(head)) {
            fragment.viewModel.select(head)
        }
    }
}
