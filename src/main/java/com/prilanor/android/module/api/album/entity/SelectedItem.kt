/*
 * Wraps any album entry as a selection; its image is copied from the entry at construction, and
 * equality and hashing follow only the wrapped entry.
 */
package com.prilanor.android.module.api.album.entity

class SelectedItem(var item: IAlbumItem,override val image: String = item.image) : IAlbumItem {
  
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SelectedItem) {
      return false
    }
  
    if (item != other.item) {
      return false
    }
  
    return true
  }
  
  
  
  override fun hashCode(): Int {
    return item.hashCode()
  }
  
}
