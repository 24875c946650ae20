/*
 * Renders the ordinary finished-video tile: a cover image loaded through Glide and an optional
 * label tag. It takes part in a grid as a one-cell item and builds its own VideoNormalViewHolder
 * from the shared config. That holder supplies the placeholder and cover transformation that
 * convert reuses on every bind.
 */
package com.prilanor.android.module.live_cut.detail.video.multitype

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoNormalBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.internal.ThreadHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.bumptech.glide.RequestManager

class LiveVideoNormalDelegate(
    private val viewTypeConfig: LiveVideoViewTypeConfig,
    private val requestManager: RequestManager
) : ItemViewDelegate<LiveVideoEntity, RecyclerView.ViewHolder>() {

    init {
        ThreadHelper.logThreads()
        // Matches every item, including those the failed, loading and smart filters also match.
        filter = { true }
    }

    /**
     * Never stretched across the full row.
     */
    override fun isFullSpanItem(position: Int, holder: RecyclerView.ViewHolder): Boolean = false

    /**
     * Takes one cell whatever the span count; with a spanCount of 3, three tiles share a row.
     */
    override fun getSpanSize(position: Int, spanCount: Int): Int = 1

    override fun areItemsTheSame(oldItem: LiveVideoEntity, newItem: LiveVideoEntity): Boolean {
        val liveVideoEntity1 = oldItem as LiveVideoEntity
        val liveVideoEntity2 = newItem as LiveVideoEntity
        return liveVideoEntity1.id == liveVideoEntity2.id
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val binding = ItemLiveVideoNormalBinding.inflate(getLayoutInflater(parent), parent, false)
        return VideoNormalViewHolder(viewTypeConfig, binding)
    }

    override fun convert(holder: RecyclerView.ViewHolder, item: LiveVideoEntity) {
        val viewHolder = holder as VideoNormalViewHolder
        val liveVideoEntity = item as LiveVideoEntity

        // Glide's into() on the same ImageView replaces any request still pending from the
        // holder's previous item, so a recycled tile does not show a stale cover.
        requestManager.load(liveVideoEntity.renderCoverUrl)
            .placeholder(viewHolder.placeholderDrawable)
            .transform(viewHolder.transformation)
            .into(viewHolder.binding.ivCover)

        // A null label becomes "", so a missing and an empty label are treated alike.
        val tagText = liveVideoEntity.label.orEmpty()
        // GONE rather than INVISIBLE, so a tile without a label leaves no blank space for the tag.
        viewHolder.binding.tvTag.visibility = if (tagText.isNotEmpty()) View.VISIBLE else View.GONE
        viewHolder.binding.tvTag.text = tagText
    }
}
