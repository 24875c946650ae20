/*
 * Wires a throttled item-click handler onto the RecyclerView behind a video-message list delegate.
 * If the adapter already has a RecyclerView, it binds ItemClickBinder at once; otherwise it
 * registers an attach callback that binds later. In both paths the first lambda picks the touch
 * target by hit-testing the video content view. The second lambda either opens the video stream or
 * shows a toast for a deleted video. The listener and its attach subscription go into a fresh
 * ListenerHolder, which is then stored in the shared wrapper holder.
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
 * host supplies the app context and view model that are read at click time, and owner is passed to
 * the stream opener. The invoke parameter is never read, because the RecyclerView is taken from
 * the delegate's adapter instead.
 */
class InitPreviewDoOnItemClick4(private val delegate: ItemViewDelegate<VideoMessageViewHolder>, private val intervalMs: Long, private val wrapper: ListenerHolder, private val host: MessageListActivity, private val owner: MessageListActivity) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        val listenerHolder = ListenerHolder()
        val recyclerView = adapter.recyclerView
        // attachSubscription becomes the AttachCallbackHolder when binding has to wait. It is
        // EmptySubscription when the listener is bound right here.
        val attachSubscription = if (recyclerView == null) {
            // Not attached yet: bind the click listener once the adapter gets a RecyclerView
            val subscription = AttachCallbackHolder()
            subscription.adapter = adapter
            // Here it is the RecyclerView handed over on attach, and the listener built from it
            // replaces whatever listenerHolder held before.
            subscription.callback = {
                listenerHolder.listener = ItemClickBinder.bind(it)
                    .listen(
                        intervalMs,
                        { view, event ->
                            val viewHolder = view.findViewHolder(adapter)
                            if (viewHolder != null) {
                                val delegateType = delegate.typeId
                                // Only a holder whose itemViewType equals the delegate's typeId
                                // passes its content view as the target. Any other holder passes
                                // null, so hitTestView runs without a target. A view with no
                                // holder in this adapter yields null outright.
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
                            // The item is looked up by bindingAdapterPosition. If the holder or
                            // the item is null, the click ends with nothing done.
                            if (viewHolder != null) adapter.itemOfAdapter(
                                viewHolder.bindingAdapterPosition)?.let { item ->
                                val delegateType = delegate.typeId
                                viewHolder.takeIf { it.itemViewType == delegateType }
                                    ?.let {
                                        // These casts throw ClassCastException if an item of this
                                        // view type is not a MessageInfo, or if the holder is not
                                        // a VideoMessageViewHolder.
                                        val info = item as MessageInfo
                                        it as VideoMessageViewHolder
                                        // A deleted video only shows a local toast and never
                                        // reaches the stream opener.
                                        if (info.isVideoDeleted) {
                                            host.appContext.localToast("此视频消息已失效")
                                        } else {
                                            // The list's current items, stream key and repository
                                            // are read from the view model on each click, not
                                            // captured at binding time.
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
            // The callback is registered with the adapter so that it runs once the adapter gets a
            // RecyclerView.
            adapter.addAttachCallback(subscription)
            subscription
        } else {
            // The adapter is already attached, so binding happens now, using the same hit-test and
            // click logic as the deferred path.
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
        // listenerHolder receives the subscription; in the attached path this is
        // EmptySubscription, because there is no callback to keep.
        listenerHolder.attach(attachSubscription)
        // wrapper gets the new holder last, so it only sees it after the listener (when bound
        // here) and the subscription are set.
        wrapper.listener = listenerHolder
    }
}
