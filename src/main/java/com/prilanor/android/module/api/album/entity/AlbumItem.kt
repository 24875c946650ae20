/*
 * Wraps a media file as an album grid item; equality and hashing use only the wrapped file, so a
 * STYLE1 and a plain item over one file are equal.
 */
package com.prilanor.android.module.api.album.entity

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.data.VideoVolumeInfo

/**
 * Image falls back to the file's uri when its cover is null or empty.
 */
open class AlbumItem(var mediaFile: MediaFile, override val image: String = if (mediaFile.cover.isNullOrEmpty()) mediaFile.uri else mediaFile.cover) :
  IAlbumItem {
  
  var volumeInfo: VideoVolumeInfo? = null
  
  class STYLE1(mediaFile: MediaFile) : AlbumItem(mediaFile)
  
  class BirdAlbumItem(mediaFile: MediaFile, var tempPath :String ="") : AlbumItem(mediaFile)
  
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is AlbumItem) {
      return false
    }
    
    if (mediaFile != other.mediaFile) {
      return false
    }
    return true
  }
  
  override fun hashCode(): Int {
    return mediaFile.hashCode()
  }
  
}
