/*
 * Installs click handling on a message list. When invoked with a RecyclerView, it builds an
 * ItemClickBinder binding that uses PreviewHitTester2 as the hit tester and PreviewClickAction2 as
 * the click action, and stores that binding in the holder. Both helpers get the same adapter, but
 * the hit tester matches item types against delegate while the click action matches against
 * delegate2.
 */
package com.prilanor.android.module.message.message

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import message.VideoMessageViewHolder

/**
 * Binds the item click handling to the RecyclerView and keeps the resulting binding in [wrapper].
 */
class ClickBindingSetup(
    private val adapter: RecyclerListAdapter<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder<ClickBinding>,
    private val delegate: ItemViewDelegate<VideoMessageViewHolder, *>,
    private val delegate2: ItemViewDelegate<VideoMessageViewHolder, *>,
    private val activity: MessageListActivity,
    private val owner: MessageListActivity,
) : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        // Each call replaces the binding the holder had before. The adapter passed in is a
        // RecyclerListAdapter, which PreviewClickAction2 needs for its cast.
        wrapper.listener = ItemClickBinder.from(recyclerView).bind(
            intervalMs = intervalMs,
            hitTester = PreviewHitTester2(
                adapter = adapter,
                delegate = delegate
            ),
            clickAction = PreviewClickAction2(
                adapter = adapter,
                delegate = delegate2,
                activity = activity,
                owner = owner
            )
        )
    }

}
