/*
 * Pages the IP configs of one category and stores them into an ItemList that the list UI reads.
 * The pager is picked by whether the category id is "mine", and the first collection of the flow
 * triggers one refresh. When the category reports isMine, every refresh page is prefixed with an
 * "add" entry. GraphicClipService events then edit the stored list directly: successes of the same
 * type are inserted behind that entry, and failures replace the matching config. Both kinds of
 * edit happen only while the refresh state is Complete.
 */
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
import com.prilanor.android.module.graphic.service.ConfigFailure
import com.prilanor.android.module.graphic.service.ConfigSuccess
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PageEvent
import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class IPImageListViewModel(
    val category: IPImageCategory, repository: IPImageRepository = IPImageRepository()
) : ViewModel() {

    val listData = ItemList<IPConfig>()

    /**
     * Generated once per view model, so each category list gets its own view id.
     */
    val viewId = ViewCompat.generateViewId()

    /**
     * Set after the first refresh so that later collections reuse the stored pages instead of
     * refreshing again.
     */
    var loaded = false
        private set

    /**
     * The "mine" id uses the user's pager keyed by the category type, with an empty type when it
     * has none; any other id uses the preset pager for the whole category.
     */
    val pager = if (category.id == "mine") {
        repository.getMineIPImagePager(category.type ?: "")
    } else {
        repository.getPresetIPImagePager(category)
    }

    /**
     * onStart runs on every collection, so the loaded flag keeps the refresh to the first one.
     */
    val pageFlow = pager.flow.onStart {
        if (!loaded) {
            pager.refresh()
            loaded = true
        }
    }.let {
        // Only the user's own list is filtered.
        // The user's own list starts with the "add" entry on each refresh (TransformFlowMap, in place)
        if (category.isMine) it.map { data ->
            PagingData(data.flow.map { event ->
                if (event is PageEvent.Insert && event.loadType == LoadType.REFRESH) {
                    // A refresh page [a, b] becomes [add, a, b]; append and prepend inserts pass
                    // through unchanged.
                    PageEvent.Insert(listOf(IPConfig(isAdd = true)) + event.data, event.loadType, event.loadStates)
                } else event
            }, data.handler)
        } else it
    }.storeIn(listData, viewModelScope)

    init {
        if (category.isMine) {
            // Successes only touch the user's own list, and only for configs of this category's
            // type.
            GraphicClipService.ipImageEvent
                .filterIsInstance<ConfigSuccess>()
                .map { it.config }
                .filter { it.type == category.type }
                .onEach {
                    // After the first page only, behind the "add" entry (IPImageListViewModel2, in place)
                    if (pager.loadStates().refresh is LoadState.Complete) listData.applyUpdate(ListUpdate.AddItem(1, it))
                }.launchIn(viewModelScope)
        }
        // Failures are applied in every category whose list holds that config id.
        GraphicClipService.ipImageEvent
            .filterIsInstance<ConfigFailure>()
            .map { it.config }
            .onEach { config ->
                // The first entry of that id takes the update (IPImageListViewModel3, in place)
                val index = listData.items.indexOfFirst { it.id == config.id }
                // indexOfFirst yields -1 when no item has the id, and then nothing is changed.
                if (pager.loadStates().refresh is LoadState.Complete && index >= 0) listData.applyUpdate(ListUpdate.SetItem(index, config))
            }.launchIn(viewModelScope)
    }

}
