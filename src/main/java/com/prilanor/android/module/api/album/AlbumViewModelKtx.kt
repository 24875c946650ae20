/*
 * Each member delegates straight to AlbumViewModelKt on every access, so nothing is cached or
 * copied here.
 */
package com.prilanor.android.module.api.album

import com.prilanor.android.module.api.album.data.AlbumBusiness
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.style.AlbumStyle

// Kotlin forms of AlbumViewModelKt's functions, which the album's Kotlin files read as extensions.

val AlbumViewModel.selector: AlbumSelector get() = AlbumViewModelKt.getSelector(this)

val AlbumViewModel.albumStyle: AlbumStyle get() = AlbumViewModelKt.getAlbumStyle(this)

val AlbumViewModel.business: AlbumBusiness get() = AlbumViewModelKt.getBusiness(this)

/**
 * A getter, so each read calls getItems again.
 */
val AlbumViewModel.items: List<IAlbumItem> get() = AlbumViewModelKt.getItems(this)

fun AlbumViewModel.indexOfItem(item: IAlbumItem): Int = AlbumViewModelKt.indexOfItem(this, item)
