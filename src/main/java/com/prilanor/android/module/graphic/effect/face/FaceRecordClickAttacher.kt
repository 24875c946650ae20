/*
 * Binds a throttled item-click handler for one item type of the delegate's adapter to that
 * adapter's RecyclerView. If the adapter has no RecyclerView yet, an AttachCallbackHolder is
 * registered and binding waits for attachment; otherwise binding happens at once. HitTestLambda
 * picks the target row and RecordItemClick handles the tap. Both paths leave their results in a
 * fresh ListenerHolder, which is then stored in wrapper.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class FaceRecordClickAttacher(
    private val itemDelegate: ItemViewDelegate,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: FaceRecordListFragment,
) : (androidx.recyclerview.widget.RecyclerView) -> Unit {

    override fun invoke(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        val adapter = itemDelegate.adapter
        val listenerHolder = ListenerHolder()
        val attachedView = adapter.recyclerView
        // A null adapter.recyclerView means the adapter is not attached yet, so binding must wait.
        val callbackSubscription: ClickBinding = if (attachedView == null) {
            AttachCallbackHolder().apply {
                this.adapter = adapter
                // Runs with the RecyclerView the adapter later attaches to; until then
                // listenerHolder.listener stays unset.
                callback = { attachedRecyclerView ->
                    val binding = ItemClickBinder.bind(attachedRecyclerView).bindClick(
                        intervalMs = intervalMs,
                        hitTest = HitTestLambda(adapter, itemDelegate),
                        onItemClick = RecordItemClick(adapter, itemDelegate, fragment)
                    )
                    listenerHolder.listener = binding
                }
                // The adapter and callback are set inside apply before registration, so the holder
                // is complete whenever the adapter invokes it.
                adapter.setAttachCallback(this)
            }
        } else {
            listenerHolder.listener = ItemClickBinder.bind(attachedView).bindClick(
                intervalMs = intervalMs,
                hitTest = HitTestLambda(adapter, itemDelegate),
                onItemClick = RecordItemClick(adapter, itemDelegate, fragment)
            )
            // Nothing is pending in this branch, so EmptySubscription is the subscription handed
            // on.
            EmptySubscription
        }
        listenerHolder.setListener(callbackSubscription)
        wrapper.listener = listenerHolder
    }
}
