/*
 * Maps a list index to the renderVideoUrl of the fragment's listAdapter entry at that index. It
 * returns an empty string when no entry is found or the entry is not a LiveVideoEntity.
 */
package com.prilanor.android.module.live_cut.ui.video

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListHelper

class PreviewUrlProvider(private val fragment: LiveCutVideoFragment) : (Int) -> String {
    override fun invoke(index: Int): String {
         val item = RecyclerListHelper.getItem(fragment.listAdapter, index) as? LiveVideoEntity
         return item?.renderVideoUrl ?: ""
    }
}
