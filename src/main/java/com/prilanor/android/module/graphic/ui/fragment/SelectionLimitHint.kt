/*
 * Album-selector hint run when an item can't be selected; it ignores both arguments and always
 * shows a fixed toast saying the selection limit is reached.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem

private class SelectionLimitHint(private val fragment: EditDocumentFragment) :
    AlbumSelector.ICantSelectHints {
    override fun invoke(
        curSelect: AlbumItem,
        album: MutableList<IAlbumItem>
    ) {
        fragment.showToast("选择已达上限")
    }
}
