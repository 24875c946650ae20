/*
 * Opens a video preview when a list row is clicked. It is a (View) -> Unit, and
 * ItemClickBindingTwo hands it to ItemClickBinder as the onClick callback. Control runs from the
 * view holder lookup to the adapter item lookup and then to LiveVideoUtils.openPreview, and a null
 * at either lookup ends the click with no effect. The preview gets the fragment's view-model state
 * and an exit shared element searched in the fragment's own video list.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.detail.video.LiveVideoUtils
import com.prilanor.android.module.live_cut.detail.video.multitype.VideoNormalViewHolder
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemAt
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class ItemClickActionThree(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: LiveCutVideoFragment,
    private val compat: VideoStreamCompat
) : (View) -> Unit {

    override fun invoke(rvVideo: View) {
        val vh = rvVideo.findViewHolder(adapter)
        vh?.run {
            // The type check is made on vh, not on the item, so a non-null item is dropped only
            // when the row's view type differs from delegate.typeId.
            val item = (adapter as RecyclerListAdapter<*>).getItemAt(bindingAdapterPosition)?.takeIf {
                vh.itemViewType == delegate.typeId
            }
            item?.run {
                // The casts to LiveVideoEntity and VideoNormalViewHolder depend on the type check
                // above, and videoLayout must be set at click time or !! throws.
                LiveVideoUtils.openPreview(
                    compat = compat,
                    component = fragment.component,
                    source = fragment.viewModel.source,
                    videoData = item as LiveVideoEntity,
                    pageKey = fragment.viewModel.pageKey,
                    currentList = fragment.viewModel.videos,
                    repository = fragment.viewModel.repository,
                    startElement = (vh as VideoNormalViewHolder).itemView,
                    schemeParams = compat.findExitSharedElement(
                        rvVideo = fragment.videoLayout!!.rvVideo,
                        filter = ExitSharedElementFilter,
                        resolver = ExitSharedElementResolver(fragment)
                    )
                )
            }
        }
    }
}
