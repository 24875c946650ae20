/*
 * Defines a paged media source: load and search take a keyword, sid, page size and category, and
 * return a string paired with media files, or null.
 */
package com.prilanor.android.module.api.album

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.style.AlbumCategory
import java.io.Serializable

interface LoadCallback: Serializable {
    suspend fun load(keyWord: String, sid: String, pageSize: Int, albumCategory: AlbumCategory): Pair<String, List<MediaFile>>?
    suspend fun search(keyWord: String, sid: String, pageSize: Int, albumCategory: AlbumCategory): Pair<String, List<MediaFile>>?
}
