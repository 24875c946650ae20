package com.prilanor.android.module.graphic.ip.image

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.ip.data.IPImageRepository
import com.prilanor.android.module.graphic.ip.entity.IPImageCategory
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class IPImageListViewModel(
    val category: IPImageCategory, repository: IPImageRepository = IPImageRepository
) : ViewModel() {

    val listData = ItemList<IPConfig>()

    val viewId = ViewCompat.generateViewId()

    private var loaded = false

    /**
     * The "mine" category pages the user's own images by type, falling back to an empty type when
     * none is set.
     */
    private val pager = if (category.id == "mine") {
        repository.getMineIPImagePager(category.type ?: "")
    } else {
        repository.getPresetIPImagePager(category)
    }

    /**
     * Refresh runs only on the first collection, so later collectors keep the already loaded
     * pages.
     */
    val pageFlow = pager.flow.onStart {
        if (!loaded) {
            pager.refresh()
            loaded = true
        }
    }.let {
        // Only the user's own list is filtered.
        if (category.isMine) it.filterMine() else it
    }.storeIn(listData, viewModelScope)

    init {
        // Added images are inserted only into the matching "mine" list; updates apply to every
        // category.
        if (category.isMine) {
            GraphicClipService.ipImageEvent
                .filterAddIPImageEvents()
                .mapAddIPImageEvents()
                .filterAddedIPImage(category)
                .onEach {
                    addIPImageHandler(listData)
                }.launchIn(viewModelScope)
        }
        GraphicClipService.ipImageEvent
            .filterUpdateIPImageEvents()
            .mapUpdateIPImageEvents()
            .onEach {
                updateIPImageHandler(listData)
            }.launchIn(viewModelScope)
    }

}
