/*
 * Fetches one page of server materials for a category and search word, converts them to MediaFile
 * entries and stores them in the view model. The sid from each response is kept in keyword and
 * sent as the paging token on the next non-reset call. Reset calls send an empty token.
 */
package com.prilanor.android.module.graphic.ui.material

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.style.AlbumCategory
import com.prilanor.android.module.graphic.model.MMaterial

suspend fun MediaSelectViewModel.load(
    albumCategory: AlbumCategory,
    keyWord: String,
    isReset: Boolean
) {
    // Categories other than video or image request "all".
    val type = when (albumCategory) {
        is AlbumCategory.VideoAbumCategory -> "video"
        is AlbumCategory.ImageAlbumCategory -> "image"
        else -> "all"
    }
    // If the call yields null, the function returns early and leaves keyword, both lists and
    // isLoading unchanged.
    val data = api.value.getMaterial(
        keyWord,
        type,
        36,
        if (isReset) "" else keyword
    ) ?: return
    keyword = data.sid
    val files = data.data.mapTo(ArrayList<MediaFile>()) { mMaterial ->
        val mFileType = when {
            mMaterial.type == "video" -> {
                2
            }
            MMaterial.isImage(mMaterial) -> {
                1
            }
            else -> 0
        }

        // Items mapped within the same millisecond share this value, which is passed for two
        // fields.
        val id = System.currentTimeMillis()
        var imageUrl: String? = mMaterial.thumbnailUrl
        // Example: an image with thumbnail "" and a null coverUrl falls back to its url. A null
        // thumbnail stays null and becomes "" when the cover is set.
        if (imageUrl != null) {
            if (imageUrl.isEmpty()) {
                imageUrl = mMaterial.coverUrl ?: ""
            }
            if (imageUrl.isEmpty()) {
                imageUrl = if (MMaterial.isImage(mMaterial)) mMaterial.url else ""
            }
        }
        // An empty id becomes a nanoTime string, but a null id stays null. The duration is scaled
        // by 1000, so 2.5 becomes 2500.
        MediaFile(
            mMaterial.id?.ifEmpty { System.nanoTime().toString() },
            mMaterial.name,
            mMaterial.url,
            keyWord,
            mFileType,
            mMaterial.size,
            mMaterial.width,
            mMaterial.height,
            (mMaterial.duration * 1000).toLong(),
            id,
            id,
            0, null, 0.0, 0.0, 0, "", mMaterial.name,
        ).also { file ->
            file.cover = imageUrl ?: ""
            file.isFromServer = true
        }
    }
    if (isReset) {
        this.files.value = files
    } else {
        selectedFiles.value = files
    }

    // Stays true only while the server returned a non-empty sid, that is, while another page can
    // be requested.
    isLoading.value = keyword.isNotEmpty()
}
