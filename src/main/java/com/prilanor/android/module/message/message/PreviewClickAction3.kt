/*
 * Turns a click inside the message list into an action on one video message. The clicked view
 * leads to its view holder, the holder's binding position leads to a MessageInfo, and a view-type
 * check against delegate keeps other rows out. A deleted video yields a toast, and any other video
 * opens the stream preview anchored on that message.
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

class PreviewClickAction3(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<VideoMessageViewHolder, *>,
    private val activity: MessageListActivity,
    private val owner: MessageListActivity,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // A null holder or item, or a holder whose itemViewType differs from delegate.typeId, ends
        // the click with nothing shown. The adapter must be a RecyclerListAdapter, or the cast
        // below throws.
        findViewHolder(view, adapter)?.let { viewHolder ->
            (adapter as RecyclerListAdapter<*>).getItem<MessageInfo>(viewHolder.bindingAdapterPosition)?.let {
                (viewHolder.takeIf { holder ->
                    holder.itemViewType == delegate.typeId
                } as VideoMessageViewHolder?)?.let { holder ->
                    if (it.isVideoDeleted) {
                        LocalToast.show(
                            context = activity.appContext,
                            content = "此视频消息已失效"
                        )
                    } else {
                        // The anchor message goes in with every item currently in the list state
                        // and the current paging cursor, all read now rather than at construction.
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
