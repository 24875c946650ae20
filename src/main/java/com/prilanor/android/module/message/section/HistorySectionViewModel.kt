package com.prilanor.android.module.message.section

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.module.message.data.SubscribeRepository
import com.prilanor.android.module.message.model.HistorySection
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class HistorySectionViewModel(
    subscribeToken: String = "",
    val sectionKey: String = "",
    val repository: SubscribeRepository = SubscribeRepository
) : ViewModel() {
    val sectionList = ItemList<HistorySection>()
    private val syncHelper = PagingSyncHelper()
    private val labelsState = MutableStateFlow(emptyList<HistorySectionLabel>())

    /**
     * Pages hold 15 sections; the callback pushes the labels the repository reports into
     * labelsState.
     */
    val sectionPager = repository.getHistorySectionPager(syncHelper, sectionKey, 15) {
        labelsState.value = it
    }
    /**
     * Loaded pages are stored into sectionList, which indexOfSection reads.
     */
    val sections = sectionPager.flow.storeIn(sectionList, viewModelScope)
    val labels = repository.getHistorySectionLabelPager(subscribeToken)
        .flow.storeIn(ItemList(), viewModelScope)
    val labelStates = labelsState.asStateFlow()

    /**
     * Checks the given position first and falls back to a full scan when that item's id differs,
     * as after list changes; returns -1 if sid is absent.
     */
    fun indexOfSection(position: Int, sid: String): Int {
        val item = sectionList.getItemOrNull(position)
        return if (item?.id == sid) position else sectionList.items.indexOfFirst { it.id == sid }
    }
}
