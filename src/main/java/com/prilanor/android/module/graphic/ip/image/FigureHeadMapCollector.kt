package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.FigureHead
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PageEvent
import kotlinx.coroutines.flow.FlowCollector

class FigureHeadMapCollector(private val collector: FlowCollector<PageEvent<IPConfig>>) :
    FlowCollector<PageEvent<FigureHead>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: PageEvent<FigureHead>) {
        // LoadStateUpdate is forwarded as the same object via unchecked cast. Only Insert items
        // are rebuilt, and Static events throw, ending collection.
        val mappedEvent: PageEvent<IPConfig> = when (value) {
            is PageEvent.LoadStateUpdate -> value as PageEvent<IPConfig>
            is PageEvent.Insert -> {
                val loadType = value.loadType
                var ipConfigList = value.data.map {
                    // name fills both the second and fourth IPConfig arguments, and the source
                    // FigureHead is kept on the item.
                    IPConfig(it.id, it.name, it.previewImageUrl, it.name, coverUrl = it.thumbnailUrl, figureHead = it)
                }
                // A refresh puts the "add" entry at the head of the list
                if (loadType == LoadType.REFRESH) {
                    ipConfigList = ipConfigList.toMutableList().apply {
                        // Only a REFRESH gets the add entry, so it appears once at index 0 and
                        // appended pages never repeat it. An empty refresh still yields one item.
                        add(0, IPConfig("IPImageAdd", isAdd = true))
                    }
                }
                // loadType and loadStates pass through unchanged.
                PageEvent.Insert(ipConfigList, value.loadType, value.loadStates)
            }

            is PageEvent.Static -> throw UnsupportedOperationException("不支持对PagingEvent.ListStateUpdate的转换")
        }
        collector.emit(mappedEvent)
    }
}
