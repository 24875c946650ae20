/*
 * Describes album categories, each with a display name, a camera-item flag and an optional filter
 * that narrows a media list using a string. The filter and camera callback are function types that
 * also extend Serializable, so a category holding them can still be serialized.
 */
package com.prilanor.android.module.api.album.style

import com.prilanor.android.media.content.MediaFile
import java.io.Serializable

open class AlbumCategory(
    val name: String = "",
    val showCameraItem: Boolean = false,
    val filter: Filter? = null
) : Serializable {
    interface Filter : (List<MediaFile>, String) -> List<MediaFile>, Serializable

    interface OnCameraClickCallback : () -> Boolean, Serializable

    var onCameraClickCallback: OnCameraClickCallback? = null
    /**
     * Equality uses only the name, so ImageAlbumCategory("a") equals VideoAbumCategory("a"), and
     * the flag, filter and callback are ignored. hashCode hashes the same name to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumCategory) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    class ImageAlbumCategory(
        name: String = "",
        showCameraItem: Boolean = false,
        filter: Filter? = null
    ) : AlbumCategory(name, showCameraItem, filter)


    class VideoAbumCategory(
        name: String = "",
        showCameraItem: Boolean = false,
        filter: Filter? = null
    ) : AlbumCategory(name, showCameraItem, filter)

    class AllAlbumCategory(
        name: String = "",
        showCameraItem: Boolean = false,
        filter: Filter? = null
    ) : AlbumCategory(name, showCameraItem, filter)
}
