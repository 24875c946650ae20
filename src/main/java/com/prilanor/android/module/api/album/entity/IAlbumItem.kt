/*
 * Common serializable contract for album entries: each exposes an image string.
 */
package com.prilanor.android.module.api.album.entity

import java.io.Serializable

interface IAlbumItem : Serializable {
    val image:String
}
