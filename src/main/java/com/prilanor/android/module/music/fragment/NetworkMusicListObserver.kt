/*
 * Feeds paging results and playback state into a NetworkMusicListFragment. Type 0 applies each
 * page to the network music list. Any other type redraws the row of the track whose state changed.
 */
package com.prilanor.android.module.music.fragment

import androidx.lifecycle.Observer
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import app.music.state.MusicState
import app.music.state.isLoading
import com.prilanor.android.module.music.model.NetworkMusicDetail

class NetworkMusicListObserver(
    private val type: Int,
    private val fragment: NetworkMusicListFragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                val result = value as PageResult<NetworkMusicDetail>
                fragment.binding.rvNetworkMusic.apply {
                    applyPageResult(result)
                }
            }

            else -> {
                val state = value as MusicState
                if ((state is MusicState.Loading || state is MusicState.Paused) && !state.isLoading) {
                    with(fragment.musicAdapter) {
                        // Album tracks are matched by category id, the same rule as the fragment's
                        // adapter lambda. A missing category id becomes empty, so an album track
                        // with categoryId "c7" redraws row "c7".
                        val id = if (state.info.isAlbum) state.info.categoryId.orEmpty()
                        else state.info.id
                        val index = getItems(false).indexOfFirst { it.id == id }
                        if (index != -1) {
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
