/*
 * Confirms and then deletes one IP configuration shown in a list fragment. Which dialogs appear
 * depends on showUnavailable, and the deletion steps run only after the awaited dialog calls
 * resume.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.dialog.awaitConfirm
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.removeItem
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.deleteIPImageFlow(
    fragment: IPFigureListFragment, showUnavailable: Boolean,
    item: IPConfig
) {
    if (showUnavailable) {
        fragment.showAlertDialog(
            "数字头像不可用",
            content = "该数字头像对应头像或身体被删除该数字头像已失效，是否删除？",
            positiveText = "删除"
        ).awaitConfirm()
    } else {
        // Available items go through two confirmations in turn: the shared delete dialog first,
        // then an alert.
        IPCommonDeleteDialog(fragment.component, "删除数字头像").showAwaitYes()
        fragment.showAlertDialog(
            "确认删除数字头像吗？",
            positiveText = "删除"
        ).awaitConfirm()
    }
    // The loading indicator is bound to this coroutine scope and started with a 200 ms delay.
    fragment.showDelayLoadingIn(
        scope = this,
        delayTimeMillis = 200
    )
    // The view model deletes the item first, and only then is it removed from the figure list's
    // configs.
    fragment.imageViewModel.deleteIPImage(item)
    fragment.figureViewModel.configs.removeItem(item)
}
