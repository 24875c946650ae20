/*
 * Each click walks a chain of lookups: the view holder, then the item at its binding position,
 * then a type check against delegate. Any step that yields null ends the click silently. The
 * paging cursor and list items are read from the activity's view model at click time, not when the
 * action is constructed.
 */
package com.prilanor.android.module.message.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import itemclick.findViewHolder
import message.VideoMessageViewHolder

/**
 * Opens the video stream preview for a clicked video message, or shows a toast if the video was deleted.
 */
class PreviewClickAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<VideoMessageViewHolder, *>,
    private val activity: MessageListActivity,
    private val owner: MessageListActivity,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The adapter cast throws unless the adapter is a RecyclerListAdapter. The cast to
        // VideoMessageViewHolder also throws if a holder with the matching itemViewType is of
        // another class. A holder of a different view type makes takeIf return null, so nothing
        // happens.
        findViewHolder(view, adapter)?.let { viewHolder ->
            (adapter as RecyclerListAdapter<*>).getItem<MessageInfo>(viewHolder.bindingAdapterPosition)?.let {
                (viewHolder.takeIf { holder ->
                    holder.itemViewType == delegate.typeId
                } as VideoMessageViewHolder?)?.let { holder ->
                    if (it.isVideoDeleted) {
                        // The toast uses the activity's application context and a fixed text, and
                        // no preview is started for a deleted video.
                        LocalToast.show(
                            context = activity.appContext,
                            content = "此视频消息已失效"
                        )
                    } else {
                        // The preview gets the clicked message as its anchor, together with every
                        // item now in the list state, the current paging cursor and the repository
                        // returned by videoStreamSource() at this moment.
                        VideoStreamMessages.preview(
                            compat = VideoStreamCompat,
                            owner = owner,
                            pageCursor = activity.viewModel.paging.cursor,
                            anchorMessage = it,
                            messages = activity.viewModel.listState.items,
                            messageRepository = activity.viewModel.videoStreamSource()
                        )
                    }
                }
            }
        }
    }

}
