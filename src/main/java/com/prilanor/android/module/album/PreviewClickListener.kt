/*
 * Lets one listener class serve several preview controls, where the action code chooses the effect
 * on the AlbumPreviewActivity. Code 0 finishes with null and 2 finishes with true. Code 1 toggles
 * selection of the current page's item, 3 forwards the view to clip handling, and any other code
 * toggles mute on the current video. Both toggles end in updateSelection so the preview shows the
 * new state.
 */
package com.prilanor.android.module.album

import android.view.View
import com.prilanor.android.module.api.album.business
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.items
import com.prilanor.android.module.api.album.selector

class PreviewClickListener(val previewActivity: AlbumPreviewActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                previewActivity.finishSelf(null)
            }
            1 -> {
                // 切换选中
                val albumItem = previewActivity.adapter.currentItem as IAlbumItem
                val selector = previewActivity.viewModel.selector
                val items = previewActivity.viewModel.items
                // An unselectable item only gets the hint, and the selection stays unchanged.
                if (selector.isCantSelect(albumItem, items)) {
                    selector.showCantSelectHint(albumItem, items)
                } else {
                    previewActivity.viewModel.selectItems(albumItem)
                    previewActivity.updateSelection(albumItem)
                }
            }
            2 -> {
                previewActivity.finishSelf(true)
            }
            3 -> {
                previewActivity.onClipClicked(v)
            }
            else -> {
                // The mute branch does nothing when there are no volume params, when the current
                // item is not an AlbumItem, or when the item is not a video.
                val volumeParams = previewActivity.viewModel.business.volumeParams ?: return
                val albumItem = previewActivity.adapter.currentItem as? AlbumItem ?: return
                if (!albumItem.mediaFile.isVideo) {
                    return
                }
                if (null == albumItem.volumeInfo) {
                    // The volume info is seeded from the defaults on the first toggle of an item
                    // without its own info.
                    albumItem.volumeInfo = volumeParams.defaultVolumeInfo.copy()
                }
                val volume = albumItem.volumeInfo
                if (null != volume) {
                    volume.isMute = !volume.isMute
                    // The state is stored by media uri. For example, a first press on an item with
                    // unmuted defaults stores isMute = true for that uri.
                    previewActivity.viewModel.business.videoVolumeInfoMap[albumItem.mediaFile.uri] = volume
                }
                previewActivity.updateSelection(albumItem)
            }
        }
    }
}
