/*
 * Serializable factory that builds a data provider for a given album category.
 */
package com.prilanor.android.module.api.album.provider

import com.prilanor.android.module.api.album.style.AlbumCategory
import java.io.Serializable

interface DataProviderFactory : Serializable {
  fun create(category: AlbumCategory): DataProvider
}
