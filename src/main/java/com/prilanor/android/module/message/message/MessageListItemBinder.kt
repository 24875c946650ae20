/*
 * Attaches item touch handling to a RecyclerView through ItemClickBinder, passing intervalMs, a
 * hit tester that resolves the touched view and a click listener that forwards clicks to the
 * activity. The binder it returns is kept on the registry as its notifier.
 */
package com.prilanor.android.module.message.message

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.list.LoadingNotifier
import com.prilanor.android.view.recycler.list.PlayerRegistry
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import touch.ItemClickBinder

class MessageListItemBinder(
    private val adapter: RecyclerListAdapter<MessageInfo>,
    private val intervalMs: Long,
    private val wrapper: PlayerRegistry,
    private val activity: MessageListActivity,
) : Function1<RecyclerView, Unit> {

    override fun invoke(v: RecyclerView) {
        val binder: LoadingNotifier = ItemClickBinder.of(v)
            .bind(
                intervalMs,
                MessageItemHitTester(adapter),
                MessageItemClickListener(adapter, activity)
            )
        // Assigning here replaces any notifier the registry held before, so each call leaves only
        // the latest binder attached.
        wrapper.notifier = binder
    }
}
