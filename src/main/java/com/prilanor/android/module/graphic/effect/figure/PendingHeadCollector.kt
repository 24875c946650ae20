/*
 * Maps each LoadStates emission to at most one FigureHead by reading and clearing pending fields
 * on the fragment's listViewModel. The LoadStates value itself is never read; it only triggers the
 * check.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.FlowCollector

class PendingHeadCollector(
    private val collector: FlowCollector<FigureHead>,
    private val fragment: FigureHeadListFragment
) : FlowCollector<LoadStates> {

    override suspend fun emit(value: LoadStates) {
        with(fragment) {
            var target: FigureHead? = null
            with(listViewModel) {
                // A set hasMore is used up once and picks the first item that is not an add item.
                if (hasMore) {
                    hasMore = false
                    target = figureHeadList.items.find {
                        !it.isAdd
                    }
                }
                // pageKey is only used up when hasMore found nothing, and it is cleared even if no
                // item has that id.
                if (target == null) {
                    val temp = pageKey
                    if (!temp.isNullOrEmpty()) {
                        pageKey = null
                        target = figureHeadList.items.find {
                            it.id == temp
                        }
                    }
                }
            }
            target?.let { collector.emit(it) }
        }
    }
}
