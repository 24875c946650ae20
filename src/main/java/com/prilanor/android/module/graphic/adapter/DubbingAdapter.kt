/*
 * Shows MDubbing entries in single-check mode and plays each entry's example audio through one
 * shared AudioPlayer. bindViewHolder checks the bound position and then either toggles the current
 * entry or stops the old one and starts the new one. It also scrolls to the new position and
 * reports it through onItemSelected. selectedIndex, playingUrl and each item's isPlay flag are
 * shared state that togglePlay and bindData read. onAttachedToRecyclerView must run before any row
 * binds, because bindData uses the lateinit imageLoader.
 */
package com.prilanor.android.module.graphic.adapter

import holder.ItemHolder
import android.view.View
import androidx.annotation.MainThread
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemDubbingListBinding
import com.prilanor.android.view.recycler.CheckMode
import com.google.android.exoplayer2.PlaybackParameters
import image.ImageLoader
import adapter.BaseViewHolder
import adapter.ComponentAdapter
import media.AudioPlayer

class DubbingAdapter(component: ViewComponent, private val player: AudioPlayer) : ComponentAdapter(component) {

    private lateinit var imageLoader: ImageLoader
    /**
     * Position of the entry whose audio was last started; -1 means no entry.
     */
    private var selectedIndex = -1
    var onItemSelected: (MDubbing, Int) -> Unit = { _, _ -> }
    /**
     * Set when a new entry starts and cleared when the previous one is stopped; togglePlay does
     * nothing while it is cleared.
     */
    private var playingUrl = ""
    /**
     * Read only when playback starts, so a new value applies to the next playUrl call.
     */
    var speed = 1.0f

    init {
        checkMode = CheckMode.Single
    }

    override fun selectItem(data: Any?, position: Int, selected: Boolean): Boolean {
        // Casts to MDubbing, so any other data type throws, and reports true whatever the parent
        // returns.
        super.selectItem(data as MDubbing, position, selected)
        return true
    }

    fun stopSelectedItem() {
        getItem<MDubbing>(selectedIndex)?.let {
            if (it.isPlay) {
                togglePlay(it)
            }
        }
    }

    @MainThread
    private fun playUrl(playUrl: String): AudioPlayer {
        return player.also {
            // Keeps the player's current pitch and replaces only its speed.
            val pitch = it.exoPlayer.playbackParameters.pitch
            val speed = speed
            it.exoPlayer.playbackParameters = PlaybackParameters(speed, pitch)
            it.prepare(playUrl, 0L, Long.MIN_VALUE)
            it.start()
        }
    }

    fun togglePlay(item: MDubbing) {
        if (playingUrl == "") {
            return
        }
        // Both branches redraw selectedIndex, not the item's own position, so the item passed in
        // should be the selected one.
        if (item.isPlay) {
            player.pause()
            item.isPlay = false
            notifyItemChanged(selectedIndex)
        } else {
            playUrl(item.exampleUrl)
            item.isPlay = true
            notifyItemChanged(selectedIndex)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A new loader is created and attached on each attach to a RecyclerView.
        imageLoader = ImageLoader(component).apply {
            attach(recyclerView)
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_dubbing_list

    override fun createViewHolder(itemView: View, viewType: Int): ItemHolder =
        DubbingViewHolder(itemView, component)

    override fun bindViewHolder(holder: ItemHolder, data: Any?, position: Int) {
        val vh = holder as DubbingViewHolder
        val item = data as MDubbing
        // With nothing checked yet there is no previous selection to reset.
        if (getCheckedItems(false).isEmpty()) {
            selectedIndex = -1
        }
        setItemChecked(position, true, false)
        // 选中项目点击事件
        if (selectedIndex == position && !item.none) {
            // Binding the already selected entry again pauses or resumes it; entries flagged none
            // skip this and restart below.
            togglePlay(item)
            return
        }

        // Reads the old selectedIndex, so this must run before it is overwritten: with entry 2
        // selected, binding 5 stops and redraws 2, then starts 5 and sets selectedIndex to 5.
        getItem<MDubbing>(selectedIndex)?.let {
            it.isPlay = false
            player.stop()
            playingUrl = ""
            notifyItemChanged(selectedIndex)
        }

        // Set before playUrl so that a later togglePlay is not ignored.
        playingUrl = item.exampleUrl
        notifyItemChanged(position)
        item.isPlay = true
        playUrl(playingUrl)

        selectedIndex = position
        recyclerView?.smoothScrollToPosition(selectedIndex)
        onItemSelected(item, position)
    }

    inner class DubbingViewHolder(itemView: View, component: ViewComponent) :
        BaseViewHolder(itemView, component) {
        private val binding: ItemDubbingListBinding = ItemDubbingListBinding.bind(itemView)
        override fun bindData(data: Any?, position: Int) {
            val item = data as MDubbing
            binding.run {
                viewBorder.isVisible = isItemSelected(position)
                // The play or pause icon is hidden at position 0 even when that entry is selected.
                ivState.isVisible = isItemSelected(position) && position != 0
                ivState.setImageResource(if (item.isPlay) R.drawable.ic_common_pause else R.drawable.ic_common_play)
                tvName.text = item.name
                // Entries flagged none show a fixed icon instead of loading a cover.
                if (item.none) {
                    ivCover.setImageResource(R.drawable.icon_forbiden)
                } else {
                    imageLoader.load(ivCover, item.coverUrl, R.drawable.dub_default_bg).apply {
                        noCache()
                        start()
                    }
                }
            }
        }
    }
}
