/*
 * Maps a position in the fragment's list adapter to that item's renderVideoUrl. It falls back to
 * an empty string when there is no LiveVideoEntity there or the URL is null.
 */
package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.getItem

class PreviewCacheUrlLookup(
    private val fragment: AbsLiveVideoListFragment
) : (Int) -> String {
    override fun invoke(index: Int): String {
        val item = getItem(fragment.adapter, index) as? LiveVideoEntity
        return item?.renderVideoUrl ?: ""
    }
}
