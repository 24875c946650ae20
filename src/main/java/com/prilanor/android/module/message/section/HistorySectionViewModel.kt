/*
 * Holds the paging state for a list of history sections and their filter labels. Loaded section
 * pages are stored into sectionList, which indexOfSection searches. Label pages go into their own
 * ItemList. The section pager shares syncHelper and reads this view model through
 * HistorySectionLabelsProvider.
 */
package com.prilanor.android.module.message.section

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.module.message.data.SubscribeRepository
import com.prilanor.android.module.message.model.HistorySection
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.getOrNull
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class HistorySectionViewModel(
    subscribeToken: String = "",
    val sectionKey: String = "",
    val repository: SubscribeRepository = SubscribeRepository
) : ViewModel() {
    val sectionList = ItemList<HistorySection>()
    val syncHelper = PagingSyncHelper()
    val labelsState = MutableStateFlow(emptyList<HistorySectionLabel>())

    /**
     * Pages hold 15 sections, filtered by the labels labelsState holds when each page loads.
     */
    val sectionPager = repository.getHistorySectionPager(syncHelper, sectionKey, 15, HistorySectionLabelsProvider(this))
    /**
     * Kotlin initializes properties in declaration order, so sectionList and sectionPager must
     * stay above this line or they would still be null here.
     */
    val sections = sectionPager.flow.storeIn(sectionList, viewModelScope)
    val labels = repository.getHistorySectionLabelPager(subscribeToken)
        .flow.storeIn(ItemList(), viewModelScope)
    val labelStates = labelsState.asStateFlow()

    /**
     * The item at position is checked first so the usual case avoids a scan. If that item's id
     * differs or nothing is there, it falls back to a linear search, which returns -1 when sid is
     * absent.
     */
    fun indexOfSection(position: Int, sid: String): Int {
        val item = sectionList.getOrNull(position)
        return if (item?.id == sid) position else sectionList.items.indexOfFirst { it.id == sid }
    }
}
