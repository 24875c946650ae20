/*
 * Runs the delete flow for one IP image. It shows a first confirmation dialog, then a second alert
 * whose yes button is restyled in red with the delete label. After that it starts a loading
 * indicator, calls the view model's delete and removes the item from the shared list data. Every
 * step suspends in order, so nothing is deleted until both dialog steps have returned.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.common.common.R
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.dialog.ResumeUnitListener
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class DeleteIPImageAction(
    val fragment: IPImageListFragment,
    val item: IPConfig
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        IPCommonDeleteDialog(
            fragment.component,
            /* dialogTitle = */"删除IP形象"
        ).showAwaitYes()

        // The coroutine stays suspended until the dialog callback resumes the continuation passed
        // to ResumeUnitListener, which is wired up before show.
        suspendCancellableCoroutine<Unit> {
            fragment.showAlertDialog(
                content = "确定要删除该IP形象吗？"
            ).apply {
                dialogCallback = ResumeUnitListener(it)
                // Styling is applied after show, so the yes button exists by then.
                show()
                applyTextStyle(
                    btnYes,
                    /* text = */fragment.getString(R.string.delete),
                    /* color = */0xFFF53F3F.toInt(),
                    0f
                )
            }
        }

        // The view model delete runs before the list removal, so the row leaves listData only if
        // deleteIPImage returns without throwing.
        fragment.showDelayLoadingIn(scope, 200)

        // 业务删除
        fragment.viewModel.deleteIPImage(item)
        // 列表删除
        RecyclerListHelper.removeItem(
            fragment.ipImageViewModel.listData,
            item
        )
    }
}
