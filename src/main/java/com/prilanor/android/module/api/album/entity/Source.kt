/*
 * Sealed, serializable source label with a mutable name and an icon value; only the two nested
 * kinds can extend it.
 */
package com.prilanor.android.module.api.album.entity

import java.io.Serializable

sealed class Source private constructor(var name: String, val icon: Int) : Serializable {
  
  class LocalMediaFile(name: String, icon: Int) : Source(name, icon)
  
  class NetWorkMediaFile(name: String, icon: Int) : Source(name, icon)
  
}
