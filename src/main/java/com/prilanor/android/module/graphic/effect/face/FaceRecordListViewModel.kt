/*
 * Serves the user's face records as paged data and keeps one ItemList in step with local adds and
 * deletes. PagingFlowMap wraps the Pager's flow, and its collector rewraps each emitted PagingData
 * so that the page-event flow runs through LoadStateMap. LoadStateMapCollector puts a synthetic
 * add entry in front of each refresh insert and forwards other inserts and load-state updates.
 * pagedRecords stores the result into recordList, and addFaceRecord and deleteFaceRecord then edit
 * that same list in place.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.data.FaceEffectRepository
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.module.graphic.effect.data.FaceRecordPageLoader
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingConfig
import com.prilanor.android.view.recycler.paging.storeIn
import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PageEvent
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.checkFlowMapOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FaceRecordListViewModel(
    private val repository: FaceEffectRepository = FaceEffectRepository,
    val recordList: ItemList<FaceRecord> = ItemList(),
) : ViewModel() {
    // Paged records with the "add record" entry placed first on every refresh
    val flow: Flow<PagingData<FaceRecord>> =
        PagingFlowMap(Pager("", PagingConfig.DEFAULT, FaceRecordPageLoader<String, FaceRecord>(repository, 10)).flow)

    // 10 records a page; stored in the view model scope, so collectors share recordList
    val pagedRecords: Flow<PagingData<FaceRecord>> = flow.storeIn(recordList, viewModelScope)

    /** A record the user just added: after the add entry, at the list's head. */
    fun addFaceRecord(record: FaceRecord) {
        // minOf keeps the index in range: an empty list inserts at 0, while a list of five items
        // inserts at 1, just behind the add entry.
        recordList.applyUpdate(ListUpdate.AddItem(minOf(1, recordList.items.size), record))
    }

    /**
     * The list is edited only after the repository call returns, so a delete that throws leaves
     * recordList unchanged. Only one item is removed: the first one with a matching id.
     */
    suspend fun deleteFaceRecord(faceRecordId: String) {
        repository.deleteFaceRecord(faceRecordId)
        recordList.applyUpdate(ListUpdate.RemoveItems(recordList.items.indexOfFirst {
            it.id == faceRecordId
        }, 1))
    }

    /**
     * Each collect subscribes to source again and sends its values through a new
     * PagingFlowMapCollector.
     */
    private class PagingFlowMap(private val source: Flow<PagingData<FaceRecord>>):
        Flow<PagingData<FaceRecord>> {
        override suspend fun collect(collector: FlowCollector<PagingData<FaceRecord>>) {
            source.collect(PagingFlowMapCollector(collector))
        }
    }

    private class PagingFlowMapCollector(private val collector: FlowCollector<PagingData<FaceRecord>>) : FlowCollector<PagingData<FaceRecord>> {
        override suspend fun emit(value: PagingData<FaceRecord>) {
            value.checkFlowMapOrder()
            // Only the event flow is replaced. The handler is passed on unchanged.
            collector.emit(PagingData(LoadStateMap(value.flow), value.handler))
        }
    }

    private class LoadStateMap(private val source: Flow<PageEvent<FaceRecord>>) :
        Flow<PageEvent<FaceRecord>> {
        override suspend fun collect(collector: FlowCollector<PageEvent<FaceRecord>>) {
            source.collect(LoadStateMapCollector(collector))
        }
    }

    private class LoadStateMapCollector(private val collector: FlowCollector<PageEvent<FaceRecord>>) :
        FlowCollector<PageEvent<FaceRecord>> {
        override suspend fun emit(value: PageEvent<FaceRecord>) {
            collector.emit(when (val event = value) {
                is PageEvent.Insert -> {
                    // Only REFRESH inserts get the entry, so it appears once, at index 0. A
                    // refresh of 10 records gives 11 items, and later page inserts pass through as
                    // loaded.
                    val data = if (event.loadType == LoadType.REFRESH) {
                        // toMutableList copies event.data, so the incoming event's list is not
                        // modified.
                        event.data.toMutableList().apply {
                            add(0,
                                FaceRecord("FaceRecordAdd",
                                    isAdd = true
                                )
                            )
                        }
                    } else {
                        event.data
                    }
                    PageEvent.Insert(
                        data = data,
                        loadType = event.loadType,
                        loadStates = event.loadStates
                    )
                }
                is PageEvent.LoadStateUpdate -> event
                is PageEvent.Static -> throw UnsupportedOperationException(
                    "不支持对PagingEvent.ListStateUpdate的转换")
            })
        }
    }
}
