/*
 * Confirm callback for a CommonDeleteDialog tied to one video holder; invoking it dismisses the
 * dialog.
 */
package com.prilanor.android.module.videostream

import com.prilanor.android.common.dialog.CommonDeleteDialog

class DeleteConfirmLambda(
    adapter: VideoVerticalAdapter,
    private val vh: VideoVerticalAdapter.VH
) : (CommonDeleteDialog) -> Unit {
    override fun invoke(dialog: CommonDeleteDialog) = with(vh) {
        dialog.dismiss()

    }
}
