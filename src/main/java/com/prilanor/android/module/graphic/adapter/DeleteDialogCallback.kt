package com.prilanor.android.module.graphic.adapter

import com.prilanor.android.common.dialog.CommonDeleteDialog
import com.prilanor.android.module.graphic.model.MDocument
import ext.common.util.refreshAccount
import lib.common.app.core.coroutine.launchTask

class DeleteDialogCallback(

    private val adapter: DocumentAdapter,

    private val document: MDocument

) : (CommonDeleteDialog) -> Unit {

    override fun invoke(dialog: CommonDeleteDialog) {
        // Delete runs before any list change; if it throws, the row stays and the dialog remains
        // open.
        adapter.component.launchTask {
            adapter.documentService.value.deleteDocument(document.id)
            val index = adapter.getItemPosition(document)
            // The position is looked up after the call because the list may have shifted
            // meanwhile; a negative index means the item is already gone.
            if (index >= 0) adapter.removeItem(index)
            // Account data is refreshed after deleting.
            adapter.accountAPI.refreshAccount(adapter.component)
            dialog.dismiss()
        }.invokeOnCompletion(DeleteInvokeOnException())
    }
}
