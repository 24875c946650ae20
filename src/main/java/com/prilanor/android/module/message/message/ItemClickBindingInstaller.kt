/*
 * Wires row clicks on a RecyclerView through its click binder with intervalMs.
 * ItemHitTesterForInterval finds the touched row, and IntervalMenuUrlOpener opens that row's menu
 * url.
 */
package com.prilanor.android.module.message.message

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import touch.clickBinder

class ItemClickBindingInstaller(
    private val adapter: RecyclerListAdapter<*>,
    private val intervalMs: Long,
    private val listenerHolder: ListenerHolder,
    private val activity: MessageListActivity
) : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        val binding = recyclerView.clickBinder().bindClick(
            intervalMs,
            ItemHitTesterForInterval(adapter),
            IntervalMenuUrlOpener(adapter, activity)
        )
        // The resulting binding is kept in listenerHolder, replacing any listener stored there
        // before.
        listenerHolder.listener = binding
    }
}
