/*
 * Leading entry added when a category shows a camera item; image defaults to empty.
 */
package com.prilanor.android.module.api.album.entity

import com.prilanor.android.module.api.album.style.AlbumCategory

class OpenCameraItem(val category: AlbumCategory,override val image : String = "") : IAlbumItem
