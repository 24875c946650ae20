/*
 * Uploads a local image as a sticker. A forced loading dialog stays up for the whole upload. The
 * uploaded url is mapped back to the local uri, every adapter item is unchecked, and an IMG_LOCAL
 * sticker info is passed to onStickerSelected.
 */
package com.prilanor.android.shanjian.adapter

import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.upload.multiple.uploadSuspend
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.shanjian.helper.UrlMapRegistry
import annotation.ClickGuard
import kotlinx.coroutines.Dispatchers

@Deprecated("已废弃，贴图的相册入口已迁移到外部Tab显示")
class LocalStickerHolder protected constructor() : StickerHolder(null, null, null) {

	@ClickGuard(requires = ["checkNetwork"])
	internal fun uploadImage(uri: String?, width: Int, height: Int) {
		// A null uri returns before any loading dialog is shown.
		uri ?: return
		component.showForceLoading("正在上传资源")
		component.launchInComponent(context = Dispatchers.Main) {
			try {
				val upload = component.uploadSuspend(
					source = uri, sourceType = "image", bizType = "sticker", dirType = "common"
				)
				val info = MStickerInfo(
					StickType.IMG_LOCAL, "", "", upload.key, upload.url, upload.key,
					upload.url, width, height
				)
				// Maps the uploaded url to the local uri it came from.
				UrlMapRegistry.register(upload.url, uri)
				// Every item is unchecked before the callback, because the uploaded sticker is not
				// one of the adapter's items.
				adapter.uncheckAll()
				adapter.onStickerSelected.invoke(info, null)
			} finally {
				// Loading is hidden whether the upload succeeds or fails.
				component.hideLoading()
			}
		}
	}

	/**
	 * Binding only casts the item, so a non-MStickerInfo item throws ClassCastException.
	 */
	override fun bindItem(item: Any, position: Int) {
		item as MStickerInfo
	}
}
