/*
 * Receives album item lists: full refreshes, appended pages, and whether more loading is allowed.
 */
package com.prilanor.android.module.api.album.provider

import com.prilanor.android.module.api.album.entity.IAlbumItem
import java.io.Serializable

interface DataObserver : Serializable {
  fun onRefreshData(data: List<IAlbumItem>)
  
  fun onLoadMoreData(data: List<IAlbumItem>)
  
  fun onLoadMoreEnable(enable: Boolean)
}
