/*
 * Feeds two LiveData streams into a MaterialMusicListFragment. With type 0 each value is a page of
 * material music that goes into the fragment's list. With any other type it is a playback state
 * that redraws only the matching row.
 */
package com.prilanor.android.module.music.fragment

import androidx.lifecycle.Observer
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import app.music.state.MusicState
import app.music.state.isLoading
import com.prilanor.android.module.music.model.MediaMaterialDetail

class MaterialMusicListObserver(
    private val type: Int,
    private val fragment: MaterialMusicListFragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The type given at construction decides the cast. Type 0 must observe a PageResult stream
        // and any other type a MusicState stream, or the cast throws.
        when(type) {
            0 -> {
                val result = value as PageResult<MediaMaterialDetail>
                fragment.binding.rvMaterialMusic.apply {
                    applyPageResult(result)
                    fragment.updateExtractVisible()
                    // The list scrolls to the current item only after a successful refresh, not
                    // after an appended page or a failure.
                    if (result is PageResult.Succeed && result.refresh) {
                        fragment.scrollToCurrent()
                    }
                }
            }

            else -> {
                val state = value as MusicState
                if ((state is MusicState.Loading || state is MusicState.Paused) && !state.isLoading) {
                    with(fragment.adapter) {
                        val id = state.info.id
                        // If the track is not among the loaded items, indexOfFirst gives -1 and
                        // nothing is redrawn.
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
