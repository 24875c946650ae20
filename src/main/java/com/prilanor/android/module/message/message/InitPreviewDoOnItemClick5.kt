/*
 * Installs a throttled click handler for video messages on the RecyclerView of a list delegate's
 * adapter. When that adapter has no RecyclerView yet, binding is deferred through an attach
 * callback; otherwise ItemClickBinder is bound straight away. Either way, touches are hit-tested
 * against the video content view, and a click opens the video stream or, for a deleted video,
 * shows a toast. The listener and its subscription end up in a new ListenerHolder that is finally
 * assigned to the shared wrapper.
 */
package com.prilanor.android.module.message.message

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.helper.localToast
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.itemOfAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import message.VideoMessageViewHolder
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

/**
 * host provides the app context and view model used when a click happens, and owner is handed to
 * the stream opener. The RecyclerView parameter of invoke goes unused; the adapter's own
 * RecyclerView is used instead.
 */
class InitPreviewDoOnItemClick5(private val delegate: ItemViewDelegate<VideoMessageViewHolder>, private val intervalMs: Long, private val wrapper: ListenerHolder, private val host: MessageListActivity, private val owner: MessageListActivity) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        val listenerHolder = ListenerHolder()
        val recyclerView = adapter.recyclerView
        // attachSubscription holds an AttachCallbackHolder when binding is deferred, and
        // EmptySubscription when the listener is bound immediately.
        val attachSubscription = if (recyclerView == null) {
            // Not attached yet: bind the click listener once the adapter gets a RecyclerView
            val subscription = AttachCallbackHolder()
            subscription.adapter = adapter
            // it is the RecyclerView delivered on attach, and the new listener overwrites
            // listenerHolder's previous one.
            subscription.callback = {
                listenerHolder.listener = ItemClickBinder.bind(it)
                    .listen(
                        intervalMs,
                        { view, event ->
                            val viewHolder = view.findViewHolder(adapter)
                            if (viewHolder != null) {
                                val delegateType = delegate.typeId
                                // A holder of another view type than delegate.typeId yields a null
                                // target for hitTestView. A view that has no holder in this
                                // adapter returns null without hit-testing.
                                viewHolder.hitTestView(viewHolder.takeIf {
                                    it.itemViewType == delegateType
                                }?.run {
                                    (this as VideoMessageViewHolder).messageView.contentView
                                }, event)
                            } else {
                                null
                            }
                        },
                        { view ->
                            val viewHolder = view.findViewHolder(adapter)
                            // The item at bindingAdapterPosition is fetched. A missing holder or a
                            // null item leaves the click unhandled.
                            if (viewHolder != null) adapter.itemOfAdapter(
                                viewHolder.bindingAdapterPosition)?.let { item ->
                                val delegateType = delegate.typeId
                                viewHolder.takeIf { it.itemViewType == delegateType }
                                    ?.let {
                                        // A ClassCastException follows if the item is not a
                                        // MessageInfo or the holder is not a
                                        // VideoMessageViewHolder for this view type.
                                        val info = item as MessageInfo
                                        it as VideoMessageViewHolder
                                        // For a deleted video the click stops at a local toast.
                                        if (info.isVideoDeleted) {
                                            host.appContext.localToast("此视频消息已失效")
                                        } else {
                                            // The stream key, current list items and repository
                                            // come from the view model at the moment of the click.
                                            VideoStreamMessages.openVideoStream(
                                                VideoStreamCompat,
                                                owner,
                                                host.viewModel.streamParams.streamKey,
                                                info,
                                                host.viewModel.listState.items,
                                                host.viewModel.streamRepository()
                                            )
                                        }
                                    }
                            }
                        })
            }
            // Registering with the adapter makes the callback run when a RecyclerView attaches.
            adapter.addAttachCallback(subscription)
            subscription
        } else {
            // A RecyclerView is already present, so the listener is bound now with the same target
            // and click logic.
            listenerHolder.listener = ItemClickBinder.bind(recyclerView)
                .listen(
                    intervalMs,
                    { view, event ->
                        val viewHolder = view.findViewHolder(adapter)
                        if (viewHolder != null) {
                            val delegateType = delegate.typeId
                            viewHolder.hitTestView(viewHolder.takeIf {
                                it.itemViewType == delegateType
                            }?.run {
                                (this as VideoMessageViewHolder).messageView.contentView
                            }, event)
                        } else {
                            null
                        }
                    },
                    { view ->
                        val viewHolder = view.findViewHolder(adapter)
                        if (viewHolder != null) adapter.itemOfAdapter(
                            viewHolder.bindingAdapterPosition)?.let { item ->
                            val delegateType = delegate.typeId
                            viewHolder.takeIf { it.itemViewType == delegateType }
                                ?.let {
                                    val info = item as MessageInfo
                                    it as VideoMessageViewHolder
                                    if (info.isVideoDeleted) {
                                        host.appContext.localToast("此视频消息已失效")
                                    } else {
                                        VideoStreamMessages.openVideoStream(
                                            VideoStreamCompat,
                                            owner,
                                            host.viewModel.streamParams.streamKey,
                                            info,
                                            host.viewModel.listState.items,
                                            host.viewModel.streamRepository()
                                        )
                                    }
                                }
                        }
                    })
            EmptySubscription
        }
        // In the immediate path the subscription passed is EmptySubscription, since no attach
        // callback is pending.
        listenerHolder.attach(attachSubscription)
        // Assigning to wrapper comes last, so the holder is complete before wrapper refers to it.
        wrapper.listener = listenerHolder
    }
}
