/*
 * Sits between an upstream of page events and a downstream collector, rewriting each event on the
 * way: refresh inserts gain a leading no-effect entry, load-state updates pass through unchanged,
 * and static events throw.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PageEvent
import kotlinx.coroutines.flow.FlowCollector

class HeadEffectDataMapCollector(
   val collector: FlowCollector<PageEvent<FaceEffect>>
) : FlowCollector<PageEvent<FaceEffect>> {
   override suspend fun emit(value: PageEvent<FaceEffect>) {
      collector.emit(when (value) {
         is PageEvent.Insert -> {
            val loadType = value.loadType
            var data = value.data
            // On refresh, prepend the "no effect" entry to the list
            if (loadType == LoadType.REFRESH) {
               // Only REFRESH reaches here, so appended pages never repeat the entry; a refresh of
               // 3 effects is emitted as 4 items, with the none entry at index 0.
               val newData = data.toMutableList()
               newData.add(0, FaceEffect("FaceEffectNoneEffect", isNoneEffect = true))
               data = newData
            }
            PageEvent.Insert(data, loadType, value.loadStates)
         }
         is PageEvent.LoadStateUpdate -> value
         is PageEvent.Static -> {
            // Collection fails with this exception if upstream ever emits a static event.
            throw UnsupportedOperationException("不支持对PagingEvent.ListStateUpdate的转换")
         }
      })
   }
}
