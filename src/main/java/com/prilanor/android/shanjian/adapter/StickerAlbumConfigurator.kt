/*
 * Configures an album view model to select at most one item with the selector hidden. It sets one
 * preselected category that keeps only image sources.
 */
package com.prilanor.android.shanjian.adapter

import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.style.AlbumCategory

object StickerAlbumConfigurator : (AlbumViewModel) -> Unit {
	override fun invoke(vm: AlbumViewModel) {
		vm.albumState.album.selector.maxMultiSelectNum = 1
		vm.albumState.album.albumStyle.itemStyle = 1
		vm.albumState.album.albumStyle.showSelector = false
		vm.albumState.scanConfig().scanType = 1
		// This single category is preselected, and its filter keeps sources whose isImage is true.
		vm.albumState.album.albumStyle.categories = arrayListOf(
			AlbumCategory(
				selected = true,
				rawFiltrate = { sources, _ -> sources.filter { it.isImage } }
			)
		)
	}
}
