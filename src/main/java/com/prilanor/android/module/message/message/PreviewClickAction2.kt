/*
 * Resolves a clicked list row to its MessageInfo. For rows whose view type equals delegate.typeId,
 * it shows a fixed toast when the video is marked deleted and otherwise starts the video stream
 * preview. ClickBindingSetup pairs it with PreviewHitTester2 in one ItemClickBinder binding. Any
 * failed lookup along the way ends the click with no effect.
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

class PreviewClickAction2(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<VideoMessageViewHolder, *>,
    private val activity: MessageListActivity,
    private val owner: MessageListActivity,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // This throws ClassCastException unless the adapter is a RecyclerListAdapter. It also
        // throws if a holder of the matching type is not a VideoMessageViewHolder.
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
                        // Cursor, items and repository are all fetched from the view model at
                        // click time, so the preview starts from the list as it stands now.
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
