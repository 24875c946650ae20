/*
 * Binds tap handling for one item view delegate's rows, either now or once its adapter joins a
 * RecyclerView. If a RecyclerView is already there, its ItemClickBinder is bound with ViewHitTest
 * and ViewClickHandler. Otherwise an AttachedClickBinder waits on the adapter's attach callback.
 * Either way the result lands in a new ListenerHolder, which the caller's wrapper then points to.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class AttachClickBinder(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: GraphicVideoListFragment
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        val listener = ListenerHolder()
        if (adapter.recyclerView == null) {
            // Not attached yet: bind once the adapter reaches a RecyclerView
            val callback = AttachCallbackHolder()
            // The new inner holder is passed as the binder's wrapper, so a later bind fills the
            // same holder that wrapper already references.
            callback.callback = AttachedClickBinder(adapter, intervalMs, listener, delegate, delegate, fragment)
            callback.adapter = adapter
            adapter.addAttachCallback(callback)
            listener.attach(callback)
        } else {
            val helper = ItemClickBinder.from(adapter.recyclerView!!)
            val subscription = helper.bind(
                intervalMs,
                hitTestProvider = ViewHitTest(adapter, delegate),
                clickHandler = ViewClickHandler(adapter, delegate, fragment)
            )
            listener.listener = subscription
            listener.attach(EmptySubscription)
        }
        wrapper.listener = listener
    }
}
