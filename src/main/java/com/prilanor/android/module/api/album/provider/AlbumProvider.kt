/*
 * Builds album items for one category and pushes them to observers bound to a lifecycle. register
 * ties each observer to the shared view model's folder map and selected tag, so a change to either
 * rebuilds the list through filterData, which filters, styles and may prepend a camera entry.
 * Observers are removed when their owner is destroyed.
 */
package com.prilanor.android.module.api.album.provider

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.entity.OpenCameraItem
import com.prilanor.android.module.api.album.albumStyle
import com.prilanor.android.module.api.album.style.AlbumCategory
import java.io.Serializable

class AlbumProvider private constructor(val category: AlbumCategory) : DataProvider {
  
  private val observers = ArrayList<DataObserver>()
  
  override fun getData(isRest: Boolean) {
  }
  
  override fun register(owner:LifecycleOwner,dataObserver: DataObserver) {
    // Registering the same observer twice is ignored, so it gets no duplicate live-data
    // subscriptions.
    if (observers.contains(dataObserver)) return
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
      override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On destroy the observer leaves the list and this lifecycle hook removes itself.
        if (event == Lifecycle.Event.ON_DESTROY) {
          observers.remove(dataObserver)
          owner.lifecycle.removeObserver(this)
        }
      }
    })
    // Fragments get the activity-scoped model, so a fragment and its activity see one album state;
    // any other owner throws.
    val viewModel = when (owner) {
      is Fragment -> {
        owner.activityViewModels<AlbumViewModel>().value
      }
      is ComponentActivity -> {
        owner.viewModels<AlbumViewModel>().value
      }
      else -> throw IllegalArgumentException("not support owner")
    }
    
    viewModel.apply {
      albumState.mediaFolders.observe(owner) { mediaData ->
        dataObserver.onRefreshData(filterData(viewModel, mediaData))
      }
      // A folder switch re-filters the current map, since the map itself has not changed.
      albumState.scanTag.observe(owner) {
        dataObserver.onRefreshData(filterData(viewModel, albumState.mediaFolders.value))
      }
    }
    
    observers.add(dataObserver)
  }
  
  private fun filterData(viewModel:AlbumViewModel, data: ArrayMap<String, ArrayList<MediaFile>>?): List<IAlbumItem> {
    if (data == null || data.isEmpty()) return ArrayList()
    val selectedPath = viewModel.albumState.scanTag.value
    val list = data[selectedPath]
    // Empty result when there is no map, no selected tag, or no files under that tag.
    if (list == null || list.isEmpty() || selectedPath == null) return ArrayList()
    
    val styleTransform: (MediaFile) -> AlbumItem = {
      if (viewModel.albumStyle.itemStyle == 1) {
        AlbumItem.STYLE1(it)
      } else {
        AlbumItem(it)
      }
    }
    // The category filter receives the full list and the tag; if it is absent or returns null,
    // every file is mapped.
    return (category.filter?.invoke(list, selectedPath)?.map(styleTransform)
      ?: list.map(styleTransform)).toMutableList<IAlbumItem>().apply {
      if (category.showCameraItem) {
        add(0, OpenCameraItem(category))
      }
    }
  }
  
  override fun unRegister(dataObserver: DataObserver) {
  }
  
  class Factory : DataProviderFactory, Serializable {
    override fun create(category: AlbumCategory): AlbumProvider {
      return AlbumProvider(category)
    }
  }
}
