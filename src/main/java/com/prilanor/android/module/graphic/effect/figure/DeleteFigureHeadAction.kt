/*
 * Deletes one FigureHead from the list screen. It shows two confirmations, then a delayed loading
 * indicator, then calls the delete on fusionViewModel, then removes the row from
 * listViewModel.figureHeadList. Each step suspends until the one before it returns.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.dialog.awaitConfirm
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.module.graphic.ip.image.IPCommonDeleteDialog
import com.prilanor.android.view.recycler.list.ListUpdate
import kotlinx.coroutines.CoroutineScope

internal class DeleteFigureHeadAction(
    private val fragment: FigureHeadListFragment,
    private val item: FigureHead
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        IPCommonDeleteDialog(fragment.component, "删除头像").showAwaitYes()
        fragment.showAlertDialog(title = "确认删除头像吗？", positiveText = "删除").awaitConfirm()
        // The loading indicator is tied to the caller's scope and starts only after both
        // confirmations have resolved.
        fragment.showDelayLoadingIn(scope, 200)
        with(fragment) {
            // A null id becomes an empty string, and the list row is removed after the delete
            // returns.
            fusionViewModel.deleteFigureHead(item.id ?: "")
            with(listViewModel) {
                val id = item.id ?: ""
                // Removes one row, starting at the first item whose id equals the deleted id. If
                // nothing matches, indexOfFirst gives -1 and that index is passed on as is.
                figureHeadList.applyUpdate(ListUpdate.RemoveItems(
                    figureHeadList.items.indexOfFirst {
                        it.id == id
                    }, 1
                ))
            }
        }
    }
}
